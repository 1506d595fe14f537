/*
 * Shows where a user's pending admin role for one organization stands and offers the next action.
 * The constructor asks the OrgRepo for the organization; when it arrives, the pending role's
 * official email, confirmation and opt-in flags are copied into fields, the texts are derived and
 * the view is refreshed. Three stages follow from the two flags: not opted in offers opt-in, opted
 * in but unconfirmed offers resending the confirmation email, and both set shows a verifying
 * message with no button. The button sends the request for the current stage, and success redraws
 * the screen through handleResponseSuccess.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.Crash;
import com.garvonix.models.Organization;
import com.garvonix.models.PendingRole;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.OrgRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.viewers.AdminPendingStatusViewer;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.OrganizationUtils;

public class AdminPendingStatusPresenter extends BasePresenter<AdminPendingStatusViewer> {
    /**
     * Used both for the repo lookup and for the opt-in request.
     */
    private final long orgId;
    private OrgRepo repo;
    /**
     * Null until the repo callback delivers an organization; until then updateTexts and
     * doUpdateView do nothing.
     */
    @Nullable private Organization organization;

    private String officialEmail;
    private boolean emailConfirmed;
    private boolean optedIn;

    private String headerText;
    private String subheaderText;
    private String buttonText;

    public AdminPendingStatusPresenter(OrgRepo repo, long orgId) {
        super(AdminPendingStatusViewer.class);

        this.orgId = orgId;

        this.repo = repo;

        // Whenever the repo delivers, a null organization is ignored, leaving every field at its
        // default and the screen blank.
        repo.getOrgById(this.orgId, organization -> {
            if (organization == null) {
                return;
            }

            this.organization = organization;

            PendingRole role = OrganizationUtils.getAdminPendingRole(this.organization);

            // With no pending role the email is "" and both flags are false, so the screen lands
            // on the opt-in stage.
            this.officialEmail = (role == null) ? "" : role.getOfficialEmail();
            this.emailConfirmed = (role != null) && role.getIsEmailConfirmed();
            this.optedIn = (role != null) && role.getIsOptedIn();

            updateTexts();

            updateView();
        });
    }

    @Override
    public void initialize() {
        // The repo's lifecycle follows this presenter: initialize and cleanup are forwarded to it.
        repo.initialize();
    }

    @Override
    protected void doUpdateView() {
        if (organization == null) {
            return;
        }

        viewer().setActionBar(organization.getName());

        viewer().setHeaderText(headerText);
        viewer().setSubheaderText(subheaderText);
        viewer().setButtonText(buttonText);
        // The button is hidden only in the verifying stage; for example optedIn true and
        // emailConfirmed false shows it with the email-confirmation text.
        viewer().showCTAButton(!optedIn || !emailConfirmed);
    }

    @Override
    public void cleanup() {
        repo.cleanup();
    }

    public void onCallToActionButtonPressed() {
        // Pressing in the verifying stage is reported, since the button is hidden then.
        Crash.assertFalse(optedIn && emailConfirmed, "Shouldn't be able to press the button if opted in and email is confirmed");

        if (!optedIn) {
            // Opt-in is handled before the email, the same priority updateTexts uses to pick the
            // texts.
            V2.getInstance().organizations().patchPendingAdminOptInStatus(orgId, UserWrapper.getInstance().getUserId(), true, new RemindRequest.OnResponseSuccessListener() {
                @Override
                public void onResponseSuccess(int statusCode, Object data, RmdBundle rmdBundle) {
                    // The flag is set before handleResponseSuccess so updateTexts moves on to the
                    // email stage.
                    optedIn = true;
                    handleResponseSuccess(ResourcesWrapper.get().getString(R.string.admin_pending_opted_in));
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException e) {
                    // On failure the flags are untouched, so the screen stays on the same stage.
                    viewer().showNetworkError(e);
                }
            });
        } else if (!emailConfirmed) {
            // The resend uses the official email taken from the pending role.
            V2.getInstance().devices().postResendConfirmation(officialEmail, new RemindRequest.OnResponseSuccessListener<Void>() {
                @Override
                public void onResponseSuccess(int statusCode, Void data, RmdBundle rmdBundle) {
                    // emailConfirmed is not changed here, so after success the screen stays on the
                    // email-confirmation stage.
                    handleResponseSuccess(ResourcesWrapper.get().getString(R.string.admin_pending_reconfirm_email_sent));
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException e) {
                    viewer().showNetworkError(e);
                }
            });
        }
    }

    public void onResourcesLinkPressed() {
        viewer().openAdminResourcesView();
    }

    public void onContactLinkPressed() {
        viewer().openContactUsView();
    }

    /**
     * Derives header, subheader and button text from the two flags, checking opt-in first, then
     * email confirmation, then falling through to verifying.
     */
    private void updateTexts() {
        if (organization == null) {
            return;
        }

        if (!optedIn) {
            headerText = ResourcesWrapper.get().getString(R.string.admin_pending_opt_in_title);
            subheaderText = ResourcesWrapper.get().getString(R.string.admin_pending_opt_in_subtitle, this.organization.getName());
            buttonText = ResourcesWrapper.get().getString(R.string.admin_pending_opt_in_cta);
        } else if (!emailConfirmed) {
            headerText = ResourcesWrapper.get().getString(R.string.admin_pending_email_conf_title);
            subheaderText = ResourcesWrapper.get().getString(R.string.admin_pending_email_conf_subtitle, this.organization.getName());
            buttonText = ResourcesWrapper.get().getString(R.string.admin_pending_email_conf_cta);
        } else {
            headerText = ResourcesWrapper.get().getString(R.string.admin_pending_verifying_title);
            subheaderText = ResourcesWrapper.get().getString(R.string.admin_pending_verifying_subtitle);
            // An empty label matches the hidden button of this stage.
            buttonText = "";
        }
    }

    /**
     * Shows the success message, then recomputes the texts from the current flags and redraws.
     */
    private void handleResponseSuccess(String message) {
        viewer().showResponseSuccessView(message);

        updateTexts();
        updateView();
    }
}
