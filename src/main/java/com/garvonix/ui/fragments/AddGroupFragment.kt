/*
 * Runs class creation as a passive view of AddGroupPresenter. The fragment forwards name edits,
 * the over-13 switch, the add tap and the school change link to the presenter. The presenter calls
 * back through the AddGroupViewer methods to set texts, visibility and the add button. The two
 * arguments written by newInstance tell the presenter whether this is the first class and whether
 * to show a back button. School changes go through a single-selection dialog, the class-limit
 * notice loads in a coroutine tied to the view, and success ends the activity with a result.
 */
package com.garvonix.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.garvonix.R
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.models.Organization
import com.garvonix.network.RemindRequestException
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.SingleSelectionItem
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.presenters.AddGroupPresenter
import com.garvonix.ui.viewers.AddGroupViewer
import com.garvonix.utils.AnimationUtils
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * Creates a class: its name, its school and whether everyone in it is over 13. When the class is
 * made, the screen closes with the new class's uuid under "group_uuid".
 */
class AddGroupFragment : BaseMvpFragment<AddGroupPresenter>(), AddGroupViewer {

    /**
     * Bound in onCreateView; a viewer callback reaching any of these before that throws, since
     * lateinit properties are not yet set.
     */
    private lateinit var classNameView: TextView
    private lateinit var ageSwitch: CompoundButton
    private lateinit var ageTextView: TextView
    private lateinit var addButton: View
    private lateinit var progressBar: View
    private lateinit var schoolNameView: TextView
    private lateinit var schoolSelectContainer: View
    private lateinit var schoolChangeLink: View
    private lateinit var classLimitWarning: TextView

    /**
     * Forwards the full text after every edit, so the presenter sees each intermediate name.
     */
    private val classNameWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            presenter.onGroupNameChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    /**
     * When the arguments are missing, as they are without newInstance, both flags read as false.
     */
    override fun createPresenter(): AddGroupPresenter = AddGroupPresenter(
        OrgRepoImpl(),
        arguments?.getBoolean(ARG_IS_FIRST_GROUP) ?: false,
        arguments?.getBoolean(ARG_SHOW_BACK_BUTTON) ?: false
    )

