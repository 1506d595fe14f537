/*
 * Lets an admin choosing a sign-up path pick whether they work for a school or a district. Button
 * taps go to a view model scoped to this fragment, whose events either open
 * EditOrganizationActivity for a result or advance the activity-wide sign-up flow. The activity
 * result, with the chosen organization id, is passed back to the fragment's view model. Events are
 * observed on the view lifecycle, so they are only handled while the view exists.
 */
package com.garvonix.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.ui.activities.EditOrganizationActivity
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.features.signup.AdminSelectSchoolOrDistrictViewModel
import com.garvonix.ui.TrackableClickListener

class AdminSelectSchoolOrDistrictFragment : BaseFragment() {
    /**
     * Built by a factory that calls the no-argument constructor, so it keeps its state across
     * configuration changes but not beyond this fragment.
     */
    private val viewModel: AdminSelectSchoolOrDistrictViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return AdminSelectSchoolOrDistrictViewModel() as T
                }
            }
        }
    )

    /**
     * Shared with the host activity and its other fragments, and created through reflection, which
     * needs a public no-argument constructor.
     */
    private val sharedViewModel: SignUpSharedViewModel by activityViewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return SignUpSharedViewModel::class.java.newInstance() as T
                }
            }
        }
    )

    private fun onOrganizationSelected() {
        sharedViewModel.onNextPressed()
    }

    private fun startEditOrganizationActivity(organizationType: String) {
            // When the transaction is not safe, the launch is dropped, not deferred.
            if (!isTransactionSafe()) {
                return
            }
            // The result comes back through onSafeActivityResult under
            // EDIT_ORGANIZATION_REQUEST_CODE.
            startActivityForResult(
                    EditOrganizationActivity.newIntent("", organizationType, true),
                    EDIT_ORGANIZATION_REQUEST_CODE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        inflater.inflate(
            R.layout.fragment_admin_select_school_or_district,
            container,
            false
        )
    override fun onResume() {
        super.onResume()
        hideKeyboard()
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A result with no intent is ignored. The result code is forwarded without checking,
            // and a missing id extra arrives as -1.
            EDIT_ORGANIZATION_REQUEST_CODE -> if (data != null) {
                viewModel.onEditOrganizationActivityResult(
                        resultCode,
                        data.getLongExtra(SELECTED_ORGANIZATION_ID, -1L)
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView()
            .findViewById<EnhancedButton>(R.id.adminSelectSchoolOrDistrictSchoolButton)
            .setOnClickListener(TrackableClickListener(
                { viewModel.onWorkForSchoolSelected() },
                this,
                "school"
            ))
        requireView()
            .findViewById<EnhancedButton>(R.id.adminSelectSchoolOrDistrictDistrictButton)
            .setOnClickListener(TrackableClickListener(
                { viewModel.onWorkForDistrictSelected() },
                this,
                "district"
            ))

        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not get a second observer.
        viewModel.events.observe(viewLifecycleOwner) {
            // Any event type not listed here throws, so each new event type needs its own branch.
            when (it) {
                is AdminSelectSchoolOrDistrictViewModel.Events.GoToEditOrganization -> startEditOrganizationActivity(
                    it.organizationType
                )
                AdminSelectSchoolOrDistrictViewModel.Events.OnOrganizationSelected -> onOrganizationSelected()
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * The same name is returned whatever the metadata holds.
     */
    override fun getScreenName(metadata: Map<String, Any?>): String =
        "nux_select_organization_type"

    companion object {
        const val TAG = "AdminSelectSchoolOrDistrictFragment"

        private const val EDIT_ORGANIZATION_REQUEST_CODE = 109
        /**
         * The extra key that onSafeActivityResult reads the selected organization id from.
         */
        private const val SELECTED_ORGANIZATION_ID = "selected_organization_id"

        fun newInstance() = AdminSelectSchoolOrDistrictFragment()
    }
}
