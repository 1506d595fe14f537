/*
 * Presenter for the account settings screen that drives an AccountSettingsViewer from the current
 * user's roles and the repository. It keeps a local copy of the two-way messaging flag, which
 * initialize seeds and doUpdateView shows on the toggle. Turning replies on, or off once
 * confirmed, patches the user preference. On success it reloads the flag and sends a bulk
 * chat-state update, and the replies button stays disabled until that chain ends. The other click
 * handlers log tracking events and ask the viewer to navigate or show dialogs.
 */
package com.garvonix.features.settings.accountsettings

import com.garvonix.R
import com.garvonix.arch.BasePresenter
import com.garvonix.core.ForceLogout
import com.garvonix.core.SignoutReason
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.eventtracking.features.AccountLinkingEventHelper
import com.garvonix.eventtracking.features.GdprEventHelper
import com.garvonix.features.settings.about.AccountSettingsRepository
import com.garvonix.models.Group
import com.garvonix.models.User
import com.garvonix.models.UserRole
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.users.UserWrapper

/**
 * Purpose: presenter for the account settings screen
 */
class AccountSettingsPresenter(private val accountSettingsRepository: AccountSettingsRepository) :
    BasePresenter<AccountSettingsViewer>(
        AccountSettingsViewer::class.java
    ) {
    /**
     * Local copy of the two-way messaging preference; enableReplies sets it before the request,
     * then the result either reloads it or rolls it back.
     */
    private var twoWayMessagingEnabled = false

    /**
     * Maps the flag to a chat state, "open" when true and "replies_disabled" when false, and
     * re-enables the replies button on both success and failure.
     */
    private fun doBulkUpdate() {
        val setting: String
        if (twoWayMessagingEnabled) {
            setting = "open"
        } else {
            setting = "replies_disabled"
        }

        accountSettingsRepository.bulkSetChatState(
            setting,
            object : OnResponseListeners.OnResponseSuccessListener<Void> {
                override fun onResponseSuccess(result: Void?) {
                    viewer().enableRepliesButton(true)
                }
            },
            object : OnResponseListeners.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException?) {
                    viewer().showError(ResourcesWrapper.get().getString(R.string.rest_service_failure_message))
                    viewer().enableRepliesButton(true)
                }
            })
    }

    /**
     * Returns early when the id is zero or below. A staff class found for the org opens the
     * direct-add sheet with its id and name (empty when null); otherwise share options are shown.
     */
    private fun loadPrimaryOrgAndDirectAdd() {
        val userWrapper = UserWrapper.getInstance()
        val primaryOrganizationId = userWrapper.primaryOrganizationId
        if (primaryOrganizationId <= 0) {
            return
        }

        accountSettingsRepository.getStaffClassForOrg(
            primaryOrganizationId,
            object : OnResponseListeners.OnResponseSuccessListener<Group> {
                override fun onResponseSuccess(group: Group?) {
                    if (group == null) {
                        viewer().showShareOptions()
                    } else {
                        viewer().showDirectAddBottomSheet(group.getId(), group.name.orEmpty())
                    }
                }
            })
    }

    override fun doUpdateView() {
        // Chat settings show only for teachers and admins; the love-remind entry shows only for
        // students for whom isUser13YearsOld is false.
        viewer().showChatSettingsButton(UserWrapper.getInstance().isTeacher || UserWrapper.getInstance().userRole == UserRole.ADMIN)

        viewer().showLoveRemind(UserWrapper.getInstance().isStudent && !UserWrapper.getInstance().isUser13YearsOld)
        viewer().setMessageRepliesToggleChecked(twoWayMessagingEnabled)
    }

    /**
     * Turning replies on proceeds at once, while turning them off needs confirmed: for example
     * (false, false) only shows the confirmation dialog, and (false, true) sends the patch.
     */
    fun enableReplies(isChecked: Boolean, confirmed: Boolean) {
        if (isChecked || confirmed) {
            // Saved so the failure callback can restore the flag that was changed just below.
            val oldSetting = twoWayMessagingEnabled
            twoWayMessagingEnabled = isChecked

            val map = HashMap<String, Any>()
            map.put(TWO_WAY_MESSAGING, isChecked)
            accountSettingsRepository.patchUserPreferences(
                UserWrapper.getInstance().userId, map, true,
                object : OnResponseListeners.OnResponseSuccessListener<User> {
                    override fun onResponseSuccess(result: User?) {
                        // The flag is re-read from UserWrapper rather than taken from isChecked,
                        // and doBulkUpdate then picks the chat state from that value.
                        twoWayMessagingEnabled =
                            UserWrapper.getInstance().isTwoWayMessagingEnabled
                        doBulkUpdate()
                    }
                },
                object : OnResponseListeners.OnResponseFailListener {
                    override fun onResponseFail(e: RemindRequestException?) {
                        // Restore the previous state and show an error
                        twoWayMessagingEnabled = oldSetting
                        viewer().showError(ResourcesWrapper.get().getString(R.string.rest_service_failure_message))
                        // Redraws the toggle from the restored flag so it no longer shows the
                        // rejected choice.
                        doUpdateView()
                        viewer().enableRepliesButton(true)
                    }
                })
            // Runs without waiting for the response. The button stays disabled until the requests
            // finish.
            doUpdateView()
            viewer().enableRepliesButton(false)
        } else {
            viewer().showDisableRepliesConfirmation()
        }
    }

    override fun initialize() {
        // Seeds the local flag from the stored preference; doUpdateView reads the flag, so until
        // this runs the toggle shows false.
        twoWayMessagingEnabled = UserWrapper.getInstance().isTwoWayMessagingEnabled
    }

    fun loveRemindClicked() {
        // With no primary org (id zero or below) there is nothing to look up, so share options
        // show directly.
        if (UserWrapper.getInstance().primaryOrganizationId <= 0) {
            viewer().showShareOptions()
        } else {
            loadPrimaryOrgAndDirectAdd()
        }
    }

    fun onAboutClicked() {
        GdprEventHelper.sendAboutPiiConsentViewEvent()
        viewer().goToAbout()
    }

    fun onConnectedAccountsClick() {
        AccountLinkingEventHelper.sendConnectedAccountsClickEvent()
        viewer().goToConnectedAccountsScreen()
    }

    fun onDeleteAccountCancelled() {
        GdprEventHelper.sendDeleteAccountDialogCancelEvent("from_delete_account_button")
    }

    fun onDeleteAccountClicked() {
        viewer().showDeleteAccountConfirmation()
        GdprEventHelper.sendDeleteAccountDialogViewEvent("from_delete_account_button")
    }

    fun onDeleteAccountConfirmed() {
        // The delete call returns no result here, and ForceLogout is posted right after it, so
        // logout does not wait for the delete response.
        accountSettingsRepository.deleteAccount(null)
        GdprEventHelper.sendDeleteAccountDialogConfirmDeletionEvent("from_delete_account_button")
        EventBusWrapper.get().post(ForceLogout(SignoutReason.DeletedAccount()))
    }

    fun onDisableRepliesCancel() {
        // The confirmation path left the local flag unchanged, so only the toggle's checked state
        // needs to be set back on.
        viewer().setMessageRepliesToggleChecked(true)
    }

    fun onHelpClicked() {
        viewer().goToHelp()
    }

    fun onLogOutClicked() {
        viewer().goToLogOut()
    }

    fun onRateRemindClicked() {
        viewer().goToRateRemind()
    }

    fun onResetPasswordClicked() {
        viewer().showResetPassword()
    }

    override fun cleanup() {
    }

    companion object {
        const val TWO_WAY_MESSAGING = "two_way_messaging"
    }
}
