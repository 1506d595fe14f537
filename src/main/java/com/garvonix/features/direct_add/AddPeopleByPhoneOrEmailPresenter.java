package com.garvonix.features.direct_add;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.model.Invitation;
import com.garvonix.models.Group;
import com.garvonix.network.API;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.repos.GroupCallbackRepo;
import com.garvonix.repos.GroupRepoImpl;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.SharedPrefUtils;

import java.util.Locale;

class AddPeopleByPhoneOrEmailPresenter extends BasePresenter<AddPeopleByPhoneOrEmailViewer> {

    /**
     * Null until the asynchronous lookup in initialize returns; doUpdateView shows nothing before
     * then.
     */
    @Nullable
    private Group group;
    private String[] unsupportedEmails;

    GroupCallbackRepo groupRepo = new GroupRepoImpl();
    private final long groupId;

    AddPeopleByPhoneOrEmailPresenter(long groupId) {
        super(AddPeopleByPhoneOrEmailViewer.class);

        // The suffix list is read once per presenter, so a changed setting only affects presenters
        // created later.
        unsupportedEmails = TextUtils.split(SharedPrefUtils.SETTINGS_PREFS.getString("manual_invite_unsupported_email_post_fix"), ",");
        this.groupId = groupId;
    }

    @Override
    public void initialize() {
        groupRepo.getGroupById(groupId, new OnResponseSuccessListener<Group>() {
            @Override
            public void onResponseSuccess(Group group) {
                AddPeopleByPhoneOrEmailPresenter.this.group = group;
                updateView();
            }
        });
    }

    @Override
    protected void doUpdateView() {
        if (group != null) {
            viewer().setClassName(group.getClassName());
            viewer().showDirectAddDisclaimer();
        }
    }

    @Override
    public void cleanup() {

    }

    /**
     * recipient is the scheme-prefixed address and lookupKey the raw text the user typed; success
     * hands the server's returned invitation to the viewer, failure the request exception.
     */
    private void sendInvite(String recipient, @Nullable String name, final String lookupKey) {
        Invitation invitation = new Invitation();
        invitation.setRecipient(recipient);
        invitation.setName(name);

        API.v2()
                .classes()
                .postGroupInvitation(
                        groupId,
                        lookupKey,
                        invitation,
                        new RemindRequest.OnResponseSuccessListener<Invitation>() {
                            @Override
                            public void onResponseSuccess(int statusCode, Invitation data, RmdBundle additionalData) {
                                viewer().showAddContactSuccess(data);
                            }
                        },
                        new RemindRequest.OnResponseFailListener() {
                            @Override
                            public void onResponseFail(RemindRequestException error) {
                                viewer().showError(error);
                            }
                        }
                );
    }

    private String parseContactInfo(String contact) {
        // validation type 1 checks an email address, 0 a phone number
        if (RemindTextUtils.validate(contact, 1) && isEmailSupported(contact)) {
            return "email://" + contact;
        } else if (DeviceUtils.isDeviceInCountryWithSMS() && RemindTextUtils.validate(contact, 0)) {
            return "sms://" + contact;
        } else {
            return null;
        }
    }

    private boolean isEmailSupported(String email) {
        if(unsupportedEmails != null) {
            for (String postFix : unsupportedEmails) {
                if (email.toLowerCase(Locale.US).endsWith(postFix.toLowerCase(Locale.US))) {
                    return false;
                }
            }
        }
        return true;
    }

    void onNameChanged(String name, String phoneOrEmail) {
        viewer().showAddButton(isValid(name, phoneOrEmail));
    }

    void onPhoneOrEmailChanged(String name, String phoneOrEmail) {
        viewer().showAddButton(isValid(name, phoneOrEmail));
    }

    void onAddClick(String name, String phoneOrEmail) {
        String parsedContact = parseContactInfo(phoneOrEmail);
        // isEmpty also covers the null returned when no format matched.
        if (TextUtils.isEmpty(parsedContact)) {
            viewer().showInvalidPhoneOrEmailError();
        } else {
            sendInvite(parsedContact, name, phoneOrEmail);
        }
    }

    private boolean isValid(String name, String phoneOrEmail) {
        // Requires at least 2 name characters and 6 contact characters, e.g. ("Al", "55512") is
        // false and ("Al", "555123") true; this only toggles Add, and the format check waits for
        // the click.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phoneOrEmail) && name.length() > 1 && phoneOrEmail.length() > 5;
    }

    void onDoneClick(boolean isFromOnboarding) {
        // From onboarding the NUX screen is opened first and close still runs afterwards;
        // otherwise the activity just finishes.
        if(isFromOnboarding) {
            viewer().closeAndGoToNux();
        }
        viewer().close();
    }

    void onLearnMoreClick() {
        // The learn-more link only exists after showDirectAddDisclaimer, which doUpdateView calls
        // once the group has loaded.
        viewer().launchLearnMoreLink(group.hasChildren());
    }

    void onNameFieldFocus() {
        viewer().hideDisclaimer();
    }

    void onPhoneOrEmailFieldFocus() {
        viewer().hideDisclaimer();
    }
}