    override fun getScreenName(metadata: Map<String, Any>): String = "add_group"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_add_group, container, false)
        classNameView = view.findViewById(R.id.enter_class)
        ageSwitch = view.findViewById(R.id.ageCheckbox)
        ageTextView = view.findViewById(R.id.addGroupU13Description)
        addButton = view.findViewById(R.id.next_button)
        progressBar = view.findViewById(R.id.progress_bar)
        schoolNameView = view.findViewById(R.id.addGroupSchoolName)
        schoolSelectContainer = view.findViewById(R.id.addGroupSchoolChangeContainer)
        schoolChangeLink = view.findViewById(R.id.addGroupSchoolChangeLink)
        classLimitWarning = view.findViewById(R.id.addGroupClassLimitWarning)
        // Hidden until showClassLimitBanner finds a limit to show.
        classLimitWarning.visibility = View.GONE

        classNameView.addTextChangedListener(classNameWatcher)
        // TrackableClickListener wraps each presenter call so the tap is also reported under the
        // element name add or change_school.
        addButton.setOnClickListener(TrackableClickListener(View.OnClickListener { presenter.onAddPressed() }, this, "add"))
        schoolChangeLink.setOnClickListener(TrackableClickListener(View.OnClickListener { presenter.onSchoolEditClicked() }, this, "change_school"))
        // Also fires when setAllOver13 changes the checked state.
        ageSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.onAllOver13Changed(isChecked) }
        return view
    }

    override fun showFirstClassHeader(show: Boolean) {
        activity?.setTitle(if (show) R.string.add_group_first_class_header else R.string.create_a_class)
    }

    /**
     * Shows the class-limit notice for the chosen school: a warning while under the limit, an
     * alert once a new class would go over it; nothing when the school has no limit or the query
     * fails.
     */
    override fun showClassLimitBanner(repos: OrgRepo, organizationID: String?) {
        // viewLifecycleOwnerLiveData holds null when there is no view, and then nothing launches.
        // Otherwise the coroutine runs in the view's lifecycle scope and stops with it.
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            repos.queryUserProductLimits(organizationID)
                .map { limits ->
                    val numberOfClasses = limits.numberOfClassesLimit
                    // A null limit hides the notice.
                    if (numberOfClasses == null) {
                        classLimitWarning.visibility = View.GONE
                    } else {
                        // Example: a limit of 5 with willExceedNumberOfClassesLimit true formats
                        // the alert string with 5, and with it false the warning string gets 5.
                        classLimitWarning.text = ResourcesWrapper.get().getString(
                            if (limits.willExceedNumberOfClassesLimit) R.string.product_limits_user_banner_alert_generic
                            else R.string.product_limits_user_banner_warning_generic,
                            numberOfClasses
                        )
                        classLimitWarning.visibility = View.VISIBLE
                    }
                }
                .mapFailure { classLimitWarning.visibility = View.GONE }
        }
    }

    /**
     * Only an AppCompatActivity with an action bar gets the up arrow; otherwise the call does
     * nothing.
     */
    override fun showBackButton(onOff: Boolean) {
        (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(onOff)
    }

    override fun showAgeSwitch(onOff: Boolean) {
        // The description follows the switch, so neither shows without the other.
        val visibility = if (onOff) View.VISIBLE else View.GONE
        ageSwitch.visibility = visibility
        ageTextView.visibility = visibility
    }

    override fun setAddButtonEnabled(enabled: Boolean, shouldShowSpinner: Boolean) {
        // After a name edit the button slides in or out; on a full update it just shows or hides.
        if (shouldShowSpinner) {
            if (enabled) {
                // shouldShowSpinner only picks animated versus instant here; progressBar is driven
                // separately by showProgressSpinner.
                AnimationUtils.animateViewUp(addButton, 250)
            } else {
                AnimationUtils.animateViewDown(addButton, 250)
            }
        } else {
            addButton.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun setSchoolName(schoolName: String) {
        schoolNameView.text = schoolName
    }

    override fun setGroupName(groupName: String) {
        // The watcher is off while the presenter sets the text, so it is not reported back as an edit.
        classNameView.removeTextChangedListener(classNameWatcher)
        classNameView.text = groupName
        classNameView.addTextChangedListener(classNameWatcher)
    }

    override fun showSchoolSelect(onOff: Boolean) {
        schoolSelectContainer.visibility = if (onOff) View.VISIBLE else View.GONE
        schoolChangeLink.visibility = if (onOff) View.VISIBLE else View.GONE
    }

    override fun showSchoolsList(schoolList: ArrayList<SingleSelectionItem<Organization>>) {
        // isTransactionSafe comes from the base fragment. When it is false the list is dropped and
        // not shown later.
        if (!isTransactionSafe) {
            return
        }
        val dialog = SingleSelectionDialogFragment.Builder<Organization>("add_group_school_select")
            .setSelectionItems(schoolList)
            .build()
        // The chosen item's parcelableData is the Organization handed back to the presenter.
        dialog.setOnSelectionDoneListener { item, _ -> presenter.onSchoolEditSelected(item.parcelableData) }
        // Shown on the parent fragment manager with no tag.
        dialog.show(parentFragmentManager, null)
    }

    override fun setAllOver13(isOver13: Boolean) {
        // Changing the checked state fires the switch listener, so the presenter also receives
        // onAllOver13Changed; setting the same value again does not.
        ageSwitch.isChecked = isOver13
    }

    override fun showNetworkError(exception: RemindRequestException) {
        onResponseFail(exception)
    }

    override fun showProgressSpinner(onOff: Boolean) {
        // INVISIBLE keeps the spinner's space, so the layout doesn't shift when it toggles.
        progressBar.visibility = if (onOff) View.VISIBLE else View.INVISIBLE
    }

    override fun setAgeText(ageText: String) {
        ageTextView.text = ageText
    }

    override fun goToGroupAndClose(groupUuid: String) {
        // With no attached activity there is nothing to return the result to, so the call does
        // nothing.
        val activity = activity ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("group_uuid", groupUuid))
        activity.finish()
    }

    companion object {
        @JvmField
        val TAG: String = AddGroupFragment::class.java.name
        private const val ARG_IS_FIRST_GROUP = "is_first_group"
        private const val ARG_SHOW_BACK_BUTTON = "show_back_button"

        /**
         * Use this rather than the bare constructor so createPresenter finds both flags in the
         * arguments.
         */
        @JvmStatic
        fun newInstance(isFirstGroup: Boolean, showBackButton: Boolean): AddGroupFragment {
            val fragment = AddGroupFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_FIRST_GROUP, isFirstGroup)
            args.putBoolean(ARG_SHOW_BACK_BUTTON, showBackButton)
            fragment.arguments = args
            return fragment
        }
    }
}
