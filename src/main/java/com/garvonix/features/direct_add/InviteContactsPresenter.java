/*
 * Runs the invite-contacts screen. It loads the group and the device contacts, and for each
 * contact tap it shows the one-time direct-add disclaimer, invites directly, or asks which address
 * to use, then posts each invitation to the API. Both loads store their result here and call
 * updateView, so the list appears once the contacts arrive, whatever the order. A flag in
 * FLAG_PREFS records that the disclaimer was accepted, and until it is set a tap only shows the
 * disclaimer. Each invitation is marked on screen before the request is sent and unmarked if the
 * request fails.
 */
package com.garvonix.features.direct_add;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.TeacherApp;
import com.garvonix.loaders.AndroidContactsLoader;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.Invitation;
import com.garvonix.models.Group;
import com.garvonix.network.API;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;
import com.garvonix.network.RemindRequestException;
import com.garvonix.repos.GroupCallbackRepo;
import com.garvonix.repos.GroupRepoImpl;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.SharedPrefUtils;

import java.util.List;
import java.util.Locale;

class InviteContactsPresenter extends BasePresenter<InviteContactsViewer> {
    /**
     * Null until getGroupById answers, so viewer calls that take the group must cope with null.
     */
    @Nullable private Group group;
    @Nullable private List<AndroidContact> contacts;
    /**
     * The contact tapped while the disclaimer was pending, kept so onDirectAddPermissionConfirmed
     * can replay that tap.
     */
    private AndroidContact selectedContact;
    /**
     * Comma-separated email suffixes, read from settings once when the presenter is built. Emails
     * that end in any of them are not sent as email invites.
     */
    private String[] unsupportedEmails = TextUtils.split(
            SharedPrefUtils.SETTINGS_PREFS.getString("manual_invite_unsupported_email_post_fix"), ",");

    /**
     * The SMS-country flag is fixed when the loader is built, and onDataLoaded stores the list and
     * refreshes the view.
     */
    AndroidContactsLoader contactsLoader = new AndroidContactsLoader(TeacherApp.getInstance(), DeviceUtils.isDeviceInCountryWithSMS()) {
        @Override
        public void onDataLoaded(List<AndroidContact> data) {
            contacts = data;
            updateView();
        }
    };
    GroupCallbackRepo groupRepo = new GroupRepoImpl();
    private final long groupId;

    InviteContactsPresenter(long groupId) {
        super(InviteContactsViewer.class);
        this.groupId = groupId;
    }

    @Override
    public void initialize() {
        // Each load calls updateView when it finishes, and they may finish in either order.
        groupRepo.getGroupById(groupId, new OnResponseSuccessListener<Group>() {
            @Override
            public void onResponseSuccess(Group data) {
                group = data;
                updateView();
            }
        });
        contactsLoader.runOneTimeOnly();
    }

    @Override
    public void cleanup() {
    }

    @Override
    protected void doUpdateView() {
        // An empty or not-yet-loaded list leaves the view untouched.
        if (contacts != null && contacts.size() > 0) {
            viewer().displayContacts(contacts);
        }
    }

    void onContactAddClick(final AndroidContact androidContact) {
        // Until the disclaimer is accepted, the tap is kept in selectedContact and only the
        // disclaimer is shown; no invitation is sent.
        if (!SharedPrefUtils.FLAG_PREFS.getBoolean("seen_direct_add_legal_disclaimer")) {
            selectedContact = androidContact;
            viewer().showDirectAddDisclaimer(group);
        } else {
            // Null lists count as zero. Exactly one email and no phones, or one phone and no
            // emails, invites at once. Anything else, such as one email plus one phone or no
            // details at all, opens the chooser.
            int numberOfEmails = androidContact.getEmailAddresses() == null ? 0 : androidContact.getEmailAddresses().size();
            int numberOfNumbers = androidContact.getPhoneNumbers() == null ? 0 : androidContact.getPhoneNumbers().size();
            if (numberOfEmails == 1 && numberOfNumbers == 0) {
                String onlyEmail = androidContact.getEmailAddresses().get(0).getData();
                validateAndInvite(onlyEmail, androidContact.getName(), androidContact.getLookupKey());
            } else if (numberOfEmails == 0 && numberOfNumbers == 1) {
                String onlyNumber = androidContact.getPhoneNumbers().get(0).getData();
                validateAndInvite(onlyNumber, androidContact.getName(), androidContact.getLookupKey());
            } else {
                viewer().showContactInfoChooserDialog(androidContact);
            }
        }
    }


    private void validateAndInvite(String contactInfo, @Nullable String contactName, final String contactHash) {
        final String recipient = parseContactInfo(contactInfo);
        // A value that fails parsing is dropped, and the user sees no message.
        if (!TextUtils.isEmpty(recipient)) {
            // The row is marked and Next is shown before the request returns. Only failure has a
            // handler, and it shows the error and reverses the mark.
            viewer().markContactAsAdded(contactHash);
            viewer().showNextButton();
            Invitation invitation = new Invitation();
            invitation.setRecipient(recipient);
            invitation.setName(contactName);
            API.v2().classes().postGroupInvitation(groupId, contactHash, invitation, null, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    viewer().showError(error);
                    viewer().unmarkContactAsAdded(contactHash);
                }
            });
        }
    }

    /**
     * Returns a prefixed contact if contactInfo is a valid contact, otherwise returns null.
     */
    private String parseContactInfo(String contactInfo) {
        String result = null;
        if (RemindTextUtils.validate(contactInfo, 1) && isEmailSupported(contactInfo)) {
            result = "email://" + contactInfo;
        } else if (DeviceUtils.isDeviceInCountryWithSMS() && RemindTextUtils.validate(contactInfo, 0)) {
            result = "sms://" + contactInfo;
        }
        return result;
    }

    private boolean isEmailSupported(String contactInfo) {
        if (unsupportedEmails != null) {
            for (String emailPostFix : unsupportedEmails) {
                if (contactInfo.toLowerCase(Locale.US).endsWith(emailPostFix.toLowerCase(Locale.US))) {
                    return false;
                }
            }
        }
        return true;
    }

    public void onContactInfoSelected(String contactInfo, String contactName, String contactHash) {
        // Entry point for the chooser's pick, which runs through the same validation and posting
        // as a single-detail tap.
        validateAndInvite(contactInfo, contactName, contactHash);
    }

    void onDirectAddLegalDisclaimerConfirmed() {
        // The flag is stored before the consent screen opens, so later taps skip the disclaimer
        // whatever happens on that screen.
        SharedPrefUtils.FLAG_PREFS.putBoolean("seen_direct_add_legal_disclaimer", true);
        viewer().showDirectAddConsentDialog(group);
    }

    void onDirectAddPermissionConfirmed() {
        // Once the disclaimer flag is set, this replay takes the invite-or-chooser branch of
        // onContactAddClick.
        this.onContactAddClick(selectedContact);
    }

    void onNextButtonClicked(boolean isFromOnboarding) {
        if (isFromOnboarding) {
            viewer().closeAndGoToNux();
        } else {
            viewer().close();
        }
    }

    /**
     * The group must be non-null, and the fragment checks this before it calls.
     */
    public void onLearnMoreClicked(Group group) {
        viewer().showLearnMore(group.hasChildren());
    }
}
