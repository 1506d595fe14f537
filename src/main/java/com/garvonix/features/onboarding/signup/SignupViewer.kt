/*
 * View side of sign-up: it receives the screen list, moves to a screen index, toggles progress,
 * and shows errors or the final cancel or finish.
 */
package com.garvonix.features.onboarding.signup

import com.garvonix.network.RemindRequestException

internal interface SignupViewer {

    fun setFragments(fragments: List<SignUpPresenter.FragmentHolder>?)

    fun goToScreen(index: Int)

    fun cancelSignUp()

    fun finishSignUp()

    fun showProgressBar(show: Boolean)

    fun showNetworkError(error: RemindRequestException?)
}
