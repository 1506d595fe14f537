/*
 * Dialog for the first step of linking a phone: the user types a number and submit posts it for
 * SMS verification. On success it opens TwoStepVerifyPhoneFragment with this dialog's target
 * fragment and request code, then dismisses itself; on failure the server message is set as an
 * error on the phone field and the base class's onResponseFail also runs. Each text change and
 * form preparation re-runs the base updateSubmitButton.
 */
package com.garvonix.features.settings;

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
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.fragments.FormSubmitDialog;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class TwoStepEnterPhoneFragment extends FormSubmitDialog implements TextWatcher, View.OnClickListener {
    public static final String TAG = TwoStepEnterPhoneFragment.class.getName();

    @MatchServerErrors("endpoint")
    @Required
    private TextView phoneNumberView;
    private View submitButton;

    public TwoStepEnterPhoneFragment() {
        // Set in the constructor so the style is in place before the dialog is built: no title
        // bar, R.style.Dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_phone, container, false);
        submitButton = view.findViewById(R.id.enter_phone_button);
        phoneNumberView = ViewFinder.byId(view, R.id.enter_phone);
        phoneNumberView.addTextChangedListener(this);
        // auto-bring up the keyboard, since this fragment exists just for phone entry
        showKeyboardForView(phoneNumberView);
        return view;
    }

    @Override
    protected void onFormSubmitClick() {
        RemindRequest.OnResponseSuccessListener<Map> onResponseSuccessListener = new RemindRequest.OnResponseSuccessListener<Map>() {
            @Override
            public void onResponseSuccess(int statusCode, Map content, RmdBundle state) {
                // The reply can arrive after the dialog has gone or its state was saved, so the
                // hand-off runs only when the base class reports a transaction is allowed.
                if (isTransactionSafe()) {
                    // Show the next Fragment

                    TwoStepVerifyPhoneFragment twoStepVerifyPhoneFragment = new TwoStepVerifyPhoneFragment();
                    // Passing the target on lets the verify dialog's onAttach find its listener in
                    // the fragment that opened this one.
                    twoStepVerifyPhoneFragment.setTargetFragment(getTargetFragment(), getTargetRequestCode());
                    // The next dialog is shown before this one is dismissed, and
                    // dismissAllowingStateLoss avoids an exception if state is already saved.
                    twoStepVerifyPhoneFragment.show(getFragmentManager(), TwoStepVerifyPhoneFragment.TAG);
                    // Remove this Fragment
                    dismissAllowingStateLoss();
                }
            }
        };
        RemindRequest.OnResponseFailListener onResponseFailListener = new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException e) {
                // The server's message appears inline on the field before the base class handles
                // the failure.
                phoneNumberView.setError(e.getErrorMessage());
                TwoStepEnterPhoneFragment.this.onResponseFail(e);
            }
        };
        // Sends the field's text exactly as typed, without trimming.
        V2.getInstance().devices().postSMSVerification(phoneNumberView.getText().toString(), onResponseSuccessListener,
                onResponseFailListener);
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
        // Re-evaluates submit enablement after every edit.
        updateSubmitButton();
    }

    @Override
    protected View getSubmitButton() {
        return submitButton;
    }

    @Override
    public void onFormPrepared() {
        // Sets the initial submit state once the form is ready.
        updateSubmitButton();
    }

    @Override
    public String getScreenName(Map<String, Object> params) {
        return "link_phone_enter_dialog";
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard was opened in onCreateView, so it is hidden before the base dismiss logic
        // runs.
        hideKeyboard();
        super.onDismiss(dialog);
    }

}
