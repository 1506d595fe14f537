package com.garvonix.features.classdetail.classiconchooser

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garvonix.TeacherApp
import com.garvonix.ui.activities.BaseFragmentActivity
import com.garvonix.ui.fragments.ClassIconChooserFragment

/**
 * Lets an owner pick the class's icon. The chosen icon comes back in the result under
 * ACTIVITY_RESULT_AVATAR_INFO. Both ids are required; without them the screen closes at once.
 */
class ClassIconChooserActivity : BaseFragmentActivity() {

    private var groupId: Long = -1
    private var iconId: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, which asks for the initial fragment.
        groupId = intent.getLongExtra(GROUP_ID, -1)
        iconId = intent.getLongExtra(ICON_ID, -1)

        super.onCreate(savedInstanceState)

        if (groupId == -1L || iconId == -1L) {
            finish()
        }
    }

    override fun getInitialFragment(): Fragment? =
        if (groupId != -1L && iconId != -1L) ClassIconChooserFragment.newInstance(groupId, iconId) else null

    override fun getInitialFragmentTag(): String = ClassIconChooserFragment.TAG

    companion object {
        const val ACTIVITY_RESULT_AVATAR_INFO = "avatar_info"
        const val GROUP_ID = "group_id"
        const val ICON_ID = "icon_id"

        fun createIntent(groupId: Long, iconId: Long): Intent =
            Intent(TeacherApp.appContext, ClassIconChooserActivity::class.java)
                .putExtra(GROUP_ID, groupId)
                .putExtra(ICON_ID, iconId)
    }
}
