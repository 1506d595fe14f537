/*
 * Runs the role-choice step of sign-up. Four buttons forward their clicks to a RolePickerViewModel
 * that is built with the patch-user flag from the fragment arguments, and the fragment reacts to
 * that view model's LiveData. View state shows or hides the admin button. Events either hand off
 * to the activity-scoped SignUpSharedViewModel or pass the exception to onResponseFail. Build it
 * through newInstance, because creating the view model calls requireArguments.
 */
package com.garvonix.features.onboarding.rolepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.core.AppPreferences
import com.garvonix.eventtracking.EventsWrapper
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.fragments.BackHandleInterface
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.ui.fragments.onResponseFail

class RolePickerFragment : BaseFragment(), BackHandleInterface {
    /**
     * The factory runs on first access to viewModel and reads EXTRA_PATCH_USER then.
     * requireArguments throws if the fragment was made with the bare constructor, which leaves
     * arguments null.
     */
    private val viewModel: RolePickerViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RolePickerViewModel(
                isPatchUser = requireArguments().getBoolean(EXTRA_PATCH_USER)
            ) as T
        }
    }
    /**
     * Activity scope gives every fragment in the same activity one shared instance. The factory
     * builds it reflectively through Class.newInstance, which needs a no-argument constructor.
     */
    private val sharedViewModel: SignUpSharedViewModel by activityViewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SignUpSharedViewModel::class.java.newInstance() as T
        }
    })

    override fun getScreenName(metadata: Map<String, Any>): String = "nux_select_role"

    companion object {
        const val TAG = "RolePickerFragment"
        private const val EXTRA_PATCH_USER = "patch_user"

        /**
         * Puts the patch_user flag into the argument bundle that the viewModel factory needs.
         */
        fun newInstance(isPatchUser: Boolean): RolePickerFragment = RolePickerFragment().also { fragment ->
            fragment.arguments = bundleOf(EXTRA_PATCH_USER to isPatchUser)
        }
    }

    private fun onRoleSelected() {
        sharedViewModel.onRoleSelected()
    }

    private fun showAdminRole(visible: Boolean) {
        requireView().findViewById<TextView>(R.id.rolePickerAdminButton).isVisible = visible
    }

    /**
     * BackHandleInterface event on back press. Resets the user role tracking and the saved registration role,
     * and doesn't consume the back press.
     */
    override fun onBackPressed(): Boolean {
        // The empty string clears the role held by event tracking.
        EventsWrapper.getInstance().setUserRoleString("")
        // Removes the same "registration_role" key that RolePickerRepositoryImpl.saveUserRole
        // writes. Going back therefore leaves no stale saved role behind.
        AppPreferences.PreferenceTypes.Default.sharedPref().remove("registration_role")
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_role_picker, container, false)

    override fun onResume() {
        super.onResume()
        // Hides the keyboard on every resume, not only on first display.
        super.hideKeyboard()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each TrackableClickListener takes the click action, this fragment and a label
        // ("teacher", "student", "parent" or "admin"). The action only delegates to the matching
        // view model method.
        requireView().findViewById<EnhancedButton>(R.id.rolePickerTeacherButton).setOnClickListener(
            TrackableClickListener(
                { viewModel.onTeacherClicked() },
                this,
                "teacher"
            )
        )
        requireView().findViewById<EnhancedButton>(R.id.rolePickerStudentButton).setOnClickListener(
            TrackableClickListener(
                { viewModel.onStudentClicked() },
                this,
                "student"
            )
        )
        requireView().findViewById<EnhancedButton>(R.id.rolePickerParentButton).setOnClickListener(
            TrackableClickListener(
                { viewModel.onParentClicked() },
                this,
                "parent"
            )
        )
        requireView().findViewById<EnhancedButton>(R.id.rolePickerAdminButton).setOnClickListener(
            TrackableClickListener(
                { viewModel.onAdminClicked() },
                this,
                "admin"
            )
        )
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed.
        // showAdminRole's requireView is therefore reached only while a view exists.
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            showAdminRole(it.showAdminRole)
        })
        // RoleSelected moves the flow forward through the shared view model. ShowError carries the
        // failed request's exception.
        viewModel.events.observe(viewLifecycleOwner, Observer {
            when (it) {
                RolePickerViewModel.Events.RoleSelected -> onRoleSelected()
                is RolePickerViewModel.Events.ShowError -> onResponseFail(it.exception)
            }
        })
    }
}
