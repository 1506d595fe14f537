package com.garvonix.composer.flow

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.arch.BaseActivity
import com.garvonix.composer.ComposerRefreshCoordinator
import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.data.room.CompositionDB
import com.garvonix.utils.ShareOnRemindData

/**
 * Hosts the announcement compose flow. The composition it is started with becomes the one the
 * flow's screens work on.
 */
class ComposeFlowActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_compose_flow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a restore the stored composition already holds the user's edits.
        if (savedInstanceState == null) {
            val composition = intent.getParcelableExtra<Composition>(EXTRA_COMPOSITION) ?: Composition()
            CompositionDB.upsertComposition(composition)
        }
    }

    companion object {
        private const val EXTRA_COMPOSITION = "composition"

        @JvmStatic
        val composerEntryPointClass: Class<out BaseActivity>
            get() = ComposerRefreshCoordinator.getComposerEntryPointClass()

        @JvmStatic
        fun getIntent(composition: Composition): Intent =
            Intent(TeacherApp.getAppContext(), ComposeFlowActivity::class.java)
                .putExtra(EXTRA_COMPOSITION, composition as Parcelable)

        @JvmStatic
        @JvmOverloads
        fun getComposerIntent(
            composition: Composition = Composition(),
            redirectUriString: String? = null,
            shareOnRemindData: ShareOnRemindData? = null
        ): Intent = ComposerRefreshCoordinator.getComposerIntent(composition, redirectUriString, shareOnRemindData)

        @JvmStatic
        fun announcementRequestCode(): Int = ComposerRefreshCoordinator.announcementRequestCode()
    }
}
