/*
 * Shows a bottom sheet where the user picks one role filter and one sort order for a people list,
 * with a person count beside each role. newInstance packs the current filter, sort and role counts
 * into the arguments, and the view model factory reads them back, so the arguments must be set
 * before viewModel is first used. The view model's view state fills the role rows and sets which
 * checkbox and radio button are checked. Row clicks and radio changes go back to the view model.
 * Done only asks the view model to finish; its DismissDialog event reports the choice to the
 * target fragment and closes the sheet.
 */
package com.garvonix.features.home.people.mvvm.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.features.home.people.mvvm.HomePeopleRoleFilterOptions
import com.garvonix.features.home.people.mvvm.HomePeopleSortOptions
import com.garvonix.features.home.people.mvvm.RoleData
import com.garvonix.ui.dialogs.RemindSheet
import com.garvonix.ui.mobilecomponents.FullWidthButton
import com.garvonix.ui.utility.expandHeight

class FilterAndSortBottomSheetDialog : RemindSheet() {
    /**
     * Implemented by the fragment passed to newInstance; it is called once for each DismissDialog
     * event, with the filter and sort held at that moment.
     */
    interface OnFilterAndSortSelected {
        fun onSelected(filter: HomePeopleRoleFilterOptions, sort: HomePeopleSortOptions)
    }

    /**
     * The fragment that newInstance makes this dialog's target; the fragment manager keeps the
     * target when it recreates the dialog, so the dialog must be built through newInstance.
     */
    private val listener: OnFilterAndSortSelected
        get() = targetFragment as OnFilterAndSortSelected

