/*
 * Shows an editable phone number and passes each edit and every submit to an EditPhonePresenter,
 * seeded with the number given to newInstance. The presenter drives the view back through
 * setPhoneNumber, showNextButton, showNetworkError and goToVerifyPhone; the last of these opens
 * NeedVerifyPhoneActivity for the chosen number. The text watcher is attached only between
 * onResume and onPause, so edits made while paused never reach the presenter. Each time the
 * fragment becomes visible, the field is refilled with the stored user number if one exists.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.network.RemindRequestException;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.activities.NeedVerifyPhoneActivity;
import com.garvonix.ui.presenters.EditPhonePresenter;
import com.garvonix.ui.viewers.EditPhoneViewer;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class EditPhoneFragment
        extends BaseMvpFragment<EditPhonePresenter>
        implements EditPhoneViewer {

    public static final String TAG = "EditPhoneFragment";

    private EnhancedEditText phoneEditText;

    private EnhancedButton nextButton;
    private SimpleTextWatcher phoneWatcher;
    /**
     * Argument key for the starting number; a null number is stored as null and handed to the
     * presenter unchanged.
     */
    public static final String CURRENT_PHONE = "current_phone";

    public static EditPhoneFragment newInstance(@Nullable String phoneNumber){
        EditPhoneFragment fragment = new EditPhoneFragment();
        Bundle args = new Bundle();
        args.putString(CURRENT_PHONE, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public EditPhoneFragment() {
    }

    @Override
    public String getScreenName(Map<String, Object> extras) {
        return "edit_phone_number";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_phone, container, false);

        phoneEditText = ViewFinder.byId(view, R.id.phone_number);
        phoneEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Submits on Enter key-down or the soft keyboard Done action and consumes the
                // event; other actions fall through to the default editor handling.
                if ((event != null && (event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    // user clicks button
                    presenter.onNextPressed();
                    return true;
                }
                return false;
            }

        });

        nextButton = ViewFinder.byId(view, R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked before the presenter handles the submit.
                RemindEventHelper.sendTapEvent(EditPhoneFragment.this, "next");
                presenter.onNextPressed();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh watcher is created on each resume and removed in onPause, keeping exactly one
        // attached while the fragment is resumed.
        phoneWatcher = new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String s) {
                presenter.onPhoneNumberChanged(s);
            }
        };
        phoneEditText.addTextChangedListener(phoneWatcher);
    }

    @Override
    public void onPause() {
        phoneEditText.removeTextChangedListener(phoneWatcher);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // nextButton and phoneEditText are assigned only in onCreateView, so visibility hints
        // before the view exists are ignored.
        if (getView() != null) {
            if (isVisibleToUser) {
                nextButton.setEnabled(true);
                String phone = UserUtils.getUserNumber();
                // A null or empty stored number leaves the field's current text alone; otherwise
                // setText also fires the watcher if it is attached, so the presenter sees the
                // refilled number.
                if(!TextUtils.isEmpty(phone)) {
                    phoneEditText.setText(phone, TextView.BufferType.SPANNABLE);
                }
            }
        }
    }

    @Override
    protected EditPhonePresenter createPresenter() {
        Bundle args = getArguments();
        String currPhone = args.getString(CURRENT_PHONE);
        return new EditPhonePresenter(currPhone);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        phoneEditText.setText(phoneNumber);
        // Puts the cursor after the last character of the new number.
        phoneEditText.setSelection(phoneNumber.length());
    }

    public void showNextButton(boolean isVisible, boolean animated) {
        // Animated hide slides the button down, and animated show slides it up, both over 250 ms;
        // without animation, visibility switches at once.
        if (animated) {
            if (isVisible) {
                AnimationUtils.animateViewUp(nextButton, 250L);
            }
            else {
                AnimationUtils.animateViewDown(nextButton, 250L);
            }
        }
        else {
            nextButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showNetworkError(RemindRequestException exception) {
        onResponseFail(exception);
    }

    @Override
    public void goToVerifyPhone(String phoneNumber) {
        // Starts the verification screen only when isTransactionSafe allows it, passing the same
        // number for both of its first two arguments.
        if (isTransactionSafe()) {
            startActivity(NeedVerifyPhoneActivity.getIntent(phoneNumber, phoneNumber, true));
        }
    }

}
