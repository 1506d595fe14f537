/*
 * Shows the screen for a pending request to join a group, whose uuid comes in through the fragment
 * arguments set by newInstance. The ViewModel is built by a factory that reads that uuid. Two
 * LiveData observers drive the screen: one loads the round group image from each state update, and
 * the other handles one-off events by opening a link, showing a Snackbar, or posting navigation
 * events after a cancel. Button clicks send a tracking event and then call the ViewModel, and the
 * result comes back through the events observer.
 */
package com.garvonix.features.requesttojoin.cancel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.garvonix.R
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.eventtracking.UIEvent
import com.garvonix.features.home.GoToAllClasses
import com.garvonix.features.home.NavigationListUpdateNeeded
import com.garvonix.features.requesttojoin.cancel.PendingRequestCancelViewModel.ViewState
import com.garvonix.ui.mobilecomponents.FullWidthButton
import com.garvonix.ui.views.loadRound

class PendingRequestCancelFragment : Fragment() {
    companion object {
        private const val EXTRA_GROUP_UUID = "group_uuid"
        /**
         * The uuid goes into the arguments Bundle, which the framework restores when it recreates
         * the fragment, so the factory below can read it again.
         */
        fun newInstance(groupUuid: String) = PendingRequestCancelFragment().apply {
            arguments = bundleOf(EXTRA_GROUP_UUID to groupUuid)
        }
    }

    /**
     * viewModels creates the ViewModel lazily, and the factory runs only when this fragment's
     * store has no instance yet, so the uuid is read once for each ViewModel.
     */
    private val viewModel: PendingRequestCancelViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // orEmpty keeps the constructor argument non-null when the arguments or the key
                // are absent.
                val groupUuid = arguments?.getString(EXTRA_GROUP_UUID).orEmpty()
                @Suppress("UNCHECKED_CAST")
                return PendingRequestCancelViewModel(groupUuid) as T
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view event is sent each time onActivityCreated runs, including after the fragment is
        // recreated.
        UIEvent("request_to_join.pending_group_modal.view").send()
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and do not pile up when the view is recreated.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner, object : Observer<ViewState.Data> {
            override fun onChanged(viewState: ViewState.Data) {
                val pendingClassImage: ImageView = view!!.findViewById(R.id.pendingClassImage)
                pendingClassImage.loadRound(viewState!!.imageUrl)
                pendingClassImage.contentDescription = getString(R.string.content_description_pending_class_icon)
            }
        })

        // These events cover three outcomes: LearnMoreSuccess opens its uri, ShowError shows its
        // message, and CancelSuccess posts navigation events.
        viewModel.events.observe(viewLifecycleOwner, object : Observer<ViewState.SingleEvents> {
            override fun onChanged(viewState: ViewState.SingleEvents) {
                viewState?.let {
                    when (it) {
                        is ViewState.SingleEvents.LearnMoreSuccess -> startActivity(Intent(Intent.ACTION_VIEW, it.uri))
                        is ViewState.SingleEvents.ShowError -> {
                            Snackbar.make(requireView(), it.message, Snackbar.LENGTH_LONG).show()
                        }
                        is ViewState.SingleEvents.CancelSuccess -> {
                            // After a successful cancel, the fragment only posts both objects on
                            // the event bus, on the main thread, and leaves any reaction to their
                            // subscribers.
                            EventBusWrapper.get().postOnMainThread(GoToAllClasses)
                            EventBusWrapper.get().postOnMainThread(NavigationListUpdateNeeded)
                        }
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pending_class, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tracking event is sent before the ViewModel call, so a click is recorded even if the
        // cancel later fails.
        this.view!!.findViewById<FullWidthButton>(R.id.pendingClassPrimaryAction).setOnClickListener {
            UIEvent("request_to_join.pending_group_modal.cancel.click").send()
            viewModel.onCancelClick()
        }

        this.view!!.findViewById<FullWidthButton>(R.id.pendingClassSecondaryAction).setOnClickListener {
            UIEvent("request_to_join.pending_group_modal.learn_more.click").send()
            viewModel.onLearnMoreClick()
        }
    }
}
