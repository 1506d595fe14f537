package com.garvonix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.collection.ArrayMap;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.mobsandgeeks.saripaar.annotation.MatchServerErrors;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.loaders.DataLoaded;
import com.garvonix.loaders.LoaderFactory;
import com.garvonix.loaders.old.AndroidContactInfoLoader;
import com.garvonix.loaders.old.AndroidContactLoader;
import com.garvonix.loaders.old.InvitedContactsLoader;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Group;
import com.garvonix.model.Invitation;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableFieldTapListener;
import com.garvonix.ui.adapters.ABookContactsAdapter;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.LifecycleCallback;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own loader callback, text watcher, editor-action listener, row-add listener and
 * dialog listener, so all user input and all loaded data meet in the fields below.
 */
public class AddressBookInviteFragment extends FormSubmitFragment implements LoaderManager.LoaderCallbacks, TextWatcher, View.OnClickListener, TextView.OnEditorActionListener,
        ABookContactsAdapter.OnContactAddListener, ConfirmationDialogFragment.UserSelectionListener, ContactInviteFragment.OnContactMethodSelectedListener, LifecycleCallback {

    public static final String                     TAG                              = AddressBookInviteFragment.class.getName();
    public static final String                     DIRECT_ADD_LEGAL_DIALOG_TAG      = "direct_add_legal_dialog_tag";
    /**
     * Used both as the dialog's request id and as the target request code, and onApprove matches
     * on it to replay the pending contact.
     */
    private static final int                       DIRECT_ADD_LEGAL_CONFIRMATION    = 1;
    private MergeAdapter                           adapter;
    private ABookContactsAdapter                   uninvitedAdapter;
    private ABookContactsAdapter                   invitedAdapter;
    private TextView                               emptyTextView;

    private TextView                               uninvitedHeader;
    private TextView                               invitedHeader;
    /**
     * Delivered by loader 16 and passed into every new loader 14; it is null until that first load
     * finishes.
     */
    private Map<String, AndroidContact>            allContacts;
    /**
     * Lookup data from loader 15, passed into loader 14; null before the first load and again
     * after a reset.
     */
    private Set<String>                            invitedSet;
    private long                                   groupId;
    private ProgressBar                            inviteProgressBar;
    private FrameLayout                            mmaWarning;
    /**
     * Validation rules for the typed recipient: it is required and must be at least one character
     * long, and server errors for "recipient" are tied to this field.
     */
    @MatchServerErrors("recipient")
    @Required
    @TextRule(minLength = 1)
    private EnhancedEditText                       filterTextView;
    private View                                   addButton;
    /**
     * Filled asynchronously by the one-time group load, so it can still be null when the consent
     * link is tapped.
     */
    private @Nullable
    Group                      group;
    /**
     * Lower-case-insensitive address suffixes that parseContactInfo refuses as e-mail recipients.
     */
    private String[]                               unsupportedEmails;
    /**
     * Holds the contact while the legal dialog is open, so onApprove can replay onContactAdd with
     * it.
     */
    private AndroidContact                         selectedContact;
    /**
     * Text submitted through the form button; the success callback compares the field against it
     * to tell a manual invite from a list pick.
     */
    private String                                 manuallyInvitedContact;
    /**
     * Set and cleared by the notification's lifecycle callbacks so that a second success
     * notification is not shown while one is on screen.
     */
    private boolean                                isSuccessNotificationShowing;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_book_invite, container, false);
        // The "group_id" argument is required; getArguments() must not be null here.
        groupId = getArguments().getLong("group_id");
        // The callback only stores the group; nothing else waits for it.
        LoaderFactory.getInstance()
            .groupById(groupId, new DataLoaded<Group>() {
                @Override
                public void onDataLoaded(Group object) {
                    group = object;
                }
            })
            .runOneTimeOnly();
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        filterTextView = ViewFinder.byId(view, R.id.invite_from_abook_edittext);
        addButton = view.findViewById(R.id.invite_from_abook_button);
        inviteProgressBar = ViewFinder.byId(view, R.id.invite_progress_indicator);
        mmaWarning = ViewFinder.byId(view, R.id.mma_warning);
        uninvitedHeader = (TextView) inflater.inflate(R.layout.contact_list_header, listView, false);
        uninvitedHeader.setText(ResUtil.getString(R.string.uninvited_contact_header));
        invitedHeader = (TextView) inflater.inflate(R.layout.contact_list_header, listView, false);
        invitedHeader.setText(ResUtil.getString(R.string.invited_contacts_header));

        // 0 = uninvited contacts, 1 = invited contacts
        uninvitedAdapter = new ABookContactsAdapter(getActivity(), this, 0);
        invitedAdapter = new ABookContactsAdapter(getActivity(), this, 1);
        adapter = new MergeAdapter();
        // Both headers start inactive (left out of the list) and are activated only when loader 14
        // delivers a non-empty section.
        adapter.addView(uninvitedHeader, true);
        adapter.addAdapter(uninvitedAdapter);
        adapter.addView(invitedHeader, true);
        adapter.addAdapter(invitedAdapter);
        adapter.setActive(uninvitedHeader, false);
        adapter.setActive(invitedHeader, false);

        // On Android, passing null still makes the header clickable, so taps on a header are
        // consumed and do nothing.
        uninvitedHeader.setOnClickListener(null);
        invitedHeader.setOnClickListener(null);
        emptyTextView = (TextView) view.findViewById(android.R.id.empty);
        // The setting is a comma-separated suffix list, e.g. "a.edu,b.org" gives ["a.edu",
        // "b.org"].
        unsupportedEmails = TextUtils.split(SharedPrefUtils.SETTINGS_PREFS.getString("manual_invite_unsupported_email_post_fix"), ",");
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyTextView);
        filterTextView.setOnTouchListener(new TrackableFieldTapListener<>(this, "manual_input"));
        filterTextView.addTextChangedListener(this);
        filterTextView.setOnEditorActionListener(this);
        int filterTextHintResource = DeviceUtils.isDeviceInCountryWithSMS() ? R.string.find_from_abook_hint_sms : R.string.find_from_abook_hint_no_sms;
        filterTextView.setHint(filterTextHintResource);
        // Runs once for the initial text so the empty-list message and the warning match it before
        // any typing.
        updateUiForFilterText();
        // 16 = contact info loader, 15 = invited contacts loader
        getLoaderManager().initLoader(16, null, this);
        getLoaderManager().initLoader(15, null, this);
        // Called after updateUiForFilterText so the submit button always starts disabled.
        setSubmitButtonEnabled(false);
        return view;
    }

    @Override
    public String getScreenName(Map<String, Object> properties) {
        return "manual_invite";
    }

    @Override
    protected String getSubmitTrackingName() {
        return "send_invite";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_abook_invite, menu);
    }

    @Override
    protected SubmitButton getSubmitButton() {
        return SubmitButton.button(addButton);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean didHandleEvent = true;
        switch (item.getItemId()) {
            case R.id.abook_invite_help:
                // Skips the dialog when a fragment transaction is not allowed; the tap is not
                // tracked then either.
                if (isTransactionSafe()) {
                    final boolean isDeviceInCountryWithSMS = DeviceUtils.isDeviceInCountryWithSMS();
                    int titleText = isDeviceInCountryWithSMS ? R.string.activity_address_book_invite_label_sms
                            : R.string.activity_address_book_invite_label_no_sms;
                    int messageText = isDeviceInCountryWithSMS ? R.string.abook_invite_help_sms : R.string.abook_invite_help_no_sms;
                    InfoDialogFragment.Builder infoFragment = new InfoDialogFragment.Builder(null) //
                            .setTitle(getText(titleText)) //
                            .setMessage(getText(messageText));
                    infoFragment.build().show(getFragmentManager(), null);
                    ArrayMap<String, Object> properties = new ArrayMap<>();
                    properties.put("ui_element_name", "help_tooltip");
                    properties.put("screen_name", getScreenName(properties));
                    RemindEventHelper.sendTapEvent(properties);
                }
                break;
            default:
                didHandleEvent = super.onOptionsItemSelected(item);
        }
        return didHandleEvent;
    }

    @Override
    public
    @Nullable
    Loader onCreateLoader(int id, Bundle args) {
        Context context = getActivity();
        // Returns no loader when the fragment is detached.
        if (context == null) {
            return null;
        }
        Loader loader;
        switch (id) {
            case 15: // invited contacts
                loader = new InvitedContactsLoader(context, groupId);
                break;
            case 14: // local contacts filtered by the entered text
                // Loader 14 captures the text, allContacts and invitedSet at creation, which is
                // why every change to them restarts it.
                String text = filterTextView.getText().toString();
                loader = new AndroidContactLoader(context, allContacts, text, invitedSet);
                break;
            case 16: // contact info
                loader = new AndroidContactInfoLoader(context, DeviceUtils.isDeviceInCountryWithSMS());
                break;
            default:
                // Only ids 14, 15 and 16 are valid.
                throw new IllegalArgumentException(String.format("Invalid loader id [%s]", id));
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()) {
            case 15:
                invitedSet = (Set<String>) data;
                getLoaderManager().restartLoader(14, null, this);
                break;
            case 14:
                // A null result leaves the previous lists on screen.
                if (data != null) {
                    AndroidContactLoader.Result result = (AndroidContactLoader.Result) data;
                    uninvitedAdapter.setList(result.getUninvitedContacts());
                    invitedAdapter.setList(result.getInvitedContacts());
                    // Each header is shown only when its section has rows, e.g. an empty invited
                    // list hides the invited header.
                    adapter.setActive(uninvitedHeader, !uninvitedAdapter.isEmpty());
                    adapter.setActive(invitedHeader, !invitedAdapter.isEmpty());
                }
                break;
            case 16:
                allContacts = (Map<String, AndroidContact>) data;
                getLoaderManager().restartLoader(14, null, this);
                break;
            default:
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case 15:
                // Recomputes the lists without any invited data instead of keeping stale data.
                invitedSet = null;
                getLoaderManager().restartLoader(14, null, this);
                break;
            case 14:
                uninvitedAdapter.setList(null);
                invitedAdapter.setList(null);
                adapter.setActive(uninvitedHeader, false);
                adapter.setActive(invitedHeader, false);
                break;
            case 16:
                // Destroys loader 14, which clears both sections through its own reset branch,
                // because loader 14 depends on this loader's contacts.
                getLoaderManager().destroyLoader(14);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // DO NOTHING
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // DO NOTHING
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text changes that arrive when a transaction is not safe are ignored until the next edit.
        if (isTransactionSafe()) {
            getLoaderManager().restartLoader(14, null, this);
            updateUiForFilterText();
        }
    }

    @Override
    protected void onFormSubmitClick() {
        final String contactInfo = filterTextView.getText().toString();
        // The typed text also serves as the lookup key. The call returns true only if the text
        // parsed as a recipient, not whether the request succeeded.
        final boolean isSuccessful = validateAndInvite(contactInfo, null, contactInfo);
        if (isSuccessful) {
            // Set after the request is posted; the success handler reads it to decide whether to
            // clear the field.
            manuallyInvitedContact = contactInfo;
        }
    }

    @Override
    public void onContactAdd(AndroidContact contact) {
        if (isTransactionSafe() && contact != null) {
            // The legal disclaimer is shown until it has been approved once; after that, picks go
            // straight to the invite logic.
            final boolean hasSeenDirectAddLegal = SharedPrefUtils.FLAG_PREFS.getBoolean("seen_direct_add_legal_disclaimer");
            if (!hasSeenDirectAddLegal) {
                selectedContact = contact;
                String subString = ResUtil.getString(R.string.learn_more);
                // The "learn more" string is placed into the body and later made clickable, so
                // both must use the same text.
                String message = String.format(ResUtil.getString(R.string.direct_add_legal_body), subString);
                ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment.Builder(null) //
                        .setTitle(ResUtil.getString(R.string.direct_add_legal_title)) //
                        .setMessage(Html.fromHtml(message)) //
                        .setClickableSubstring(subString, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Does nothing until the group has loaded.
                                if (isTransactionSafe() && group != null) {
                                    Intent intent = DirectAddConsentFragment.getIntent(getContext(), group.hasChildren());
                                    startActivity(intent);
                                }
                            }
                        }) //
                        .setPositiveButtonText(ResUtil.getString(R.string.add)) //
                        .setNegativeButtonText(ResUtil.getString(R.string.go_back)).setRequestId(DIRECT_ADD_LEGAL_CONFIRMATION).build();
                // Targets this fragment so the dialog's choice arrives in onApprove or onCancel.
                dialogFragment.setTargetFragment(this, DIRECT_ADD_LEGAL_CONFIRMATION);
                dialogFragment.show(getFragmentManager(), DIRECT_ADD_LEGAL_DIALOG_TAG);
            } else {
                ContactInviteFragment fragment = new ContactInviteFragment();
                // Null lists count as zero. With 1 e-mail and 0 phones the contact is invited
                // directly; with 1 and 1, or with 0 and 0, the chooser dialog opens.
                int emailsCount = contact.getEmailAddresses() == null ? 0 : contact.getEmailAddresses().size();
                int phoneCount = contact.getPhoneNumbers() == null ? 0 : contact.getPhoneNumbers().size();
                if (emailsCount == 1 && phoneCount == 0) {
                    // The result is ignored, so an address that fails validation, such as an
                    // unsupported suffix, silently sends nothing.
                    validateAndInvite(contact.getEmailAddresses().get(0).getData(), contact.getName(), contact.getLookupKey());
                } else if (emailsCount == 0 && phoneCount == 1) {
                    validateAndInvite(contact.getPhoneNumbers().get(0).getData(), contact.getName(), contact.getLookupKey());
                } else {
                    Bundle args = new Bundle();
                    args.putSerializable("contact_key", contact);
                    fragment.setArguments(args);
                    fragment.setTargetFragment(this, 0);
                    // The chooser reports the picked value back through onContactInfoSelected.
                    fragment.show(getFragmentManager(), null);
                }
            }
        }
    }

    @Override
    public void onContactInfoSelected(String data, @Nullable String name, String lookupKey) {
        validateAndInvite(data, name, lookupKey);
    }

    private String parseContactInfo(final String contactInfo) {
        // Text type 1 is an e-mail address, 0 a phone number
        if (RemindTextUtils.validate(contactInfo, 1) && isEmailSupported(contactInfo)) {
            return "email://" + contactInfo;
        } else if (DeviceUtils.isDeviceInCountryWithSMS() && RemindTextUtils.validate(contactInfo, 0)) {
            return "sms://" + contactInfo;
        }
        return null;
    }

    /**
     * Matches by suffix. Both each listed suffix and the input are lower-cased before comparing.
     * With no list, every address passes.
     */
    private boolean isEmailSupported(final String contactInfo) {
        if (unsupportedEmails != null) {
            for (String unsupportedDomain : unsupportedEmails) {
                if (contactInfo.toLowerCase(Locale.US).endsWith(unsupportedDomain.toLowerCase(Locale.US))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The request is posted only when parsing succeeds; the return value reports parsing alone.
     */
    private boolean validateAndInvite(final String contactInfo, @Nullable String userName, String lookupKey) {
        final String recipient = parseContactInfo(contactInfo);
        final boolean hasContactInfo = recipient != null;
        if (hasContactInfo) {
            invite(recipient, userName, lookupKey);
        }
        return hasContactInfo;
    }

    private void invite(final String recipient, @Nullable String userName, String lookupKey) {
        final Invitation invitation = new Invitation();
        invitation.setRecipient(recipient);
        invitation.setName(userName);
        // Swaps the button for a spinner while the request runs; both response callbacks swap them
        // back.
        addButton.setVisibility(View.INVISIBLE);
        inviteProgressBar.setVisibility(View.VISIBLE);
        API.v2()
            .classes()
            .postGroupInvitation(getArguments().getLong("group_id"), lookupKey, invitation,
                    new RemindRequest.OnResponseSuccessListener<Invitation>() {
                        @Override
                        public void onResponseSuccess(int statusCode, Invitation object, Bundle bundle) {
                            inviteProgressBar.setVisibility(View.INVISIBLE);
                            addButton.setVisibility(View.VISIBLE);
                            showSuccessNotification(invitation);
                            // Only a manual invite whose text is still in the field clears it. The
                            // field clears and a per-group flag is set, e.g.
                            // "user_has_sent_manual_invite_for_group_42", which later hides the
                            // warning.
                            if (filterTextView.getText().toString().equals(manuallyInvitedContact)) {
                                SharedPrefUtils.USER_PREFS.putBoolean(
                                        String.format("user_has_sent_manual_invite_for_group_%s", getArguments().getLong("group_id")), true);
                                // Clearing the text fires afterTextChanged, which re-filters the
                                // list and refreshes the button and warning.
                                filterTextView.setText("");
                                manuallyInvitedContact = null;
                            }
                        }
                    }, new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(int statusCode, ApiErrorCode errorCode, String errorMessage, Map<String, String> formErrors) {
                            // Hands the error to the base form handling first, then resets the
                            // controls and clears the field whatever the error was.
                            AddressBookInviteFragment.this.onResponseFail(statusCode, errorCode, errorMessage, formErrors);
                            inviteProgressBar.setVisibility(View.INVISIBLE);
                            addButton.setVisibility(View.VISIBLE);
                            filterTextView.setText("");
                            manuallyInvitedContact = null;
                        }
                    });
    }

    @Override
    protected void setProgressIndicator(boolean show) {
        // Only hiding is handled; invite() shows the spinner itself.
        if (!show) {
            inviteProgressBar.setVisibility(View.INVISIBLE);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter key or the keyboard's search action
        if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Consumes Enter and the search action to close the keyboard without submitting.
            hideKeyboard();
            return true;
        }
        return false;
    }

    private void updateUiForFilterText() {
        final String contactInfo = filterTextView.getText().toString();
        final boolean isContactInfoValid = parseContactInfo(contactInfo) != null;
        // The button is enabled only while the text parses as a recipient.
        setSubmitButtonEnabled(isContactInfoValid);
        emptyTextView.setText(isContactInfoValid ? R.string.address_book_empty_can_invite : R.string.address_book_empty);
        final boolean hasSentMMAInvite = SharedPrefUtils.USER_PREFS.getBoolean(String.format("user_has_sent_manual_invite_for_group_%s", groupId), false);
        if (hasSentMMAInvite) {
            mmaWarning.setVisibility(View.GONE);
        } else {
            boolean isContactsEmpty = TextUtils.isEmpty(filterTextView.getText().toString());
            // The warning fades in only on the change from hidden to visible, so further typing
            // does not replay the animation; an empty field hides it.
            if (!isContactsEmpty && mmaWarning.getVisibility() != View.VISIBLE) {
                mmaWarning.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
                mmaWarning.setVisibility(View.VISIBLE);
            } else if (isContactsEmpty) {
                mmaWarning.setVisibility(View.GONE);
            }
        }
    }

    private void showSuccessNotification(Invitation invite) {
        Context context = getActivity();
        // Does nothing when the fragment is detached or a notification is already showing.
        if (context != null && !isSuccessNotificationShowing) {
            Crouton crouton = ViewUtils.makeContactInvitedCrouton(getActivity(), invite);
            // This fragment receives onDisplayed and onRemoved, which drive
            // isSuccessNotificationShowing.
            crouton.setLifecycleCallback(this);
            crouton.show();
        }
    }

    @Override
    public void onDisplayed() {
        isSuccessNotificationShowing = true;
    }

    @Override
    public void onRemoved() {
        isSuccessNotificationShowing = false;
    }

    @Override
    public void onApprove(int requestId, Bundle extras) {
        switch (requestId) {
            case DIRECT_ADD_LEGAL_CONFIRMATION:
                // The flag is stored before the replay so that onContactAdd takes the direct
                // invite branch instead of showing the dialog again.
                SharedPrefUtils.FLAG_PREFS.putBoolean("seen_direct_add_legal_disclaimer", true);
                onContactAdd(selectedContact);
                break;
            default:
        }
    }

    @Override
    public void onCancel(int requestId, Bundle extras) {
    }
}
