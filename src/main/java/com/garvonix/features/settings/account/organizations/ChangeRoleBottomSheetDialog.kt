/*
 * Shows a bottom sheet that lists the role options for one organization and lets the user toggle
 * them, then confirm or cancel. The organization travels in the fragment arguments, and the result
 * callback is held in a field set by newInstance. The factory hands both to ChangeRoleViewModel.
 * onViewCreated sends the tertiary and cancel actions to the view model and installs one row
 * delegate. It then observes viewState to refresh the list and finally asks the view model to
 * load.
 */
package com.garvonix.features.settings.account.organizations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.garvonix.R
import com.garvonix.android.views.EnhancedCheckableButton
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.features.settings.account.organizations.ChangeRoleViewModel.RoleOptionsPresentable
import com.garvonix.models.Organization
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.mobilecomponents.ListSelectionSheet

class ChangeRoleBottomSheetDialog : ListSelectionSheet<RoleOptionsPresentable>(ResourcesWrapper.get().getString(R.string.change_role_title),
          secondaryTxt = ResourcesWrapper.get().getString(R.string.change_role_tertiary_text)) {

    /**
     * This is read from the arguments on every access. The !! throws if the sheet was built
     * without newInstance, because no organization entry would exist.
     */
    private val organization: Organization
        get() = requireArguments().getParcelable(ORGANIZATION)!!
    /**
     * Only newInstance assigns this. A sheet built any other way hands the view model this
     * do-nothing default.
     */
    private var onFinished: (List<RoleOptionsPresentable>?) -> Unit = {}

    /**
     * The factory hands the organization from the arguments and the callback from newInstance
     * straight to ChangeRoleViewModel, which the default factory has no way to supply. A sheet the
     * system recreates after a rotation gets the view model it had, with the callback it was given.
     */
    private val viewModel: ChangeRoleViewModel by viewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            /**
             * The unchecked cast relies on this factory only ever being asked for
             * ChangeRoleViewModel.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ChangeRoleViewModel(organization, onFinished) as T
        }
    })

    companion object {
        private const val ORGANIZATION = "organization"

        // Use this instead of the constructor, so the argument and the callback are both in place
        // before the view model is first requested.
        fun newInstance(organization: Organization, onFinished: (List<RoleOptionsPresentable>?) -> Unit) = ChangeRoleBottomSheetDialog().apply {
            arguments = bundleOf(ORGANIZATION to organization)
            this.onFinished = onFinished
        }
    }

    /**
     * Rows the view model flags as greyed out are drawn at half opacity on the icon, title and
     * subtitle alike.
     */
    private fun View.setGreyedOut(isGreyedOut: Boolean) {
        alpha = if (isGreyedOut) 0.5F else 1F
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSubtitle(organization.name)
        setOnTertiaryClicked {
            viewModel.onDoneSelected()
        }
        setOnCancelled {
            viewModel.onCancelled()
        }
        updateAdapterDelegates(listOf(
                adapterDelegateLayoutContainer<RoleOptionsPresentable, Any>(R.layout.layout_change_role_items, on = { item, _, _ ->
                    item is RoleOptionsPresentable
                }, block = {
                    bind {
                        with(containerView.findViewById<ImageView>(R.id.changeRoleRowItemIcon)) {
                            setImageResource(item.icon)
                            setGreyedOut(item.isGreyedOut)
                        }
                        with(containerView.findViewById<EnhancedTextView>(R.id.changeRoleRowItemTitle)) {
                            text = getString(item.title)
                            setGreyedOut(item.isGreyedOut)
                        }
                        with(containerView.findViewById<EnhancedTextView>(R.id.changeRoleRowItemSubtitle)) {
                            text = getString(item.description)
                            setGreyedOut(item.isGreyedOut)
                        }
                        with(containerView.findViewById<EnhancedCheckableButton>(R.id.changeRoleRowItemToggle)) {
                            // The guard only reports real changes. Binding a selected item sets
                            // isChecked to true while isSelected is already true, so onRoleClicked
                            // is not called even if the listener fires.
                            setOnCheckedChangeListener {
                                if (isChecked != item.isSelected) viewModel.onRoleClicked(item)
                            }
                            isChecked = item.isSelected
                        }
                    }
                }, layoutInflater = { parent, layoutRes ->
                    LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
                })
        ))
        // Each state replaces the whole list with its roles. Tying it to the view lifecycle stops
        // updates once the view is gone.
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            updateItems(it.roles)
        })

        viewModel.loadData()
    }
}
