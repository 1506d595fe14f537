/*
 * Searchable screen for composing an individual chat. The fragment it supplies is built from the
 * launch extras. When that fragment reports a single invite sent, this activity shows a fading
 * banner built the same way as in the group composer.
 */
package com.garvonix.ui.activities.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.models.Group;
import com.garvonix.ui.activities.SearchableActivity;
import com.garvonix.ui.fragments.chat.IndividualChatComposeFragment;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

public class IndividualChatComposeActivity extends SearchableActivity<IndividualChatComposeFragment>
        implements IndividualChatComposeFragment.SingleInviteListener {

    /**
     * The group may be null and goes under the same "arg_group_key" extra the group composer uses.
     * getSearchableFragment passes those extras on.
     */
    public static Intent newIntent(@Nullable Group g) {
        Intent intent = new Intent(TeacherApp.Companion.getAppContext(), IndividualChatComposeActivity.class);
        intent.putExtra("arg_group_key", g);
        return intent;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onSingleInviteSent() {
        // With no parent given, the layout params are usually null. The first branch then gives
        // the banner match-parent params.
        final View croutonContent = View.inflate(this, R.layout.view_crouton_teacher_invited, null);
        ViewGroup.LayoutParams lp = croutonContent.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            // Make the crouton content fill the available height
            lp.height = LayoutParams.MATCH_PARENT;
        }
        croutonContent.setLayoutParams(lp);

        final Crouton crouton = Crouton.make(this, croutonContent);
        Configuration conf = new Configuration.Builder()
                .setInAnimation(com.garvonix.ui.R.anim.fade_in)
                .setOutAnimation(com.garvonix.ui.R.anim.fade_out)
                .build();
        crouton.setConfiguration(conf);
        crouton.show();
    }

    @NonNull
    @Override
    public IndividualChatComposeFragment getSearchableFragment() {
        // Each call builds a new fragment instance from the current launch extras.
        return IndividualChatComposeFragment.newInstance(getIntent().getExtras());
    }
}
