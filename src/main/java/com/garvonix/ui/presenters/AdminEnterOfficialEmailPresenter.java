/*
 * Runs the step where a registering admin types an official email for the organization stored as
 * their registration organization. initialize reads that organization id, doUpdateView shows the
 * current email, and onEmailChanged keeps a trimmed copy and toggles the Next button.
 * onNextPressed checks the email against the app's email pattern, then posts a pending-admin
 * request. On success it starts the admin-registered sync and a groups fetch. Whether the sync
 * succeeds or fails, the viewer moves past this step; only a failed post keeps the user here with
 * a network error.
 */
package com.garvonix.ui.presenters;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garvonix.arch.BasePresenter;
import com.garvonix.core.Crash;
import com.garvonix.core.RmdLog;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.shared.network.responses.BootResponse;
import com.garvonix.ui.viewers.AdminEnterOfficialEmailViewer;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.RemindPatterns;

public class AdminEnterOfficialEmailPresenter extends BasePresenter<AdminEnterOfficialEmailViewer> {
    /**
     * Trimmed text of the field; starting empty keeps Next off until something is typed.
     */
    @NonNull private String email = "";
    private long orgId;

    public AdminEnterOfficialEmailPresenter() {
        super(AdminEnterOfficialEmailViewer.class);
    }

    @Override
    public void initialize() {
        // Read once here, so doUpdateView and onNextPressed both see the id as it was when the
        // screen started.
        this.orgId = UserWrapper.getInstance().getRegistrationOrganizationId();
    }

    @Override
    protected void doUpdateView() {
        // A zero or negative id is reported along with a dump of every shared preference, and the
        // viewer is told the step is done so the user is not stuck; the rest of the refresh still
        // runs.
        if (orgId <= 0) {
            Crash.assertError("We are showing AdminEnterOfficialEmailPresenter to a user who doesn't have an ORG - letting them through but please investigate! %s", SharedPrefsWrapper.get().getAll().toString());
            viewer().onOfficialEmailEntered();
        }
        viewer().setOfficialEmail(email);
        // Next is offered only for non-empty text; typing "   " leaves email as "" after the trim,
        // so the button stays off.
        viewer().showNextButton(!TextUtils.isEmpty(email), false);
    }

    @Override
    public void cleanup() {

    }

    public void onEmailChanged(String email) {
        this.email = email.trim();
        viewer().showNextButton(!TextUtils.isEmpty(this.email), true);
        viewer().showInvalidEmailError(false);
    }

    public void onNextPressed() {
        final String adminRole = UserWrapper.getInstance().getUserRegistrationAdminRole();
        // Precondition checks: a non-empty admin role and an org id other than -1.
        Crash.assertNotEmpty(adminRole, "adminRole should not be empty");
        Crash.assertFalse(this.orgId == -1L, "orgId should not be -1L");

        // String.matches must match the whole trimmed email against the pattern's regex source.
        if (email.matches(RemindPatterns.getEmailPattern().toString())) {
            viewer().showProgressBar(true);
            // The progress bar stays on until one of the nested callbacks below turns it off.
            V2.getInstance().organizations().postPendingAdmin(orgId, UserWrapper.getInstance().getUserId(), email, adminRole, new RemindRequest.OnResponseSuccessListener() {
                @Override
                public void onResponseSuccess(int statusCode, Object data, RmdBundle rmdBundle) {
                    // The sync's outcome does not block the user: a failure is only logged, then
                    // the same advance happens as on success.
                    V2.getInstance().sync().onAdminRegisteredSync(new RemindRequest.OnResponseSuccessListener<BootResponse>() {
                        @Override
                        public void onResponseSuccess(int statusCode, BootResponse data, RmdBundle rmdBundle) {
                            viewer().showProgressBar(false);
                            viewer().onOfficialEmailEntered();
                        }
                    }, new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException e) {
                            RmdLog.error("Admin sync on registration completion failed");
                            viewer().showProgressBar(false);
                            viewer().onOfficialEmailEntered();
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
        } else {
            // On a mismatch Next is switched off and the error shown; the next onEmailChanged
            // turns Next back on and hides the error.
            viewer().showNextButton(false, false);
            viewer().showInvalidEmailError(true);
        }
    }
}
