/*
 * Collects and checks an email address during sign-up, offering addresses from device accounts in
 * the autocomplete list. validateAndNext first matches the trimmed text against the shared email
 * pattern; in patch mode the address is stored in OnboardingWrapper and the flow advances at once.
 * Otherwise the server is asked for a profile with that address. A successful reply means the
 * address is taken and shows an error, while a 404 in onResponseFail means it is free, so the
 * address kept in lookupEmail is stored and the flow advances. Each edit clears errors and shows
 * or hides the next button.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixvevik.onboarding.OnboardingWrapper;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.loaders.AccountsEmailLoader;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.Profile;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.views.RmdProgressBar;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class EnterEmailFragment
       extends BaseSignUpFragment
       implements TextWatcher, TextView.OnEditorActionListener
{
    public static final String TAG = "EnterEmailFragment";
    private AutoCompleteTextView emailAddress;
    private RmdProgressBar progressBar;
    private EnhancedTextView errorView;
    /**
     * Holds the address being looked up, because onResponseFail receives only the error and needs
     * the address on a 404.
     */
    private String lookupEmail;
    
    public static EnterEmailFragment newInstance(boolean patch)
    {
        EnterEmailFragment fragment = new EnterEmailFragment();
        
        Bundle args = new Bundle();
        args.putBoolean("patch_user", patch);
        fragment.setArguments(args);
        
        return fragment;
    }
    
    @Override
    public String getScreenName(Map<String, Object> customParams)
    {
        // Adds the experiment name and variant to the caller's params map alongside the returned
        // screen name.
        customParams.put("experiment", "2015.july.new_reg_flow");
        customParams.put("alternative", "variation");
        
        return "nux_enter_email";
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, 
                             ViewGroup container, 
                             Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        
        // Missing arguments are tolerated here and mean no patching.
        patchUser = getArguments() != null && getArguments().getBoolean("patch_user");
        
        emailAddress      = (AutoCompleteTextView)ViewFinder.byId(v, R.id.email_address);
        emailAddress.addTextChangedListener(this);
        emailAddress.setOnEditorActionListener(this);
        
        errorView = (EnhancedTextView)ViewFinder.byId(v, R.id.error_text);
        progressBar  = (RmdProgressBar)ViewFinder.byId(v, R.id.progress_bar);
        
        setupAutoCompleteViews();
        
        return v;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        
        if(getView() != null && isVisibleToUser)
        {
            // Refills the field with any address already stored in OnboardingWrapper each time the
            // page becomes visible.
            String email = OnboardingWrapper.get().getRegistrationEmail();
            
            if(!TextUtils.isEmpty(email))
            {
                emailAddress.setText(email);
            }
        }
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        // Any edit clears the error and re-enables the button that validateAndNext disabled. The
        // button is raised only for non-blank text.
        AnimationUtils.fadeViewOut(errorView, 100);
        nextButton.setEnabled(true);
        
        if(s.toString().trim().length() > 0)
        {
            AnimationUtils.animateViewUp(nextButton, 250);
        }
        
        else
        {
            AnimationUtils.animateViewDown(nextButton, 250);
        }
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Either a hardware Enter key-down or the keyboard's Done action submits; returning true
        // consumes the event.
        if( (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
            event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            || actionId == EditorInfo.IME_ACTION_DONE)
        {
            validateAndNext();
            return true;
        }
        
        return false;
    }
    
    @Override
    protected void validateAndNext()
    {
        final String email = emailAddress.getText().toString().trim();
        
        // String.matches requires the whole trimmed text to match the pattern, not just a part of
        // it.
        if(email.matches(RemindPatterns.getEmailPattern().toString()))
        {
            progressBar.setVisibility(View.VISIBLE);
            nextButton.setEnabled(false);
            
            // Patch mode skips the registration lookup entirely.
            if(patchUser)
            {
                OnboardingWrapper.get().setRegistrationEmail(email);
                listener.nextPressed();
            }
            
            else
            {
                lookupEmail = email;
                // A successful reply means a profile already uses the address, so the screen stays
                // put with an error. The button stays disabled until the text changes again.
                V2.getInstance().profiles()
                               .getRegisteredUserIdentifier(email, new RemindRequest.OnResponseSuccessListener<Profile>() {
                    @Override
                    public void onResponseSuccess(int statusCode,
                                                  Profile response,
                                                  RmdBundle bundle) {
                        if(isTransactionSafe())
                        {
                            progressBar.setVisibility(View.INVISIBLE);
                            errorView.setText(ResourcesWrapper.get().getString(R.string.email_already_registered_title));
                            AnimationUtils.fadeViewIn(errorView, 100);
                            sendValidationErrorEvent("registered_email_error");
                        }
                    }
                }, this);
            }
        }
        
        else
        {
            // A malformed address shows the error without any network call.
            errorView.setText(ResourcesWrapper.get().getString(R.string.error_invalid_email));
            AnimationUtils.fadeViewIn(errorView, 100);
            sendValidationErrorEvent("invalid_email_error");
        }
    }
    
    @Override
    public void onResponseFail(RemindRequestException error)
    {
        // When isTransactionSafe() is false, every failure goes to the base handler and this
        // screen's views are left unchanged.
        if(isTransactionSafe())
        {
            progressBar.setVisibility(View.INVISIBLE);
            nextButton.setEnabled(true);
            
            // A 404 from the lookup means no account uses the address, which is the path that lets
            // registration continue.
            if(error.getStatusCode() == 404)
            {
                OnboardingWrapper.get().setRegistrationEmail(lookupEmail);
                listener.nextPressed();   
            }
            
            else
            {
                super.onResponseFail(error);
            }   
        }
        
        else
        {
            super.onResponseFail(error);
        }
        
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        
    }
    
    @Override
    protected int getMainViewResource()
    {
        return R.layout.fragment_enter_email;
    }
    
    @Override
    public boolean onBackPressed()
    {
        // Clears the stored address when the user goes back.
        OnboardingWrapper.get().removeRegistrationEmail();
        return false;
    }

    private void setupAutoCompleteViews()
    {
        // The loader reports the account addresses as a set, which is copied into a list for the
        // adapter.
        new AccountsEmailLoader()
        {
            @Override
            public void onDataLoaded(Set<String> data)
            {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>
                    (EnterEmailFragment.this.getActivity(), R.layout.list_row_single_select, new ArrayList<String>(data));
    
                emailAddress.setAdapter(adapter);
            }
        }.runOneTimeOnly();
    }
}
