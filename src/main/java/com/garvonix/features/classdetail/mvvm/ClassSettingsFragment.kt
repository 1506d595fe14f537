package com.garvonix.features.classdetail.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.garvonix.R
import com.garvonix.features.classdetail.JoinedClassDetailsFragment
import com.garvonix.features.classdetail.OwnedClassDetailsFragment
import com.garvonix.features.home.HomeActivity
import com.garvonix.models.Group
import com.garvonix.ui.helper.NavFilter

/**
 * The home screen's settings tab: the details screen of the class picked in the nav filter, the
 * owner's editable one or the member's read-only one. A filter without a class keeps what is shown.
 */
class ClassSettingsFragment : Fragment(), HomeActivity.FilterInterface {

    private var shownGroupUuid: String? = null
    private var filteredGroup: Group? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.class_settings_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A filter that arrived before the view existed is shown now.
        showFilteredGroup()
    }

    override fun onFilterUpdated(navFilter: NavFilter) {
        filteredGroup = navFilter.group ?: return
        if (view != null) {
            showFilteredGroup()
        }
    }

    private fun showFilteredGroup() {
        val group = filteredGroup ?: return
        // The same class again keeps the screen and its unsaved edits.
        if (group.getUuid() == shownGroupUuid) {
            return
        }
        shownGroupUuid = group.getUuid()
        val details = if (group.canEdit()) OwnedClassDetailsFragment.newInstance(group) else JoinedClassDetailsFragment.newInstance(group)
        val tag = if (group.canEdit()) OwnedClassDetailsFragment.TAG else JoinedClassDetailsFragment.TAG
        childFragmentManager.beginTransaction()
            .replace(R.id.class_settings_container, details, tag)
            .commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ClassSettingsFragment = ClassSettingsFragment()
    }
}
