/*
 * Builds the base of the sign-up screens: subclasses supply the layout and title, and this class
 * binds the name, email and password fields, fills their suggestion lists and submits the form.
 * Suggestions come from a background task that reads the device accounts. Email addresses go to
 * the email field first, then the display names of contacts that have those addresses go to both
 * name fields. A submitted user goes through a chain of requests: post the user, fetch a token,
 * then fetch groups. Group fetch failures of the general kind are retried using the shared
 * group_retries counter. Once the groups arrive, the screen opens WelcomeActivity and finishes its
 * activity.
 */
package com.garvonix.ui.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import androidx.fragment.app.FragmentActivity;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import android.view.Menu;
import android.view.MenuInflater;
import com.mobsandgeeks.saripaar.annotation.MatchServerErrors;
import com.mobsandgeeks.saripaar.annotation.Regex;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.garvonix.EmailPatternProvider;
import com.garvonix.GAHelper;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.model.ErrorCode;
import com.garvonix.model.Group;
import com.garvonix.model.User;
import com.garvonix.model.UserWithToken;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.WebViewActivity;
import com.garvonix.ui.activities.WelcomeActivity;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnEditorActionListener so the password field's Enter or Done key can submit the form.
 */
public abstract class SignUpFragment extends FormSubmitFragment implements TextView.OnEditorActionListener {

    private static final String TAG = "SignUpFragment";

    /**
     * The annotations on these four fields declare their validation rules. Both name fields are
     * required.
     */
    @Required(messageResId = R.string.field_required)
    protected AutoCompleteTextView firstNameView;

    @Required(messageResId = R.string.field_required)
    protected AutoCompleteTextView lastNameView;

    /**
     * Required, and must match the pattern supplied by EmailPatternProvider.
     */
    @MatchServerErrors({"email", "e-mail"})
    @Regex(patternProvider = EmailPatternProvider.class)
    @Required(messageResId = R.string.field_required)
    protected AutoCompleteTextView emailView;

    /**
     * Required, and must be at least 6 characters long.
     */
    @MatchServerErrors("password")
    @Required(messageResId = R.string.field_required)
    @TextRule(messageResId = R.string.error_invalid_password_length, minLength = 6)
    protected TextView passwordView;

    protected View progressBarView;

    /**
     * Counts how many times getGroupsAndRedirect has re-requested groups after a GENERAL_ERROR. It
     * is shared by all the nested calls and reset to 0 each time the view is created.
     */
    protected int group_retries;

    /**
     * The layout resource that subclasses inflate. It must contain every view id looked up in
     * onCreateView.
     */
    protected abstract int getMainViewResource();

    /**
     * A string resource id, set as the activity title when the options menu is created.
     */
    protected abstract int getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(getMainViewResource(), container, false);

        firstNameView = (AutoCompleteTextView) view.findViewById(R.id.sign_up_enter_first_name);
        lastNameView = (AutoCompleteTextView) view.findViewById(R.id.sign_up_enter_last_name);
        emailView = (AutoCompleteTextView) view.findViewById(R.id.sign_up_enter_email);
        // Starts the background task that fills the suggestion lists, so the email and name
        // suggestions appear some time after the view is returned.
        setupAutoCompleteViews();

        passwordView = (TextView) view.findViewById(R.id.sign_up_enter_password);
        // Pressing Enter or Done in the password field triggers validation and submission in
        // onEditorAction.
        passwordView.setOnEditorActionListener(this);

        progressBarView = view.findViewById(R.id.progress_indicator);

        // The other three fields copy the password field's typeface so all four fields look the
        // same.
        Typeface customFont = passwordView.getTypeface();
        firstNameView.setTypeface(customFont);
        lastNameView.setTypeface(customFont);
        emailView.setTypeface(customFont);

        group_retries = 0;

