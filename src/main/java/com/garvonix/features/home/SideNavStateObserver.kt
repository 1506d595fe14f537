/*
 * Applies side-navigation view states to the activity's drawer header and list. A state with items
 * fires the startup trace for the current boot type. When an avatar is present it is loaded into
 * the profile picture. Each state then sets the picture's click listener and the user's name, and
 * hands the items to the adapter with a full refresh.
 */
package com.garvonix.features.home

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.garvonix.AppStartupState
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.eventtracking.NavListFromStartupColdTrace
import com.garvonix.eventtracking.NavListFromStartupWarmTrace
import com.garvonix.eventtracking.PerformanceTrace
import com.garvonix.eventtracking.dataLoadedFromCache
import com.garvonix.eventtracking.fire
import com.garvonix.ui.views.loadPresentable

class SideNavStateObserver(
    private val activity: HomeActivity,
) : Observer<SideNavigationViewModel.ViewState> {
    override fun onChanged(viewState: SideNavigationViewModel.ViewState) {
        if (viewState.navListItems.isNotEmpty()) {
            // Only the trace matching the current boot type is fired
            val coldTrace: PerformanceTrace = NavListFromStartupColdTrace.dataLoadedFromCache()
            if (AppStartupState.isColdBoot) {
                coldTrace.fire()
            }
            val warmTrace: PerformanceTrace = NavListFromStartupWarmTrace.dataLoadedFromCache()
            if (!AppStartupState.isColdBoot) {
                warmTrace.fire()
            }
        }

        // A null avatar leaves the picture that is already shown.
        viewState.avatar?.let { avatar ->
            val profilePicture: ImageView = activity.findViewById(R.id.profilePictureView)
            profilePicture.loadPresentable(avatar)
        }

        val profilePicture: ImageView = activity.findViewById(R.id.profilePictureView)
        // A new click listener, holding this observer, replaces the old one on every state.
        profilePicture.setOnClickListener(SideNavProfileClickListener(this))

        val userNameView: TextView = activity.findViewById<EnhancedTextView>(R.id.nameView)
        userNameView.text = viewState.name
        activity.sideNavAdapter.setItems(viewState.navListItems)
        // Redraws every row rather than diffing, after the items are replaced.
        activity.sideNavAdapter.notifyDataSetChanged()
    }
}
