/*
 * Lets the user type a password during sign-up or a password reset, passing every edit and submit
 * to a CreatePasswordPresenter. The presenter answers through the viewer methods: it toggles the
 * next button, shows or hides the length error, shows or hides the terms link, and sets the typed
 * text. The reset flag travels from newInstance through the arguments bundle to createPresenter.
 * Edits reach the presenter through a text watcher installed in onResume, while the Done or Enter
 * key and the next button both call onNextPressed. Success is forwarded to the host activity
 * through Listener.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.network.RemindRequestException;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.listeners.OnLinkSpanClickedListener;
import com.garvonix.ui.presenters.CreatePasswordPresenter;
import com.garvonix.ui.viewers.CreatePasswordViewer;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.SpannableUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class CreatePasswordFragment
        extends BaseMvpFragment<CreatePasswordPresenter>
        implements BackHandleInterface, CreatePasswordViewer {

    public static final String TAG = "CreatePasswordFragment";

    /**
     * Argument key under which newInstance stores the reset flag and createPresenter reads it
     * back.
     */
    private static final String RESET_PASSWORD = "reset_password";

    private EnhancedEditText passwordEditText;
    protected EnhancedButton nextButton;
    private EnhancedTextView termsOfServiceLink;

    private EnhancedTextView invalidPassword;

    /**
     * Cast from the host in onAttach and cleared in onDetach, so a presenter result that arrives
     * after detaching is dropped rather than delivered.
     */
    @Nullable
    private Listener listener;

    /**
     * Kept so onResume can remove the previous watcher before adding a new one; without that, each
     * resume would attach another watcher and the presenter would receive every change several
     * times.
     */
    @Nullable
    private SimpleTextWatcher passwordWatcher;

    /**
     * Any activity hosting this fragment must implement this, because onAttach casts its context
     * to it and throws ClassCastException otherwise.
     */
    public interface Listener {
        void onPasswordCreated();
    }

    public static CreatePasswordFragment newInstance(boolean isForPassReset){
        CreatePasswordFragment fragment = new CreatePasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean(RESET_PASSWORD, isForPassReset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (passwordWatcher != null) {
            passwordEditText.removeTextChangedListener(passwordWatcher);
        }
        // Each change to the field's text is handed to the presenter as a plain String.
        passwordWatcher = new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String s) {
                presenter.onPasswordChanged(s);
            }
        };
        passwordEditText.addTextChangedListener(passwordWatcher);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The field is null until onCreateView runs, so a visibility hint that arrives before
        // layout does not raise the keyboard.
        if(isVisibleToUser && passwordEditText != null) {
            showKeyboardForView(passwordEditText);
        }
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "nux_enter_password";
    }

    @Override
    protected CreatePasswordPresenter createPresenter() {
        Bundle args = getArguments();
        // Relies on the bundle set by newInstance, since getArguments() returns null when no
        // arguments were set.
        boolean isResetPassword = args.getBoolean(RESET_PASSWORD);
        return new CreatePasswordPresenter(isResetPassword);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_password, container, false);
        passwordEditText = ViewFinder.byId(view, R.id.password);
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Submits on a hardware Enter key only on ACTION_DOWN, so the matching key-up does
                // not submit again, or on the soft keyboard Done action; returning true consumes
                // the event and false leaves other actions to the default editor handling.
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

        invalidPassword = ViewFinder.byId(view, R.id.invalid_password);

        nextButton = ViewFinder.byId(view, R.id.next_button);
        nextButton.setText(nextButton.getText(), TextView.BufferType.SPANNABLE);
        // Wrapped so the tap is tracked under the name "next" as well as reaching the presenter.
        nextButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNextPressed();
            }
        }, this, "next"));

        termsOfServiceLink = ViewFinder.byId(view, R.id.terms_of_service_link);
        // Two phrases in the terms text become clickable spans styled with LinkSpan; the callback
        // receives the tapped phrase and compares it with the same string resources to pick a
        // destination, so a phrase matching neither does nothing.
        SpannableUtils.setMultipleClickableLinkSpans(
                termsOfServiceLink,
                R.style.LinkSpan,
                new OnLinkSpanClickedListener<String>() {
                    @Override
                    public void onClick(String clickedString) {
                        if (clickedString.equals(ResUtil.getString(R.string.terms_of_conditions_clickable))) {
                            goToTermsOfService();
                        } else if (clickedString.equals(ResUtil.getString(R.string.privacy_policy_clickable))){
                            goToPrivacyPolicy();
                        }
                    }
                },
                ResUtil.getString(R.string.terms_of_conditions_clickable),
                ResUtil.getString(R.string.privacy_policy_clickable)
        );

        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Drops the registration password held in user preferences when the user backs out, and
        // returns false rather than claiming the back press.
        SharedPrefUtils.USER_PREFS.remove("registration_password");
        return false;
    }

    public void showNextButton(boolean isVisible, boolean animated) {
        // Animated show slides the button up and animated hide animates it gone, both over 250 ms;
        // otherwise visibility switches at once between VISIBLE and GONE.
        if (animated) {
            if (isVisible) {
                AnimationUtils.animateViewUp(nextButton, 250L);
            }
            else {
                AnimationUtils.animateViewGone(nextButton, 250L);
            }
        }
        else {
            nextButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void showInvalidPasswordError(boolean isVisible, boolean animated){
        // The validation_failed event is built and sent before the visibility check, so it fires
        // for hide calls as well as show calls.
        ArrayMap<String,Object> props = new ArrayMap<>();
        props.put("screen_name", getScreenName(props));
        props.put("error", "password_length_error");
        RemindEventHelper.sendEvent("errors.validation_failed", props);
        // Animated changes fade the error in or out over 100 ms.
        if (animated) {
            if (isVisible) {
                AnimationUtils.fadeViewIn(invalidPassword, 100L);
            }
            else {
                AnimationUtils.fadeViewGone(invalidPassword, 100L);
            }
        }
        else {
            invalidPassword.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showNetworkError(RemindRequestException exception) {
        onResponseFail(exception);
    }

    @Override
    public void onPasswordCreated() {
        // Null after onDetach, in which case the result is silently ignored.
        if(listener != null) {
            listener.onPasswordCreated();
        }
    }

    @Override
    public void setPassword(String password) {
        passwordEditText.setText(password);
        // Puts the cursor after the last character of the new text.
        passwordEditText.setSelection(password.length());
    }

    @Override
    public void showTermsOfServiceLink(boolean shouldShow) {
        termsOfServiceLink.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void goToTermsOfService(){
        // Acts only when isTransactionSafe allows it; it then sends a "tos" tap event and opens
        // the terms page in WebViewActivity with its title and tracking name.
        if(isTransactionSafe()){
            sendClickedStringTapEvent("tos");
            String url = ResUtil.getString(R.string.terms_of_service_url);
            String title = ResUtil.getString(R.string.title_activity_terms_of_service);
            startActivity(WebViewActivity.getIntent(url, title, "terms_of_service"));
        }
    }

    private void goToPrivacyPolicy(){
        // Same flow as the terms link, with the privacy policy URL, title and "privacy_policy"
        // names.
        if(isTransactionSafe()){
            sendClickedStringTapEvent("privacy_policy");
            String url = ResUtil.getString(R.string.privacy_policy_url);
            String title = ResUtil.getString(R.string.privacy_policy);
            startActivity(WebViewActivity.getIntent(url, title, "privacy_policy"));
        }
    }

}