        TextView termsOfServiceLink = (TextView) view.findViewById(R.id.terms_of_service_link);
        // Only the clickable phrase inside the terms text becomes a link. Clicks on it go through
        // a TrackableClickListener labelled "tos".
        ViewUtils.setClickableLinkSpan(termsOfServiceLink,
                getActivity().getString(R.string.terms_of_conditions_clickable),
                R.style.LinkSpan, new TrackableClickListener(this, "tos"));
        // Required for onCreateOptionsMenu to run; that method inflates the menu holding the
        // ai_sign_up submit action.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    protected SubmitButton getSubmitButton() {
        return SubmitButton.actionItem(R.id.ai_sign_up);
    }

    protected void setupAutoCompleteViews() {
        // AsyncTask parameters are Void here, so the two nulls carry no data.
        new SetupEmailAutoCompleteTask().execute(null, null);
    }

    @Override
    public void onClick(View v) {
        Context context = getActivity();
        // getActivity() is null once the fragment is detached, so the click is ignored rather than
        // building an Intent with a null Context.
        if ( context == null ) {
            return;
        }

        switch (v.getId()) {

            case R.id.terms_of_service_link:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("webviewurl",
                        getString(R.string.terms_of_service_url));
                intent.putExtra("webviewtitle",
                        getString(R.string.title_activity_terms_of_service));
                intent.putExtra("tracking_screen_name", "terms_of_service");
                startActivity(intent);
                break;
            default:
                // Any other view id falls through to the parent's click handling.
                super.onClick(v);
        }
    }

    @Override
    protected void setProgressIndicator(boolean inProgress) {
        progressBarView.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    private void addEmailsToAutoComplete(Collection<String> emailAddressCollection) {

        // The task can finish after the fragment has left its activity. In that case there is no
        // Context for the adapter, so the suggestions are dropped.
        if (getActivity() != null) {

            //Create adapter to tell the AutoCompleteTextView what to show in its dropdown list.
            ArrayAdapter<String> adapter
                    = new ArrayAdapter<String>(getActivity(),
                    R.layout.list_row_single_select, new ArrayList<String>(emailAddressCollection));

            emailView.setAdapter(adapter);
        }
    }

    private void addNamesToAutoComplete(Collection<String> namesCollection) {
        if (getActivity() != null) {

            //Create adapter to tell the AutoCompleteTextView what to show in its dropdown list.
            ArrayAdapter<String> adapter
                    = new ArrayAdapter<String>(getActivity(),
                    R.layout.list_row_single_select, new ArrayList<String>(namesCollection));

            // Both name fields share one adapter, so each one suggests every name part found,
            // whether it is a first or a last name.
            firstNameView.setAdapter(adapter);
            lastNameView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits on a hardware Enter key-down, or on the IME Done action when there is no key
        // event. Returning true consumes the action; anything else returns false so default
        // handling applies.
        if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            validateAndSubmit();
            return true;
        }
        return false;
    }

    @Override
    public void onResponseFail(ErrorCode errorCode, String errorMessage, Map<String, String> fieldErrors) {

        switch ( errorCode ) {
            // Re-enables the submit button and shows the server's message as an alert instead of
            // using the parent's failure handling.
            case MANUAL_SIGN_IN_REQUIRED:
                setSubmitButtonEnabled(true);
                generalAlert(errorMessage);
                break;
            default:
                super.onResponseFail(errorCode, errorMessage, fieldErrors);
        }
    }

    /**
     * Fetches the user's groups but does not use the response. On success it records the last-seen
     * time, sets the launch count to 1 and sets the flag to register Pusher after group sync. It
     * then starts WelcomeActivity, passing on any redirect_after_login extra, and finishes the
     * current activity. Nothing happens if the fragment has been detached.
     */
    private void getGroupsAndRedirect() {
        RestDispatcher.getInstance().getGroupsOperations().getGroups(
                new RemindRequest.OnResponseSuccessListener<Group[]>() {
                    @Override
                    public void onResponseSuccess(Group[] response, Bundle additionalData) {

                        FragmentActivity activity = getActivity();
                        if ( activity != null ) {
                            SharedPrefUtils.USER_PREFS.putLong("user_last_time_seen",
                                    System.currentTimeMillis());
                            SharedPrefUtils.USER_PREFS.putInt("user_launced_count", 1);
                            SharedPrefUtils.FLAG_PREFS.putBoolean("register_pusher_after_group_sync", true);
                            Intent warmWelcomeIntent = new Intent(activity, WelcomeActivity.class);
                            warmWelcomeIntent.putExtra("redirect_after_login",
                                    (Parcelable) activity.getIntent().getParcelableExtra(
                                            "redirect_after_login"));
                            // CLEAR_TOP removes any existing activities above WelcomeActivity in
                            // the back stack.
                            warmWelcomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(warmWelcomeIntent);
                            activity.finish();
                        }
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    // group_retries starts at 0, so GENERAL_ERROR is retried at most 5 times: at
                    // counts 0 through 4. A sixth general error, at count 5, falls through to the
                    // default branch.
                    final int MAX_RETRIES = 5;

                    @Override
                    public void onResponseFail(ErrorCode errorCode, String errorMessage,
                                               Map<String, String> fieldErrors) {

                        switch (errorCode) {
                            case GENERAL_ERROR:
                                // Retry a few times, then fall through to the fragment's failure handling
                                if (group_retries < MAX_RETRIES) {
                                    TeacherApp.log("GET GROUPS AND REDIRECT CALLING BECAUSE OF GENERAL_ERROR");
                                    getGroupsAndRedirect();
                                    group_retries++;
                                    break;
                                }
                            // The GENERAL_ERROR case deliberately falls through to here once the
                            // retries are used up. Every other error code comes straight here and
                            // goes to the fragment's own onResponseFail.
                            default:
                                SignUpFragment.this.onResponseFail(errorCode, errorMessage, fieldErrors);
                        }
                    }
                }
        );
    }

    /**
     * Chains three requests: post the user, then request a token, then fetch groups and experiment
     * variables. A failure in the post or the token step is handed to this fragment's
     * onResponseFail.
     */
    protected void createUser(User user) {
        RestDispatcher.getInstance().getUserOperations().postUser(
                user,
                new RemindRequest.OnResponseSuccessListener<User>() {
                    @Override
                    public void onResponseSuccess(User response, Bundle additionalData) {

                        User userCredentials = new User();
                        userCredentials.setEmail(SharedPrefUtils.USER_PREFS.getString("email"));
                        // The token request uses the email and password read back from USER_PREFS,
                        // not the fields of the posted user or of its response.
                        userCredentials.setPassword(SharedPrefUtils.USER_PREFS.getString("password"));

                        RestDispatcher.getInstance().getSessionOperations().getToken(
                                userCredentials,
                                new RemindRequest.OnResponseSuccessListener<UserWithToken>() {
                                    @Override
                                    public void onResponseSuccess(UserWithToken response, Bundle additionalData) {
                                        getGroupsAndRedirect();
                                        // Experiment variables are requested with no listeners, so
                                        // their outcome does not affect the redirect.
                                        RestDispatcher.getInstance().getExperimentsOperations().getExperimentVariables(null, null);
                                    }
                                }, SignUpFragment.this); //return to post user onResponseFail
                    }
                }, this); //return to post user onResponseFail

        // The tracking event is sent as soon as the request is issued, before any response
        // arrives.
        GAHelper.sendEventTracking(R.id.ai_sign_up);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.sign_up_menu, menu);
        getActivity().setTitle(getTitle());
    }

    /**
     * doInBackground publishes the account email addresses as progress, which fills the email
     * field early. Its result is the set of contact name parts, which onPostExecute hands to the
     * name fields.
     */
    class SetupEmailAutoCompleteTask extends AsyncTask<Void, Collection<String>, Collection<String>> {

        @Override
        protected void onProgressUpdate( Collection<String>... emails ) {
            addEmailsToAutoComplete(emails[0]);
        }

        @Override
        protected Collection<String> doInBackground(Void... params) {

            // Holds lowercased addresses, so accounts that differ only in letter case are counted
            // once.
            Set<String> emailSet = new HashSet<String>();

            //Collect the email addresses of the accounts on the device.
            Account[] accounts = AccountManager.get(TeacherApp.getInstance()).getAccounts();

            StringBuilder select =  new StringBuilder(ContactsContract.CommonDataKinds.Email.DATA + " IN (");

            for ( Account account : accounts ) {
                if ( Patterns.EMAIL_ADDRESS.matcher(account.name).matches() &&
                        emailSet.add(account.name.toLowerCase(Locale.ENGLISH)) ) {
                    select.append("'");
                    select.append(account.name.toLowerCase(Locale.ENGLISH));
                    select.append("'");
                    select.append(", ");
                }
            }

            // With no email-shaped account names the task returns an empty set. The email field
            // then gets no adapter, and the name fields get an empty one.
            if ( emailSet.size() == 0 ) {
                return Collections.emptySet();
            }
            publishProgress(emailSet);

            select.delete(select.length() - 2, select.length());
            select.append(") COLLATE NOCASE");
            // The variable is reused to collect name parts; the email addresses have already been
            // published.
            emailSet = new HashSet<String>();
            // Looks up the contacts that have these email addresses
            Cursor c = null;
            // If the fragment is detached there is no ContentResolver, so the query is skipped and
            // an empty set is returned.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                c = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null, select.toString(), null, null);
            }

            // Collect the parts of each contact's display name
            if (c != null) {
                while (c.moveToNext()) {

                    String username = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                    /*
                     * Null names and names that are email addresses are not
                     * used for autocomplete.
                     */
                    if (username == null || Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
                        continue;
                    }
                    // Splits on single spaces, so "Ana Lee" adds "Ana" and "Lee". Repeated spaces
                    // add empty strings. The set removes duplicate parts across contacts.
                    Collections.addAll(emailSet, username.split(" "));
                }

                // The cursor is closed once every row has been read.
                c.close();
            }

            return emailSet;
        }

        @Override
        protected void onPostExecute(Collection<String> result) {
            addNamesToAutoComplete(result);
        }
    }
}
