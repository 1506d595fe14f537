/*
 * Screen side that PostSignUpPresenter drives: it receives the initial step list, moves between
 * steps, applies the presenter's list edits, leaves the flow and shows GDPR errors. It extends
 * GdprViewer so the same object also serves GdprModule.
 */
package com.garvonix.features.onboarding.postsignup

import com.garvonix.features.onboarding.gdpr.GdprViewer
import com.garvonix.network.RemindRequestException

interface PostSignUpViewer:GdprViewer {

    fun setFragments(fragments: List<PostSignUpPresenter.PostSignUpFragment>)

    fun next()

    fun goBack()

    fun closeScreen()

    fun replaceFragment(oldFragmentType: PostSignUpPresenter.PostSignUpFragment, newFragmentType: PostSignUpPresenter.PostSignUpFragment)

    fun removeFragment(fragmentType: PostSignUpPresenter.PostSignUpFragment)

    fun insertFragmentAfterCurrent(fragmentToInsert: PostSignUpPresenter.PostSignUpFragment)

    fun startWelcomeActivity()

    fun showGdprAcceptanceError(error: RemindRequestException)
}
