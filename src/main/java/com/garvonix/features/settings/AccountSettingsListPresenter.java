/*
 * Decides which account settings rows are visible and answers row clicks by telling the viewer
 * where to go. Most click handlers forward straight to one viewer method. The share-love click is
 * the exception and branches on the user's primary organization and their leads. Without an
 * organization it shows share options. If any lead is not yet invited it opens TYMK. Otherwise, or
 * when the leads request fails, it loads the organization's class and opens the direct-add sheet,
 * falling back to share options when no class is found.
 */
package com.garvonix.features.settings;

import android.os.Bundle;

import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.Group;
import com.garvonix.model.Lead;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.PromptPrefs;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.utils.UserUtils;

public class AccountSettingsListPresenter extends BasePresenter<AccountSettingsListViewer> {

    public AccountSettingsListPresenter() {
        super(AccountSettingsListViewer.class);
    }

    @Override
    public void initialize() {
        // empty
    }

    @Override
    protected void doUpdateView() {
        // The chat row is shown only to teachers. The share-love row is shown only to students for
        // whom isUser13YearsOld is false, so such a student sees it and a teacher does not.
        viewer().showChatSettingsButton(UserUtils.isTeacher());
        viewer().showLoveRemind(UserUtils.isStudent() && !UserUtils.isUser13YearsOld());
    }

    @Override
    public void cleanup() {
        // empty
    }

    /**
     * Reads the primary organization id again. If it is null or not positive, no viewer method is
     * called at all. In the click flow, loveRemindClicked has already rejected that case before
     * this runs.
     */
    private void loadPrimaryOrgAndDirectAdd() {
        Long primaryOrganizationId = UserUtils.getPrimaryOrganizationId();
        if (primaryOrganizationId != null && primaryOrganizationId > 0) {
            Loaders.make().orgClassFor(primaryOrganizationId, new CallBack<Group>() {
                @Override
                public void onDataLoaded(Group data) {
                    if (data == null) {
                        // No org class found, fall back to the share options
                        viewer().showShareOptions();
                    } else {
                        // The class's id and name become the group the direct-add sheet adds to.
                        viewer().showDirectAddBottomSheet(data.getId(), data.getName());
                    }
                }
            }).runOneTimeOnly();
        }
    }

    public void onMySettingsClicked() {
        viewer().goToMySettings();
    }

    public void onNotificationsClicked() {
        viewer().goToNotificationScreen();
    }

    public void onChatSettingsClicked() {
        viewer().goToChatSettings();
    }

    public void onAboutClicked() {
        viewer().goToAbout();
    }

    public void onHelpClicked() {
        viewer().goToHelp();
    }

    public void loveRemindClicked() {
        // The prompt is dismissed before any check, so it is dismissed even on the share-options
        // path.
        PromptPrefs.dismissPrompt("6.11.tymk_badge");
        Long primaryOrganizationId = UserUtils.getPrimaryOrganizationId();
        // Zero or negative ids count as no organization. For example, -1 goes straight to share
        // options without a network call.
        if (primaryOrganizationId == null || primaryOrganizationId <= 0) {
            viewer().showShareOptions();
            return;
        }
        API.v2().leads().getLeads(new RemindRequest.OnResponseSuccessListener<Lead[]>() {
            @Override
            public void onResponseSuccess(int statusCode, Lead[] response, Bundle localExtras) {
                // Show TYMK only if there is at least one lead not yet invited
                boolean leadsExists = false;
                // An empty response leaves leadsExists false, so it falls through to the
                // direct-add path. A single uninvited lead is enough to stop the scan.
                for (Lead lead : response) {
                    if (!lead.isInvited()) {
                        leadsExists = true;
                        break;
                    }
                }
                if (leadsExists) {
                    viewer().showTymk();
                } else {
                    loadPrimaryOrgAndDirectAdd();
                }
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException exception) {
                // A failed leads request is handled like a response with no uninvited leads.
                loadPrimaryOrgAndDirectAdd();
            }
        });

    }

    public void onRateRemindClicked() {
        viewer().goToRateRemind();
    }

    public void onLogOutClicked() {
        viewer().goToLogOut();
    }

}
