/*
 * Dialog for the second step of linking a phone: the user types the code received by SMS, and
 * submit posts it with the SMS registration token held by UserWrapper. On success the device from
 * the reply goes to an SMSDeviceChangeListener and the dialog closes; on any failure the field
 * shows an invalid-code message. The listener is resolved in onAttach from the target fragment, or
 * else the host activity. A resend link swaps back to TwoStepEnterPhoneFragment, carrying the same
 * target and request code, and a missing token causes the same swap.
 */
package com.garvonix.features.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobsandgeeks.saripaar.annotation.Required;
import com.garvonix.R;
import com.garvonix.core.RmdLog;
import com.garvonix.models.Device;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.TokenWithDevice;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.fragments.FormSubmitDialog;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class TwoStepVerifyPhoneFragment extends FormSubmitDialog implements TextWatcher, View.OnClickListener {
    public static final String TAG = TwoStepVerifyPhoneFragment.class.getName();

    @Required
    private TextView codeVerification;
    private View submitButton;

    /**
     * Must be implemented by the target fragment, or by the activity when there is no target;
     * onAttach throws otherwise.
     */
    public interface SMSDeviceChangeListener {
        void onSMSDeviceManuallyChanged(Device device);
    }


    /**
     * Assigned only in onAttach; a failed cast throws instead of leaving it unset.
     */
    private SMSDeviceChangeListener listener;

    public TwoStepVerifyPhoneFragment() {
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public void onAttach(Activity activity) {
        // Defaults to the activity and is replaced below when a target fragment exists, so the
        // target takes priority.
        Object caller = activity;
        super.onAttach(activity);
        Fragment targetFragment = getTargetFragment();

        if (targetFragment != null) {
            caller = targetFragment;
        }

        try {
            listener = (SMSDeviceChangeListener) caller;
        } catch (ClassCastException e) {
            // Rethrown with the caller's class name so a host without the callback fails at attach
            // time rather than after a successful verification.
            throw new IllegalArgumentException(
                    "Confirmation dialog caller " + caller.getClass().getName() + " must implement callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_verify, container, false);

        View rePromptView = view.findViewById(R.id.verify_phone_resend);
        // This fragment is the click listener; onClick routes the resend id to reEnterPhone.
        rePromptView.setOnClickListener(this);

        submitButton = view.findViewById(R.id.verify_phone_button);
        codeVerification = ViewFinder.byId(view, R.id.verify_phone);
        codeVerification.addTextChangedListener(this);
        // auto-bring up the keyboard, since this fragment exists just for phone verification
        showKeyboardForView(codeVerification);
        return view;
    }

    @Override
    protected View getSubmitButton() {
        return submitButton;
    }

    @Override
    public void onClick(View v) {
        // Every other click, including submit, goes to the base class.
        if (v.getId() == R.id.verify_phone_resend) {
            reEnterPhone();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Reopens phone entry with the same target so the listener lookup still works, then closes
     * this dialog.
     */
    private void reEnterPhone() {
        if (isTransactionSafe()) {
            TwoStepEnterPhoneFragment twoStepEnterPhoneFragment = new TwoStepEnterPhoneFragment();
            twoStepEnterPhoneFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
            twoStepEnterPhoneFragment.show(getFragmentManager(), TwoStepEnterPhoneFragment.TAG);
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onFormSubmitClick() {
        final String smsVerificationToken = UserWrapper.getInstance().getSmsRegistrationToken();
        // Without a token the code cannot be checked, so the error is logged and the user is sent
        // back to enter the phone again instead of posting.
        if (TextUtils.isEmpty(smsVerificationToken)) {
            RmdLog.error("Unexpected state in TSVPF: Token is null, did you get here via an error?");
            reEnterPhone();
            return;
        }

        RemindRequest.OnResponseSuccessListener<TokenWithDevice> onResponseSuccessListener = new RemindRequest.OnResponseSuccessListener<TokenWithDevice>() {
            @Override
            public void onResponseSuccess(int statusCode, TokenWithDevice response, RmdBundle rmdBundle) {
                if (isTransactionSafe()) {
                    // Guards against a null listener before notifying it, then closes whether or
                    // not a listener was set.
                    if (listener != null) {
                        listener.onSMSDeviceManuallyChanged(response.getDevice());
                    }
                    dismissAllowingStateLoss();
                }
            }
        };
        RemindRequest.OnResponseFailListener onResponseFailListener = new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException e) {
                // Every failure shows the same invalid-code text, whatever the exception says.
                codeVerification.setError(ResourcesWrapper.get().getString(R.string.this_code_is_invalid));
            }
        };
        V2.getInstance().devices().postSMS(smsVerificationToken, codeVerification.getText().toString(), null, onResponseSuccessListener, onResponseFailListener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Don't need before
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Don't need on
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluates submit enablement after each edit of the code.
        updateSubmitButton();
    }

    @Override
    public void onFormPrepared() {
        // Sets the initial submit state once the form is ready.
        updateSubmitButton();
    }

    @Override
    public String getScreenName(Map<String, Object> params) {
        return "link_phone_code_dialog";
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard opened in onCreateView before the base dismiss runs.
        hideKeyboard();
        super.onDismiss(dialog);
    }
}
