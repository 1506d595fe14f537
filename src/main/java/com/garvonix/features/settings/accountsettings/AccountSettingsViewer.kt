/*
 * Declares the view operations of the account settings screen, implemented by
 * AccountSettingsV2Fragment: visibility and enabled-state changes, navigation, and confirmation
 * dialogs.
 */
package com.garvonix.features.settings.accountsettings

interface AccountSettingsViewer {

    fun showLoading(isVisible: Boolean)
    fun showError(error: String)

    /**
     * The fragment's implementation updates the switch without firing its listener and shows the
     * warning when replies are off.
     */
    fun setMessageRepliesToggleChecked(isChecked:Boolean)
    fun goToAbout()
    fun goToHelp()
    fun showShareOptions()
    fun goToRateRemind()

    fun showResetPassword()
    fun goToLogOut()

    fun showDisableRepliesConfirmation()

    fun showDeleteAccountConfirmation()
    fun goToConnectedAccountsScreen()

    fun showDirectAddBottomSheet(groupId: Long?, groupName: String)
    fun showLoveRemind(isVisible: Boolean)
    fun showChatSettingsButton(isVisible: Boolean)
    fun showPhoneCallPreferences()
    fun hidePhoneCallPreferences()
    fun enableRepliesButton(enabled: Boolean)
}