    /**
     * The factory runs on the first access to viewModel, in onActivityCreated, and reads
     * everything from the arguments. A missing role list throws IllegalStateException. The list
     * becomes a set, so equal RoleData entries collapse into one.
     */
    private val viewModel: FilterAndSortBottomSheetDialogViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // getSerializable gives null when the key is absent, and the cast to a non-null
                // enum type then fails, so the dialog cannot start without both keys.
                val filter = requireArguments().getSerializable(FILTER) as HomePeopleRoleFilterOptions
                val sort = requireArguments().getSerializable(SORT) as HomePeopleSortOptions
                @Suppress("UNCHECKED_CAST")
                return FilterAndSortBottomSheetDialogViewModel(filter, sort, requireArguments().getParcelableArrayList<RoleData>(ROLE_COUNTS)?.toSet() ?: throw IllegalStateException()) as T
            }
        }
    }

    /**
     * All five rows are copies of one row layout, so each has a checkbox with the same id. The
     * lookup goes through the row container first to reach the right one. Only the row equal to
     * filter is checked, so Students checks that row and clears the other four.
     */
    private fun setFilterChecked(filter: HomePeopleRoleFilterOptions) {
        requireView().findViewById<View>(R.id.filterAndSortParents).findViewById<CheckBox>(R.id.filterAndSortRowCheck).isChecked = filter == HomePeopleRoleFilterOptions.Parents
        requireView().findViewById<View>(R.id.filterAndSortEveryone).findViewById<CheckBox>(R.id.filterAndSortRowCheck).isChecked = filter == HomePeopleRoleFilterOptions.Everyone
        requireView().findViewById<View>(R.id.filterAndSortStudents).findViewById<CheckBox>(R.id.filterAndSortRowCheck).isChecked = filter == HomePeopleRoleFilterOptions.Students
        requireView().findViewById<View>(R.id.filterAndSortTeachers).findViewById<CheckBox>(R.id.filterAndSortRowCheck).isChecked = filter == HomePeopleRoleFilterOptions.Teachers
        requireView().findViewById<View>(R.id.filterAndSortNoRoles).findViewById<CheckBox>(R.id.filterAndSortRowCheck).isChecked = filter == HomePeopleRoleFilterOptions.NoRole
    }

    /**
     * The row's filter gives its title and icon. The count serves both as the plural quantity and
     * as the format argument, so a count of 1 picks the singular form. Clicking anywhere on the
     * row sends its filter to the view model, which emits a new view state.
     */
    private fun setRoleCountData(view: View, data: RoleData) {
        view.findViewById<TextView?>(R.id.filterAndSortRowTitle)?.setText(data.filter.nameRes)
        view.findViewById<TextView?>(R.id.filterAndSortRowDescription)?.text = resources.getQuantityString(R.plurals.people_count, data.count, data.count)
        view.findViewById<ImageView>(R.id.filterAndSortRowIcon).setImageResource(data.filter.drawableRes)
        view.setOnClickListener { viewModel.onFilterSelected(data.filter) }
    }

    /**
     * Checking a button inside the RadioGroup fires the group listener set in onViewCreated, which
     * passes that same sort back to viewModel.onSortSelected.
     */
    private fun setSortChecked(sort: HomePeopleSortOptions) {
        requireView().findViewById<RadioButton>(R.id.filterAndSortRadioFirstName).isChecked = sort == HomePeopleSortOptions.FirstName
        requireView().findViewById<RadioButton>(R.id.filterAndSortRadioLastName).isChecked = sort == HomePeopleSortOptions.LastName
        requireView().findViewById<RadioButton>(R.id.filterAndSortRadioJoinDate).isChecked = sort == HomePeopleSortOptions.JoinDate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. A role
        // missing from viewState.filters keeps whatever its row showed before.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { viewState ->
            viewState.filters.forEach { data ->
                when (data.filter) {
                    HomePeopleRoleFilterOptions.Everyone -> setRoleCountData(requireView().findViewById(R.id.filterAndSortEveryone), data)
                    HomePeopleRoleFilterOptions.Students -> setRoleCountData(requireView().findViewById(R.id.filterAndSortStudents), data)
                    HomePeopleRoleFilterOptions.Parents -> setRoleCountData(requireView().findViewById(R.id.filterAndSortParents), data)
                    HomePeopleRoleFilterOptions.Teachers -> setRoleCountData(requireView().findViewById(R.id.filterAndSortTeachers), data)
                    HomePeopleRoleFilterOptions.NoRole -> setRoleCountData(requireView().findViewById(R.id.filterAndSortNoRoles), data)
                }
            }
            // The checks are applied on every emission, after the row texts, so the ticked row
            // always matches viewState.filter.
            setFilterChecked(viewState.filter)
            setSortChecked(viewState.sort)
        })

        viewModel.events.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is FilterAndSortBottomSheetDialogViewModel.Events.DismissDialog -> {
                    // The choice is reported before dismiss(), while the dialog still holds its
                    // target fragment.
                    listener.onSelected(event.filter, event.sort)
                    dismiss()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window's own background so that only the inflated layout's background is
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_filter_and_sort, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done does not close the sheet directly. Closing happens only when the view model sends
        // DismissDialog.
        requireView().findViewById<FullWidthButton>(R.id.filterAndSortDoneButton).setOnClickListener {
            viewModel.onDoneClicked()
        }
        // Any id outside the three buttons, such as the one given when the group is cleared, is
        // ignored.
        requireView().findViewById<RadioGroup>(R.id.filterAndSortSortRadioGroup).setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.filterAndSortRadioFirstName -> viewModel.onSortSelected(HomePeopleSortOptions.FirstName)
                R.id.filterAndSortRadioLastName -> viewModel.onSortSelected(HomePeopleSortOptions.LastName)
                R.id.filterAndSortRadioJoinDate -> viewModel.onSortSelected(HomePeopleSortOptions.JoinDate)
            }
        }
        expandHeight()
    }

    companion object {
        /**
         * These keys tie newInstance to the factory's reads, so a key renamed in one place must be
         * renamed in the other.
         */
        private const val FILTER = "filter"
        private const val SORT = "sort"
        private const val ROLE_COUNTS = "role_counts"

        fun newInstance(
            listener: OnFilterAndSortSelected,
            filter: HomePeopleRoleFilterOptions,
            sort: HomePeopleSortOptions,
            roleCounts: List<RoleData>,
        ) =
            FilterAndSortBottomSheetDialog().apply {
                // The listener must also be a Fragment, or this cast throws. Request code 0 is not
                // read anywhere in this class.
                setTargetFragment(listener as Fragment, 0)
                // The enums go in as Serializable, matching the getSerializable calls in the
                // factory; the role counts go in as a parcelable list, matching
                // getParcelableArrayList.
                arguments =
                    bundleOf(
                        FILTER to filter,
                        SORT to sort
                    ).apply { putParcelableArrayList(ROLE_COUNTS, ArrayList(roleCounts)) }
            }
    }
}
