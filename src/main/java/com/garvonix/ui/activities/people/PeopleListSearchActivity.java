/*
 * Activity that hosts PeopleListSearchFragment under a toolbar whose back arrow acts like the back
 * button. The fragment is added only on first creation. When a result with request code 5 returns
 * RESULT_OK, a crouton with fade animations confirms the invite.
 */
package com.garvonix.ui.activities.people;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.ui.CroutonWrapper;
import com.garvonix.arch.BaseActivity;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.fragments.people.PeopleListSearchFragment;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

public class PeopleListSearchActivity extends BaseActivity
{
    // Intent
    public static Intent newIntent() {
        return new Intent(TeacherApp.getAppContext(), PeopleListSearchActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Toolbar toolbar = ViewFinder.byId(this, R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        setSupportActionBar(toolbar);

        // After recreation the fragment manager restores the fragment itself, so replacing it
        // again would throw away its restored state.
        if (null == savedInstanceState)
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.activity_search_fragment_holder, new PeopleListSearchFragment(),
                    PeopleListSearchFragment.TAG);
            ft.commit();
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Sends the toolbar arrow through the normal back handling, so it behaves exactly
                // like the system back button.
                PeopleListSearchActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // invite to class
            case 5:
                // Canceled or other result codes, and any request code other than 5, show nothing
                // here.
                if (Activity.RESULT_OK == resultCode)
                {
                    // Inflating with a null root usually leaves the view without layout params,
                    // which is why the null case builds new MATCH_PARENT ones.
                    View view = View.inflate(this, R.layout.view_crouton_contact_invited, null);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params == null)
                    {
                        params = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    else
                    {
                        // When params already exist only the height is forced, and the width the
                        // layout set is kept.
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    view.setLayoutParams(params);
                    Crouton crouton = CroutonWrapper.make(this, view);
                    crouton.setConfiguration(
                            new Configuration.Builder().setInAnimation(R.anim.fade_in)
                                    .setOutAnimation(R.anim.fade_out)
                                    .build());

                    CroutonWrapper.getInstance().show(crouton);
                }
                break;
        }
        // super runs for every result, including code 5, so the base class still handles the
        // result after the crouton.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
