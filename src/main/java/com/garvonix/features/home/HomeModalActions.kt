package com.garvonix.features.home

import com.garvonix.ui.dialogs.RemindModal

/**
 * Fills the modal that tells a home-screen deep link failed.
 */
fun RemindModal.Builder.homeScreenDeepLinkErrorAction(event: HomeScreenDeepLinkViewModel.SingleEvents.ShowError) {
    DeepLinkErrorDescription(event).invoke(this)
}

/**
 * Fills the modal that tells the side navigation could not load the chosen class or organization.
 */
fun RemindModal.Builder.sideNavErrorAction(event: SideNavigationViewModel.SideNavViewModelEvents.ErrorRetrievingEntityInfo) {
    SideNavErrorDialogInitializer(event).invoke(this)
}
