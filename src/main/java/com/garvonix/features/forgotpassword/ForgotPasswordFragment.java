/*
 * Shows one field for an email or phone number and passes each edit, each Enter or Done action and
 * each next-item tap to the presenter, which is built from the email in the arguments. The
 * presenter answers through ForgotPasswordViewer: it toggles the next item, shows errors, opens
 * the instructions dialog or starts SMS code verification. A DeviceVerificationSuccess event hands
 * the code and address back to the presenter, which then opens the create-password screen. The
 * event bus delivers it only between onStart and onStop.
 */
package com.garvonix.features.forgotpassword;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.eventbus.EventBusWrapper;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.features.onboarding.createpassword.NeedCreatePasswordActivity;
import com.garvonix.features.settings.twostep.CodeVerificationBottomSheetDialog;
import com.garvonix.features.settings.twostep.ConfirmationType;
import com.garvonix.features.settings.twostep.DeviceVerificationSuccess;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.fragments.ForgotPasswordInstructionsDialog;
import com.garvonix.utils.SimpleTextWatcher;
import com.squareup.otto.Subscribe;

import java.util.Map;

public class ForgotPasswordFragment extends BaseMvpFragment<ForgotPasswordPresenter> implements ForgotPasswordViewer, TextView.OnEditorActionListener {
    public static final String ARGS_KEY_INITIAL_EMAIL = "initial_email";
    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();
    public static final String EXTRA_USER_IDENTIFIER = "user_identifier";
    public static final String EXTRA_SMS_VERIFICATION_CODE = "sms_verification_code";

    @Nullable
    public MenuItem nextMenuItem;
    public EnhancedEditText emailOrPhoneView;
    public View progressBarView;

    /**
     * Holds the presenter's last enable state. enableNextButton invalidates the menu, and
     * onPrepareOptionsMenu applies the state to nextMenuItem, also after any later rebuild of the
     * menu.
     */
    public boolean shouldEnableNextButton;

    /**
     * Sends the full text after every change so the presenter can recheck it and toggle the next
     * item.
     */
    public SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String s) {
            presenter.onEmailOrPhoneChange(s);
        }
    };

    /**
     * The email travels in the arguments bundle so the fragment can be recreated by the framework;
     * createPresenter reads it back under the same key.
     */
    public static ForgotPasswordFragment newInstance(@Nullable String initialEmail) {
        Bundle args = new Bundle();
        args.putString(ARGS_KEY_INITIAL_EMAIL, initialEmail);
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void enableNextButton(boolean shouldEnableNextButton) {
        this.shouldEnableNextButton = shouldEnableNextButton;
        // Forces onPrepareOptionsMenu to run so the stored flag reaches the menu item.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void goToCreateNewPasswordScreen(String code, String address) {
        // When no transaction is safe, the navigation is dropped and the user stays on this
        // screen.
        if (isTransactionSafe()) {
            startActivity(NeedCreatePasswordActivity.getIntent(getActivity(), address, code));
        }
    }

    @Override
    public void goToVerifySMSScreen(String address) {
        if (isTransactionSafe()) {
            CodeVerificationBottomSheetDialog codeScreen = CodeVerificationBottomSheetDialog
                    .newInstance(address, false, ConfirmationType.UnAuthedConfirmation.INSTANCE);
            codeScreen.show(super.getParentFragmentManager(), CodeVerificationBottomSheetDialog.class.getSimpleName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_forgot_password_abs, menu);

        // Kept so onPrepareOptionsMenu can enable or disable the reset item.
        nextMenuItem = menu.findItem(R.id.ai_reset_password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        emailOrPhoneView = v.findViewById(R.id.forgot_password_email_or_number);
        progressBarView = v.findViewById(R.id.progress_indicator);

        emailOrPhoneView.addTextChangedListener(textWatcher);
        emailOrPhoneView.setOnEditorActionListener(this);

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
        // fragment.
        setHasOptionsMenu(true);

        return v;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        // IME actions may arrive with a null event, hence the null check. Requiring ACTION_DOWN
        // means a hardware Enter press submits once, not again on key up.
        boolean isEnterKey = event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        boolean isImeAction = actionId == EditorInfo.IME_ACTION_DONE;

        if (isEnterKey || isImeAction) {
            // Submits even if the next item is disabled. The presenter sends nothing when the text
            // matches neither pattern.
            presenter.onKeyboardEnter(emailOrPhoneView.getText().toString());
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ai_reset_password) {
            presenter.onNextButtonClick(emailOrPhoneView.getText().toString());
        }
        // Every item is reported as handled, including items other than ai_reset_password.
        return true;
    }

    @Subscribe
    public void onPhoneVerified(DeviceVerificationSuccess deviceVerificationSuccess) {
        presenter.onReturnFromVerifySMSScreen(deviceVerificationSuccess.getCode(),
                deviceVerificationSuccess.getAddress());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // nextMenuItem is set in onCreateOptionsMenu, which runs before this for the same menu.
        nextMenuItem.setEnabled(shouldEnableNextButton);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusWrapper.get().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusWrapper.get().unregister(this);
    }

    @Override
    public void setPhoneOrEmail(String phoneOrEmail) {
        emailOrPhoneView.setText(phoneOrEmail);
        // Puts the cursor after the last character; for a 12-character address the selection
        // becomes 12.
        emailOrPhoneView.setSelection(phoneOrEmail.length());
    }

    @Override
    public void setProgressIndicator(boolean show) {
        progressBarView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(RemindRequestException ex) {
        // The request's message goes on the input field, then onResponseFail lets the base class
        // handle the failure as well.
        emailOrPhoneView.setError(ex.getErrorMessage());
        onResponseFail(ex);
    }

    @Override
    public void showPasswordInstructionsDialog() {
        if (isTransactionSafe()) {
            ForgotPasswordInstructionsDialog dialog = new ForgotPasswordInstructionsDialog();
            // commitAllowingStateLoss adds the dialog even after state was saved, but the dialog
            // may then be lost when state is restored.
            getParentFragmentManager()
                    .beginTransaction()
                    .add(dialog, "ForgotPasswordInstructionsDialog")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public ForgotPasswordPresenter createPresenter() {
        Bundle args = getArguments();
        String initialEmail = args.getString(ARGS_KEY_INITIAL_EMAIL);
        return new ForgotPasswordPresenter(initialEmail);
    }

    @Override
    public String getScreenName(Map<String, Object> properties) {
        return "forgot_password";
    }

}
