/*
 * Collects a phone number in a no-title dialog and asks the server to text a verification code to
 * it. Every text change and form preparation refreshes the submit button through the inherited
 * updateSubmitButton. On success the dialog opens TwoStepVerifyPhoneFragment and hands on its own
 * target fragment and request code so the final result reaches the same caller, then dismisses
 * itself. On failure the server message is shown on the field and also passed to the inherited
 * failure handler.
 */
package com.garvonix.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.MatchServerErrors;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.garvonix.R;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

/**
 * DialogFragment containing phone text field input.
 * Sends request to server to send a verification code SMS to the phone number.
 * If successful, displays TwoStepVerifyPhoneFragment.
 */
public class TwoStepEnterPhoneFragment extends FormSubmitDialog implements TextWatcher, View.OnClickListener {

    public static final String TAG = TwoStepEnterPhoneFragment.class.getName();

    /**
     * Views
     */
    @MatchServerErrors(value = "endpoint")
    @Required
    private TextView phoneNumberView;

    private View submitButton;

    /**
     * STYLE_NO_TITLE drops the dialog title bar; it is set in the constructor so it applies before
     * the dialog is created.
     */
    public TwoStepEnterPhoneFragment(){
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_enter_phone, container, false);
        submitButton = ret.findViewById(R.id.enter_phone_button);
        phoneNumberView = ViewFinder.byId(ret, R.id.enter_phone);
        phoneNumberView.addTextChangedListener(this);
        showKeyboardForView(phoneNumberView);

        return ret;
    }

    @Override
    protected void onFormSubmitClick() {
        API.v2().devices().postSMSVerification(phoneNumberView.getText().toString(), new RemindRequest.OnResponseSuccessListener<Map>() {
            @Override
            public void onResponseSuccess(int statusCode, Map response, Bundle extras) {
                // The response body is ignored; success alone moves on. The next dialog is shown
                // only while transactions are safe, and dismissAllowingStateLoss lets this dialog
                // close even if state was already saved.
                if (TwoStepEnterPhoneFragment.this.isTransactionSafe()) {
                    TwoStepVerifyPhoneFragment verifyPhoneFragment = new TwoStepVerifyPhoneFragment();
                    // Passing on the target keeps the chain intact: TwoStepVerifyPhoneFragment
                    // resolves its listener from this target in onAttach.
                    verifyPhoneFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
                    verifyPhoneFragment.show(getFragmentManager(), TwoStepVerifyPhoneFragment.TAG);
                    dismissAllowingStateLoss();
                }

            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(int statusCode, ApiErrorCode apiError, String message, Map<String, String> fieldErrors) {
                phoneNumberView.setError(message);
                TwoStepEnterPhoneFragment.this.onResponseFail(statusCode, apiError, message, fieldErrors);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitButton();
    }


    @Override
    protected View getSubmitButton() {
        return submitButton;
    }

    @Override
    public void onFormPrepared() {
        updateSubmitButton();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the soft keyboard opened by showKeyboardForView before the dialog goes away.
        hideKeyboard();
        super.onDismiss(dialog);
    }
}
