/*
 * Handles the registration step that asks whether the user's account email is their official
 * email. A yes posts a pending-admin request for the registration organization using that email,
 * then runs the admin-registered sync and a groups fetch. The viewer advances whether or not the
 * sync succeeds; only a failed post shows a network error. A no records that an official email is
 * needed and sends the user to the email-entry screen.
 */
package com.garvonix.ui.presenters;

import com.garvonix.arch.BasePresenter;
import com.garvonix.core.Crash;
import com.garvonix.core.RmdLog;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.shared.network.responses.BootResponse;
import com.garvonix.ui.viewers.AdminVerifyOfficialEmailViewer;
import com.garvonix.users.UserWrapper;

public class AdminVerifyOfficialEmailPresenter extends BasePresenter<AdminVerifyOfficialEmailViewer> {
    public AdminVerifyOfficialEmailPresenter() {
        super(AdminVerifyOfficialEmailViewer.class);
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {
        // The address is read from UserWrapper on each refresh, so it always reflects the current
        // account email.
        viewer().setEmail(UserWrapper.getInstance().getUserEmail());
    }

    @Override
    public void cleanup() {
    }

    public void onYesButtonPressed() {
        final String adminRole = UserWrapper.getInstance().getUserRegistrationAdminRole();
        final String userEmail = UserWrapper.getInstance().getUserEmail();
        // A boxed Long; the -1L comparison below unboxes it, so it compares values.
        final Long orgId = UserWrapper.getInstance().getRegistrationOrganizationId();

        // Checks that the user has an email and a valid org id before posting.
        Crash.assertNotEmpty(userEmail, null);
        Crash.assertFalse(orgId == -1L, "orgId is invalid: %s", orgId);

        // The progress bar stays on until one of the callbacks below turns it off.
        viewer().showProgressBar(true);

        V2.getInstance().organizations().postPendingAdmin(orgId, UserWrapper.getInstance().getUserId(), userEmail, adminRole, new RemindRequest.OnResponseSuccessListener() {
            @Override
            public void onResponseSuccess(int statusCode, Object data, RmdBundle rmdBundle) {
                // A sync failure is only logged; the user advances either way.
                V2.getInstance().sync().onAdminRegisteredSync(new RemindRequest.OnResponseSuccessListener<BootResponse>() {
                    @Override
                    public void onResponseSuccess(int statusCode, BootResponse data, RmdBundle rmdBundle) {
                        viewer().showProgressBar(false);
                        viewer().onOfficialEmailVerified();
                    }
                }, new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException e) {
                        RmdLog.error("Admin sync on registration completion failed");
                        viewer().showProgressBar(false);
                        viewer().onOfficialEmailVerified();
                    }
                });

                // Fired alongside the sync with null listeners, so its result is not observed
                // here.
                V2.getInstance().classes().getGroups(null, null);
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException e) {
                viewer().showProgressBar(false);
                viewer().showNetworkError(e);
            }
        });
    }

    public void onNoButtonPressed() {
        // The flag is stored on the user before the viewer switches to the email-entry screen.
        UserWrapper.getInstance().setOnboardingAdminNeedsOfficialEmail(true);
        viewer().goToEnterOfficialEmail();
    }
}
