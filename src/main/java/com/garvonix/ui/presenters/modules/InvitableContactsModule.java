package com.garvonix.ui.presenters.modules;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.garvonix.R;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.InvitableContactLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.InvitableContacts;
import com.garvonix.model.Invitation;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.Locale;

public class InvitableContactsModule extends BaseModule {

    @NonNull
    private final Listener listener;
    @NonNull
    private final String[] unsupportedEmails;

    /**
     * Holds the contact whose add was interrupted by the legal prompt, so it can be replayed once
     * the user approves.
     */
    @Nullable
    private AndroidContact contactToAddAfterLegal;

    /**
     * Becomes true after the first setPermissionGranted call, so callers can tell whether the
     * permission state has been reported yet.
     */
    private boolean initialized = false;
    private boolean hasPermissions = false;
    private long groupId;

    /**
     * Stays null until the first permitted start and is replaced whenever the group changes.
     */
    @Nullable
    InvitableContactLoader loader;

    public InvitableContactsModule(@NonNull Listener listener, long groupId) {
        this.listener = listener;
        this.groupId = groupId;
        // Because hasPermissions is still false here, this call only records groupId; loading
        // waits for setPermissionGranted.
        startLoaderForGroup(groupId);
        unsupportedEmails = TextUtils.split(SharedPrefUtils.SETTINGS_PREFS
                        .getString("manual_invite_unsupported_email_post_fix"),
                ",");
    }

    @Override
    public void updateView() {
        // The module owns no view, so a view update means asking the listener to re-check contact
        // permissions.
        listener.checkForPermissions();
    }

    /**
     * @return True if we should prompt the user for access to their contacts, false if not.
     */
    public boolean showPromptForPermission() {
        return !hasPermissions;
    }

    public void startLoaderForGroup(long groupId) {
        // The comparison must happen before groupId is overwritten, or a group switch would never
        // be detected.
        boolean groupChanged = groupId != this.groupId;
        this.groupId = groupId;
        // A restart needs a non-child user and permission, plus either a new group or no loader
        // yet. For example, calling setPermissionGranted(true) twice for the same group starts
        // only one loader.
        if (!UserUtils.isUserChild() && hasPermissions && (groupChanged || loader == null)) {
            if (loader != null) {
                // The old loader is unregistered so its callback stops delivering the previous
                // group's contacts.
                loader.unregister();
            }
            // Passing null clears the shown list until the new loader delivers data.
            listener.presentInvitableContacts(null);
            loader = Loaders.make().invitableContactLoader(groupId, DeviceUtils.isDeviceInCountryWithSMS(), new CallBack<InvitableContacts>() {
                @Override
                public void onDataLoaded(InvitableContacts data) {
                    listener.presentInvitableContacts(data);
                }
            });
            loader.start();
        }
    }

    /**
     * Shows the legal disclaimer first if it hasn't been seen yet, otherwise lets the user
     * pick the contact's info.
     */
    public void onContactAdded(AndroidContact contact) {
        // While the flag is unset, the legal prompt is shown instead of the selection dialog.
        if (!SharedPrefUtils.FLAG_PREFS.getBoolean("seen_direct_add_legal_disclaimer")) {
            String learnMore = ResUtil.getString(R.string.learn_more);
            // The learn-more text is inserted into the body so that the same string can be found
            // again below as the clickable substring.
            String fullString = String.format(ResUtil.getString(R.string.direct_add_legal_body), learnMore);

            contactToAddAfterLegal = contact;

            ConfirmationDialogFragment.Builder fragment = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(ResUtil.getString(R.string.direct_add_legal_title))
                    .setMessage(Html.fromHtml(fullString))
                    .setClickableSubstring(learnMore, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onLearnMoreClicked();
                        }
                    })
                    .setPositiveButtonText(ResUtil.getString(R.string.add))
                    .setNegativeButtonText(ResUtil.getString(R.string.go_back));

