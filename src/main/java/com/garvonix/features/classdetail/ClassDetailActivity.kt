/*
 * Opens a detail screen for one Group taken from the launching Intent and picks the first fragment
 * to show from it. A group that canEdit gets the class settings fragment when the
 * BowserClassSettings feature is enabled, or the owned-class details fragment otherwise. Any other
 * group gets the joined-class details fragment. getIntent stores the group under GROUP_KEY, and
 * onCreate reads it back.
 */
package com.garvonix.features.classdetail

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.garvonix.TeacherApp
import com.garvonix.features.classdetail.classsettings.ClassSettingsFragment
import com.garvonix.models.Group
import com.garvonix.ui.activities.BaseFragmentActivity
import com.garvonix.utils.Feature
import com.garvonix.users.FeatureUtils

class ClassDetailActivity : BaseFragmentActivity() {

    private lateinit var group: Group

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because group is lateinit and the fragment methods read it;
        // the cast throws if the extra is missing or not a Group.
        group = intent.getSerializableExtra(GROUP_KEY) as Group

        super.onCreate(savedInstanceState)
    }

    override fun getInitialFragment(): Fragment {
        return if (group.canEdit()) {
            if (FeatureUtils.isEnabled(Feature.BowserClassSettings)) {
                ClassSettingsFragment.newInstance(group)
            } else {
                OwnedClassDetailsFragment.newInstance(group)
            }
        } else {
            JoinedClassDetailsFragment.newInstance(group)
        }
    }

    /**
     * Mirrors the branching in getInitialFragment so each tag matches the fragment built for the
     * same group and feature state.
     */
    override fun getInitialFragmentTag(): String {
        return if (group.canEdit()) {
            if (FeatureUtils.isEnabled(Feature.BowserClassSettings)) {
                ClassSettingsFragment.TAG
            } else {
                OwnedClassDetailsFragment.TAG
            }
        } else {
            JoinedClassDetailsFragment.TAG
        }
    }

    companion object {
        private const val GROUP_KEY = "group"

        @JvmStatic
        fun getIntent(group: Group): Intent {
            val intent = Intent(TeacherApp.appContext, ClassDetailActivity::class.java)
            // Stored under the same key that onCreate reads with getSerializableExtra.
            intent.putExtra(GROUP_KEY, group)
            return intent
        }
    }
}
