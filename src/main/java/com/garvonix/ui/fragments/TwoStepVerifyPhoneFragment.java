/*
 * Takes the code texted to the user in a no-title dialog and submits it to the server. In onAttach
 * the listener is resolved from the target fragment, or from the host activity if there is none,
 * and attaching fails if that object does not implement SMSDeviceChangeListener. A successful
 * submission reports the returned device to that listener and dismisses. The resend link instead
 * reopens TwoStepEnterPhoneFragment with the same target so the flow restarts. Text changes and
 * form preparation refresh the submit button through the inherited updateSubmitButton.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.Required;
import com.garvonix.R;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Device;
import com.garvonix.model.TokenWithDevice;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

/**
 * Dialog fragment containing verification code text field input.
 * Submits the code to the server.
 */
public class TwoStepVerifyPhoneFragment extends FormSubmitDialog implements TextWatcher, View.OnClickListener {

    public static final String TAG = TwoStepVerifyPhoneFragment.class.getName();

    /**
     * Views
     */
    @Required
    private TextView codeVerification;

    private View submitButton;

    /**
     * Receives the verified device; set in onAttach from the target fragment or host activity.
     */
    private SMSDeviceChangeListener listener;

    public TwoStepVerifyPhoneFragment() {
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The target fragment wins over the activity, so a caller that set itself as target gets
        // the callback even when its host activity also implements the interface.
        Object target = getTargetFragment();

        if (target == null) {
            target = activity;
        }

        try {
            listener = (SMSDeviceChangeListener) target;
        } catch (ClassCastException e) {
            // Rethrown as IllegalArgumentException naming the caller's class, so a missing
            // interface surfaces at attach time rather than on success.
            throw new IllegalArgumentException(
                    "Confirmation dialog caller " + target.getClass().getName()
                            + " must implement callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_enter_verify, container, false);
        // The resend link routes through this fragment's onClick; the submit button is only stored
        // here and returned from getSubmitButton.
        ret.findViewById(R.id.verify_phone_resend).setOnClickListener(this);
        submitButton = ret.findViewById(R.id.verify_phone_button);
        codeVerification = ViewFinder.byId(ret, R.id.verify_phone);
        codeVerification.addTextChangedListener(this);
        showKeyboardForView(codeVerification);
        return ret;
    }

    @Override
    protected View getSubmitButton() {
        return submitButton;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_phone_resend:
                TwoStepEnterPhoneFragment enterPhoneFragment = new TwoStepEnterPhoneFragment();
                enterPhoneFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
                enterPhoneFragment.show(getFragmentManager(), TwoStepEnterPhoneFragment.TAG);
                // Showing the new dialog and then closing this one leaves a single dialog on
                // screen; state loss is allowed so the dismiss still works after state is saved.
                dismissAllowingStateLoss();
                break;
            default:
                // Any other view id falls through to the inherited click handling.
                super.onClick(view);
        }
    }

    @Override
    protected void onFormSubmitClick() {
        API.v2().devices().postSMS(codeVerification.getText().toString(), new RemindRequest.OnResponseSuccessListener<TokenWithDevice>() {
            @Override
            public void onResponseSuccess(int statusCode, TokenWithDevice response, Bundle extras) {
                if (TwoStepVerifyPhoneFragment.this.isTransactionSafe()) {
                    if (listener != null) {
                        // Only the device part of the token-and-device response is passed on.
                        listener.onSMSDeviceManuallyChanged(response.getDevice());
                    }
                    dismissAllowingStateLoss();
                }
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(int statusCode, ApiErrorCode apiError, String message, Map<String, String> fieldErrors) {
                // Any failure, whatever its status or server message, shows the same invalid-code
                // text on the field; unlike the phone step, the inherited failure handler is not
                // called.
                codeVerification.setError(ResUtil.getString(R.string.this_code_is_invalid));
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        hideKeyboard();
        super.onDismiss(dialog);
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
    public void onFormPrepared() {
        updateSubmitButton();
    }

    public interface SMSDeviceChangeListener {
        void onSMSDeviceManuallyChanged(Device device);
    }
}