            // Approval is handled in onLegalPromptApproved, which replays the remembered contact.
            listener.showLegalPromptForResult(fragment);

        } else {
            listener.showContactSelectionDialog(contact);
        }
    }

    private void onLearnMoreClicked() {
        listener.showLearnMore();
    }

    /**
     * Helper for prefixing contact information with its type. Ex: Email will be prefixed
     * with email:// and a phone number will be prefixed with sms://. If a type could not be
     * determined, null is returned.
     *
     * @param contact Possible contact information.
     * @return Contact info parsed and appropriate protocol added.
     */
    private String parseContactInfo(String contact) {
        // The email form is tried first. An address ending in an unsupported suffix falls through
        // to the SMS check, which applies only in SMS countries; otherwise the result is null.
        if (RemindTextUtils.validate(contact, 1) && isEmailSupported(contact)) {
            return "email://" + contact;
        }

        if (DeviceUtils.isDeviceInCountryWithSMS() && RemindTextUtils.validate(contact, 0)) {
            return "sms://" + contact;
        }

        return null;
    }

    private boolean isEmailSupported(String email) {
        // The suffixes come from the comma-separated setting read in the constructor. Matching
        // ignores case, so the suffix "Abc" rejects an address ending in "aBC".
        for (String unsupportedEmail : unsupportedEmails) {
            // Both the suffix and the address are lowercased (Locale.US) before comparing.
            if (email.toLowerCase(Locale.US).endsWith(unsupportedEmail.toLowerCase(Locale.US))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Validate the user's contact info and then send. See
     * {@link #parseContactInfo(String)}.
     *
     * @param contact            Selected contact's info.
     * @param selectedName       Name of the selected contact.
     * @param contactLookup Contact lookup key.
     * @return True if the contact was invited, false if not.
     */
    private boolean validateAndInvite(
            String contact,
            @Nullable String selectedName,
            String contactLookup) {
        boolean validatedAndInvited = false;

        // A null url means neither form matched: nothing is posted and the listener gets no
        // callback.
        String url = parseContactInfo(contact);
        if (url != null) {
            invite(
                    url,
                    selectedName,
                    contactLookup);

            validatedAndInvited = true;
        }

        return validatedAndInvited;
    }

    private void invite(String url, @Nullable String selectedName, String contactLookup) {
        final Invitation invitation = new Invitation();
        invitation.setRecipient(url);
        invitation.setName(selectedName);
        // The groupId is read when the request is sent, so the invitation goes to whichever group
        // is current at that moment.
        API.v2().classes().postGroupInvitation(
                groupId,
                contactLookup,
                invitation,
                new RemindRequest.OnResponseSuccessListener<Invitation>() {
                    @Override
                    public void onResponseSuccess(int responseCode, Invitation content, Bundle state) {
                        // The listener receives the locally built invitation, not the response
                        // content.
                        listener.onContactInvited(invitation);
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException exception) {
                        listener.onContactInviteFail(exception);
                    }
                });
    }

    public void setPermissionGranted(boolean permissionGranted) {
        hasPermissions = permissionGranted;
        // The same groupId is passed, so the loader starts only if none exists yet and permission
        // is now granted.
        startLoaderForGroup(groupId);

        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void onQueryChanged(String newQueryText) {
        // Queries typed before a loader exists are dropped.
        if (loader != null) {
            loader.reloadWithQuery(newQueryText);
        }
    }

    public void onLegalPromptApproved() {
        // The flag is saved first so that the replayed onContactAdded takes the selection branch
        // instead of prompting again.
        SharedPrefUtils.FLAG_PREFS.putBoolean("seen_direct_add_legal_disclaimer", true);
        if (contactToAddAfterLegal != null) {
            AndroidContact toSubmit = contactToAddAfterLegal;
            // The field is cleared before the replay, so a later approval does not re-add the same
            // contact.
            contactToAddAfterLegal = null;
            onContactAdded(toSubmit);
        }
    }

    public void onContactInfoSelected(String info, @Nullable String contactName, String android_contact_lookup) {
        validateAndInvite(info, contactName, android_contact_lookup);
    }

    /**
     * These callbacks are implemented by the hosting view; each UI action and async result from
     * the module goes through one of them.
     */
    public interface Listener {
        void checkForPermissions();

        void presentInvitableContacts(InvitableContacts invitableContacts);

        void showLegalPromptForResult(ConfirmationDialogFragment.Builder builder);

        void showLearnMore();

        void showContactSelectionDialog(AndroidContact contact);

        void onContactInvited(Invitation invitation);

        void onContactInviteFail(RemindRequestException exception);
    }
}
