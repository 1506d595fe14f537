/*
 * Puts an IndividualComposeFragment, created from the launching intent's extras, inside the
 * searchable-activity shell. Whenever that fragment reports a single invite as sent, it shows a
 * full-height "teacher invited" crouton with fade animations.
 */
package com.garvonix.ui.activities.chat;

import android.content.Intent;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.ui.activities.SearchableActivity;
import com.garvonix.ui.fragments.chat.IndividualComposeFragment;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

public class IndividualComposeActivity extends SearchableActivity<IndividualComposeFragment> implements IndividualComposeFragment.SingleInviteListener {
	public static Intent newIntent(final long forGroup) {
		Intent intent = new Intent(TeacherApp.getAppContext(), IndividualComposeActivity.class);
		// The group id is stored under "arg_group_id" and reaches the fragment through the extras
		// bundle handed over in getSearchableFragment.
		intent.putExtra("arg_group_id", forGroup);
		return intent;
	}

	@NonNull
	@Override
	protected IndividualComposeFragment getSearchableFragment() {
		return IndividualComposeFragment.newInstance(getIntent().getExtras());
	}

	@Override
	public void onSingleInviteSent() {
		final View croutonView = View.inflate(this, R.layout.view_crouton_teacher_invited, null);
		// Inflated without a parent, the view normally has null params, so new MATCH_PARENT params
		// are made; otherwise only the height is set to fill.
		ViewGroup.LayoutParams params = croutonView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		croutonView.setLayoutParams(params);
		final Crouton crouton = Crouton.make(this, croutonView);
		crouton.setConfiguration(new Configuration.Builder()
								.setInAnimation(R.anim.fade_in)
								.setOutAnimation(R.anim.fade_out)
								.build());

		crouton.show();
	}
}
