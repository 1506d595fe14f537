/*
 * Shows the onboarding step that creates a first class and forwards user input to an
 * AddFirstClassPresenter. That input is the typed class name, the over-13 switch, and the next
 * button or keyboard action. The presenter answers through the AddFirstClassViewer methods to set
 * the name, avatar and switch, show or hide the next button and spinner, report network errors,
 * and finish. Finishing goes through the hosting activity, which onAttach casts to
 * PostSignUpFragmentListener, so attaching to any other activity throws ClassCastException.
 */
package com.garvonix.features.onboarding.addfirstclass;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableOnCheckedChangeListener;
import com.garvonix.ui.fragments.BackHandleInterface;
import com.garvonix.ui.fragments.BasePostSignUpFragment;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.garvonix.ui.views.RmdProgressBar;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AddFirstClassCOPPAFragment extends BaseMvpFragment<AddFirstClassPresenter> implements View
	.OnClickListener, AddFirstClassViewer, BackHandleInterface {
	private EnhancedEditText classNameView;
	private SimpleDraweeView classAvatar;
	private EnhancedButton nextButton;
	@Nullable
	protected BasePostSignUpFragment.PostSignUpFragmentListener listener;
	private RmdProgressBar progressBar;
	private CompoundButton ageSwitch;
	/**
	 * Only the after-change callback acts, so the presenter receives the whole text after each
	 * edit.
	 */
	private TextWatcher classNameWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			presenter.onGroupNameChanged(s.toString());
		}
	};

	public static AddFirstClassCOPPAFragment newInstance() {
		return new AddFirstClassCOPPAFragment();
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An activity that does not implement the listener throws here at attach time.
		this.listener = (BasePostSignUpFragment.PostSignUpFragmentListener) activity;
	}

	public void onDetach() {
		super.onDetach();
		this.listener = null;
	}

	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_group, container, false);
		this.classNameView = ViewFinder.byId(view, R.id.enter_class);
		this.classNameView.addTextChangedListener(this.classNameWatcher);
		this.classAvatar = ViewFinder.byId(view, R.id.classAvatar);
		this.nextButton = ViewFinder.byId(view, R.id.next_button);
		// Clicks are tracked under the "next" label and then routed to onClick below.
		this.nextButton.setOnClickListener(new TrackableClickListener(this, this, "next"));
		this.classNameView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// Handles both a hardware Enter key-down and the keyboard Done action; any other
			// action returns false so default handling still runs.
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the event so it is not handled twice.
				if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
					presenter.onAddPressed();
					return true;
				}
				return false;
			}
		});
		this.ageSwitch = ViewFinder.byId(view, R.id.ageCheckbox);
		// Switch changes are tracked as "copa_check" before reaching the presenter.
		this.ageSwitch.setOnCheckedChangeListener(
			new TrackableOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					AddFirstClassCOPPAFragment.this.presenter.onOver13Checked(isChecked);
				}
			}, this, "copa_check"));
		this.progressBar = ViewFinder.byId(view, R.id.progress_bar);
		return view;
	}

	protected AddFirstClassPresenter createPresenter() {
		// Each fragment builds its own presenter with a fresh repo.
		return new AddFirstClassPresenter(new AddFirstClassRepoImpl());
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next_button:
				presenter.onAddPressed();
				break;
		}
	}

	public void setGroupName(@NonNull String groupName) {
		// The watcher is detached while the presenter sets the text, so that text is not echoed
		// back into onGroupNameChanged. The cursor then goes to the end, for example position 4
		// for "Math".
		this.classNameView.removeTextChangedListener(this.classNameWatcher);
		this.classNameView.setText(groupName);
		this.classNameView.setSelection(groupName.length());
		this.classNameView.addTextChangedListener(this.classNameWatcher);
	}

	public void setAllOver13(boolean allOver13) {
		this.ageSwitch.setChecked(allOver13);
	}

	public void setAddButtonEnabled(boolean enabled, boolean doAnimation) {
		// With animation the button slides over 250 ms. Without animation it toggles between
		// VISIBLE and GONE, so a hidden button takes no space.
		if (doAnimation) {
			if (enabled) {
				AnimationUtils.animateViewUp(this.nextButton, 250);
			} else {
				AnimationUtils.animateViewDown(this.nextButton, 250);
			}
		} else {
			this.nextButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	public void showProgressSpinner(boolean show) {
		// INVISIBLE keeps the spinner's space in the layout, unlike the GONE used for the button.
		this.progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public void showNetworkError(RemindRequestException e) {
		onResponseFail(e);
	}

	public void closeAndGoToNextStep() {
		// Advancing is skipped when isTransactionSafe reports false or the fragment is detached.
		if (isTransactionSafe() && this.listener != null) {
			this.listener.nextPressed();
		}
	}

	public String getScreenName(Map<String, Object> map) {
		return "nux_create_class";
	}

	public void setAvatarUrl(@NotNull String url) {
		ImageViewExtensionsKt.load(this.classAvatar, url);
	}

	public boolean onBackPressed() {
		// Returns false so the back press is left to the host.
		return false;
	}
}
