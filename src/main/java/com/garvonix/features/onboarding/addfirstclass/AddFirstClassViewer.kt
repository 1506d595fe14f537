/*
 * Display and navigation calls that AddFirstClassPresenter makes, covering the form fields, the
 * add button, the progress spinner, errors and advancing onboarding.
 */
package com.garvonix.features.onboarding.addfirstclass

import com.garvonix.network.RemindRequestException

interface AddFirstClassViewer {
    fun setGroupName(groupName: String)
    fun setAllOver13(allOver13: Boolean)
    fun setAvatarUrl(avatarUrl: String)
    fun setAddButtonEnabled(enabled: Boolean, shouldAnimate: Boolean)
    fun showProgressSpinner(show: Boolean)
    fun showNetworkError(error: RemindRequestException)
    fun closeAndGoToNextStep()
}
