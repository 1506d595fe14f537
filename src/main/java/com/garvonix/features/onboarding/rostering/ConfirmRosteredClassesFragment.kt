/*
 * Shows the onboarding list of rostered classes a user can claim, lets them archive or unarchive
 * entries, and confirms the choice. Once the view exists, the fragment asks its view model for
 * claimable classes. It renders each view-state emission into the list, spinner and confirm
 * button. One-off events become option dialogs, error modals or a step forward in the
 * activity-scoped sign-up flow. Choices made in the options dialog come back over the event bus
 * and are forwarded to the view model.
 */
package com.garvonix.features.onboarding.rostering

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvonix.R
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.fragments.BaseFragment
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.fragment_confirm_rostered_classes.view.*

class ConfirmRosteredClassesFragment : BaseFragment() {
    // The factory builds the view model with no arguments, and the instance is scoped to this
    // fragment.
    private val viewModel: ConfirmRosteredClassesViewModel by viewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ConfirmRosteredClassesViewModel() as T
            }
        }
    })

    // Row taps go straight to the view model, which is created lazily the first time the lambda
    // runs.
    private val adapter = ConfirmRosteredClassesAdapter { viewModel.onClaimableClassSelected(it) }

    // Scoped to the host activity so the sign-up steps hosted there share one instance; the
    // factory creates it reflectively through its no-argument constructor.
    private val sharedViewModel: SignUpSharedViewModel by activityViewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SignUpSharedViewModel::class.java.newInstance() as T
            }
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_confirm_rostered_classes, container, false)
        // Registration here pairs with unregistering in onDestroyView, so dialog results reach the
        // subscriber methods only while a view exists.
        EventBusWrapper.get().register(this)
        return view
    }

    override fun getScreenName(metadata: MutableMap<String, Any>?): String = "confirm_rostered_classes"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.unclaimedClassesRecyclerView.layoutManager = LinearLayoutManager(context)
        this.view!!.unclaimedClassesRecyclerView.adapter = adapter
        // Observers are attached before the load starts so the loading state and the result both
        // get rendered.
        handleViewState()
        handleEvents()

        // Runs on every view creation, including when the fragment's view is recreated.
        viewModel.retrieveClaimableClasses()

        this.view!!.unclaimedClassesConfirmButton.setOnClickListener {
            viewModel.onConfirmSelected()
        }
    }

    private fun handleEvents() {
        // Observed with the view lifecycle so callbacks stop once the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is ConfirmRosteredClassesViewModel.Events.ShowArchiveClassOption -> {
                    // The dialog gets true for the archive event and false for the unarchive
                    // event, along with the class the event names.
                    val fragment = ConfirmRosteredClassesOptionsDialog.newInstance(true, event.classPresentable)
                    fragment.show(parentFragmentManager, ConfirmRosteredClassesOptionsDialog::class.java.simpleName)
                }
                is ConfirmRosteredClassesViewModel.Events.ShowUnArchiveClassOption -> {
                    val fragment = ConfirmRosteredClassesOptionsDialog.newInstance(false, event.classPresentable)
                    fragment.show(parentFragmentManager, ConfirmRosteredClassesOptionsDialog::class.java.simpleName)
                }
                is ConfirmRosteredClassesViewModel.Events.ShowError -> {
                    remindModal { setDescription(event.errorMessage) }.show(parentFragmentManager)
                }
                ConfirmRosteredClassesViewModel.Events.ConfirmationSucceeded -> {
                    // On success, the shared sign-up view model is told to move the flow to its
                    // next step.
                    sharedViewModel.onNextPressed()
                }
                else -> throw NoWhenBranchMatchedException()
            }
        })
    }

    private fun handleViewState() {
        viewModel.viewState.observe(viewLifecycleOwner, Observer { viewState ->
            adapter.setItems(viewState.classes)
            // The whole list is redrawn on each emission rather than diffed.
            adapter.notifyDataSetChanged()

            view!!.unclaimedClassesProgressIndicator.visibility =
                if (viewState.isLoading) View.VISIBLE else View.GONE
            // Confirm is disabled while loading, so it cannot be pressed again while a request is
            // in progress.
            view!!.unclaimedClassesConfirmButton.isEnabled = !viewState.isLoading
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusWrapper.get().unregister(this)
    }

    // Called by the bus when the options dialog posts its archive choice, which is passed on with
    // the chosen class.
    @Subscribe
    fun onArchiveSelectedEvent(event: ConfirmRosteredClassesOptionsDialog.ArchiveSelected) {
        viewModel.onArchiveSelectedFor(event.classPresentable)
    }

    @Subscribe
    fun onUnArchiveSelectedEvent(event: ConfirmRosteredClassesOptionsDialog.UnArchiveSelected) {
        viewModel.onUnArchiveSelectedFor(event.classPresentable)
    }

    companion object {
        fun newInstance(): ConfirmRosteredClassesFragment {
            return ConfirmRosteredClassesFragment()
        }
    }
}
