/*
 * Turns each HomeViewModel event into a UI action on HomeActivity. Depending on the event, it
 * forwards a banner click, shows an update dialog, an error modal or a coaching stream picker, or
 * starts a web view, coaching stream or account settings screen. Each event is handled on its own,
 * and the only state kept is the activity reference. That reference is public so that
 * CoachingStreamSelectionHandler can start activities when a stream is picked in the dialog.
 */
package com.garvonix.features.home

import androidx.lifecycle.Observer

import com.garvonix.features.coaching.CoachingStreamActivity
import com.garvonix.features.coaching.entrypoint.ActiveCoachingStreamsDialog
import com.garvonix.features.settings.accountsettings.AccountSettingsActivity
import com.garvonix.ui.activities.WebViewActivity
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.fragments.UpdateDialogFragment
import com.garvonix.utils.RmdCommonUtils

class HomeViewModelObserver(
    val homeActivity: HomeActivity,
) : Observer<HomeViewModel.Events> {
    
    override fun onChanged(events: HomeViewModel.Events) {
        when (events) {
            is HomeViewModel.Events.ClassLimitsBannerClicked -> {
                // The activity handles the banner click itself and receives only the class uuid.
                homeActivity.onClassLimitBannerClicked(events.classUuid)
            }
            is HomeViewModel.Events.ShowUpdateDialog -> {
                // The dialog carries the error code and message from the update response and is
                // registered under UPDATE_FRAGMENT_TAG, so the helper can find an existing one.
                RmdCommonUtils.showDialogIfDoesNotExist(
                    homeActivity,
                    UpdateDialogFragment.newInstance(
                        events.updateAppResponse.apiErrorCode,
                        events.updateAppResponse.errorMessage,
                    ),
                    UpdateDialogFragment.UPDATE_FRAGMENT_TAG,
                    false,
                )
            }
            is HomeViewModel.Events.ShowCoachingWebView -> {
                homeActivity.run {
                    // events.url is a string resource id that getString formats with userId, so
                    // the final URL is built from app resources.
                    startActivity(
                        WebViewActivity.getIntent(
                            getString(events.url, events.userId),
                            null,
                            null,
                        )
                    )
                }
            }
            is HomeViewModel.Events.GoToCoachingStream -> {
                homeActivity.run {
                    startActivity(
                        CoachingStreamActivity.newIntent(this, events.chatUuid)
                    )
                }
            }
            is HomeViewModel.Events.ShowActiveCoachingStreams -> {
                // The handler gets this observer so a stream chosen in the dialog opens through
                // homeActivity; the dialog is shown with an empty tag.
                ActiveCoachingStreamsDialog(
                    events.streams,
                    CoachingStreamSelectionHandler(this),
                ).show(homeActivity.supportFragmentManager, "")
            }
            is HomeViewModel.Events.ShowError -> {
                // HomeViewModelErrorDescription copies the event's message into the modal
                // description.
                remindModal(HomeViewModelErrorDescription(events)).show(
                    homeActivity.supportFragmentManager,
                )
            }
            is HomeViewModel.Events.ShowCoachingManagement -> {
                homeActivity.run {
                    // Here the resource id is resolved without format arguments, unlike the
                    // coaching web view branch.
                    startActivity(
                        WebViewActivity.getIntent(
                            getString(events.url),
                            null,
                            null,
                        )
                    )
                }
            }
            // Matched by equality with no is-check, since GoToAccountSettings is a single object.
            HomeViewModel.Events.GoToAccountSettings -> {
                homeActivity.run {
                    startActivity(
                        AccountSettingsActivity.newIntent(this)
                    )
                }
            }
        }
    }
}
