package com.garvonix.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import com.garvonix.model.AndroidContact;
import com.garvonix.model.AndroidContactInfo;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Group;
import com.garvonix.model.Invitation;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.InviteToClassViewer;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class InviteToClassPresenter extends BasePresenter<InviteToClassViewer> {

    /**
     * Suffixes from a comma-separated setting, matched case-insensitively against the end of an
     * address.
     */
    private String[] unsupportedEmails;

    public InviteToClassPresenter() {
        // Read once per presenter, so a later change to the setting only affects presenters
        // created afterwards.
        unsupportedEmails = TextUtils.split(SharedPrefUtils.SETTINGS_PREFS.getString("manual_invite_unsupported_email_post_fix"), ",");
    }

    public void onInitialDataNeeded() {
        API.v2().classes().getGroups(new RemindRequest.OnResponseSuccessListener<Group[]>() {
            @Override
            public void onResponseSuccess(int statusCode, Group[] response, Bundle additionalData) {
                // Owned groups are filtered before the setupDone check; a null response yields an
                // empty list.
                ArrayList<Group> ownedGroups = new ArrayList<>();
                if (response != null) {
                    for (Group group : response) {
                        if (group.getType() == Group.Type.OWNED) {
                            ownedGroups.add(group);
                        }
                    }
                }

                if (setupDone()) {
                    viewer().showListData(ownedGroups);
                }
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(int statusCode, ApiErrorCode apiError, String message, Map<String, String> fieldToErrorMsg) {
                if (setupDone()) {
                    viewer().onResponseFail(statusCode, apiError, message, fieldToErrorMsg);
                }
            }
        });
    }

    /**
     * An address that is neither a usable email nor a usable phone number is dropped silently: no
     * request is sent and the viewer is not told.
     */
    public void inviteConfirmed(long groupId, String contactKey, String lookupKey) {
        String recipientKey = validatedContact(contactKey);
        if (recipientKey != null) {
            invite(groupId, recipientKey, lookupKey);
        }
    }

    public void onGroupClicked(Group item) {
        viewer().showInviteConfirmation(item);
    }

    /**
     * Passes on the result of parseContactInfo, which is null when the contact is not accepted.
     */
    private String validatedContact(String contactKey) {
        String recipientKey = parseContactInfo(contactKey);

        if (recipientKey == null) {
            recipientKey = null;
        }
        return recipientKey;
    }

    private String parseContactInfo(String contactKey) {
        return RemindTextUtils.validate(contactKey, 1) && isEmailSupported(contactKey) ?
                "email://" + contactKey : DeviceUtils.isDeviceInCountryWithSMS() && RemindTextUtils.validate(contactKey, 0) ?
                "sms://" + contactKey : null;
    }

    private boolean isEmailSupported(String contactKey){
        boolean isSupported = true;
        if (unsupportedEmails != null) {
            for (String emailPostFix : unsupportedEmails) {
                if (contactKey.toLowerCase(Locale.US).endsWith(emailPostFix.toLowerCase(Locale.US))) {
                    isSupported = false;
                    break;
                }
            }
        }
        return isSupported;
    }

    /**
     * The Invitation carries only the recipient key; the lookup key travels alongside it in the
     * request.
     */
    private void invite(Long groupId, String recipientKey, String lookupKey) {
        Invitation invitation = new Invitation();
        invitation.setRecipient(recipientKey);
        API.v2().classes().postGroupInvitation(
                groupId, lookupKey, invitation, new RemindRequest.OnResponseSuccessListener<Invitation>() {
                    @Override
                    public void onResponseSuccess(int statusCode, Invitation response, Bundle additionalData) {
                        if(setupDone()) {
                            viewer().close();
                        }
                    }
                }, new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(int statusCode, ApiErrorCode apiError, String message, Map<String, String> fieldToErrorMsg) {
                        if (setupDone()) {
                            viewer().onResponseFail(statusCode, apiError, message, fieldToErrorMsg);
                        }
                    }

                });


    }

    @Override
    protected void updateView() {
    }

    @Override
    public void cleanup() {
    }

    /**
     * A null email or phone list counts as zero. When the contact has exactly one address in
     * total, it is either confirmed through a dialog (showDialog) or invited straight away. Any
     * other total, including zero, opens the multiple-contacts dialog with the whole contact.
     */
    public void dialog(AndroidContact activeContact, String className, long classId,
                       boolean showDialog) {
        int numEmails =
                activeContact.getEmailAddresses() == null ? 0 : activeContact.getEmailAddresses().size();
        int numPhones =
                activeContact.getPhoneNumbers() == null ? 0 : activeContact.getPhoneNumbers().size();
        Bundle contactKeyArgs = new Bundle();

        if (numEmails + numPhones == 1) {
            String contactKey = null;
            if (numEmails == 1 && numPhones == 0) {
                // The list element is cast to AndroidContactInfo to read its raw address.
                contactKey = ((AndroidContactInfo) activeContact.getEmailAddresses().get(0)).getData();
            } else if (numEmails == 0 && numPhones == 1) {
                contactKey = ((AndroidContactInfo) activeContact.getPhoneNumbers().get(0)).getData();
            }

            if (showDialog) {
                if (setupDone()) {
                    // These keys carry what is needed to call inviteConfirmed after the user
                    // accepts.
                    contactKeyArgs.putLong("group_id", classId);
                    contactKeyArgs.putString("contact_info", contactKey);
                    contactKeyArgs.putString("lookup_key", activeContact.getLookupKey());
                    viewer().displayConfirmationDialog(contactKeyArgs, className, activeContact.getName(),
                            contactKey);
                }
            } else {
                inviteConfirmed(classId, contactKey,
                        activeContact.getLookupKey());
            }
        } else {
            // The whole contact is serialized so the dialog can offer each of its addresses.
            contactKeyArgs.putSerializable("contact_key", activeContact);
            contactKeyArgs.putString("group_name", className);
            if (setupDone()) {
                viewer().displayMultipleContactsDialog(contactKeyArgs);
            }
        }
    }
}
