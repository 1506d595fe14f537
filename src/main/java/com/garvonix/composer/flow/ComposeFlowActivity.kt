/*
 * Hosts the compose flow's two screens, compose and recipient picking, swapping one fragment in a
 * single container whenever the flow view model's current screen changes. On first creation it
 * seeds CompositionDB with the composition from the intent. Reports from the screens arrive
 * through the shared view model and are routed here. A request to pick recipients opens the
 * picker, the chosen recipients go back to the compose view model, and a submission finishes the
 * activity with the composition as its result. Back presses go to the flow view model first, and
 * its discard dialog ends the flow.
 */
package com.garvonix.composer.flow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.arch.BaseActivity
import com.garvonix.composer.ComposerRefreshCoordinator
import com.garvonix.composer.compose.ComposeFragment
import com.garvonix.composer.compose.ComposeViewModel
import com.garvonix.composer.compose.observe
import com.garvonix.composer.data.extensions.isBeingEdited
import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.data.room.CompositionDB
import com.garvonix.features.composer.shareto.ShareToFragment
import com.garvonix.features.composer.shareto.ShareToViewModel
import com.garvonix.utils.ShareOnRemindData

/**
 * Hosts the announcement compose flow. The composition it is started with becomes the one the
 * flow's screens work on; started with a blank one while a draft is kept, the draft stays.
 */
class ComposeFlowActivity : BaseActivity() {

    private val flowViewModel: ComposeFlowViewModel by viewModels()
    private val composeViewModel: ComposeViewModel by viewModels()
    private val sharedViewModel: SharedComposeViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.activity_compose_flow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a restore the stored composition already holds the user's edits.
        if (savedInstanceState == null) {
            // A missing extra counts as a blank composition.
            val composition = intent.getParcelableExtra<Composition>(EXTRA_COMPOSITION) ?: Composition()
            // Data-class equality compares every field. A non-blank composition always replaces
            // what is stored, while a blank one is stored only when nothing is, so opening the
            // flow blank keeps an existing draft.
            if (composition != Composition() || CompositionDB.composition.value == null) {
                CompositionDB.upsertComposition(composition)
            }
        }
        // Called for every state, and showScreen skips screens that are already shown.
        flowViewModel.viewState.observe(this) { showScreen(it.currentScreen) }
        flowViewModel.dialogEvents().observe(this) { dialog ->
            when (dialog) {
                is ComposeFlowDialog.DiscardConfirmation -> AlertDialog.Builder(this)
                    .setTitle(dialog.title)
                    .setPositiveButton(R.string.compose_discard) { _, _ ->
                        composeViewModel.discardDraft()
                        // Discard clears the stored composition before finishing, while Keep draft
                        // finishes and leaves it stored.
                        finish()
                    }
                    .setNegativeButton(R.string.compose_keep_draft) { _, _ -> finish() }
                    .show()
                is ComposeFlowDialog.Error -> AlertDialog.Builder(this)
                    .setMessage(dialog.errorMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
        sharedViewModel.output.observe(this) { output ->
            when (output) {
                is ComposeViewModel.Output.PickRecipients -> flowViewModel.showScreen(ComposeFlowScreen.SHARE_TO)
                is ShareToViewModel.Output.Done -> {
                    // The recipients are applied before switching back, so the compose screen
                    // shows them on its return.
                    composeViewModel.onRecipientsChosen(output.recipients)
                    flowViewModel.showScreen(ComposeFlowScreen.COMPOSE)
                }
                is ShareToViewModel.Output.Cancelled -> flowViewModel.showScreen(ComposeFlowScreen.COMPOSE)
                is ComposeViewModel.Output.Submitted -> {
                    // The cast picks the Parcelable overload of putExtra, since Composition is
                    // both Parcelable and Serializable.
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(ComposerRefreshCoordinator.SubmittedComposition, output.composition as Parcelable)
                    )
                    finish()
                }
            }
        }
    }

    private fun showScreen(screen: ComposeFlowScreen) {
        val tag = screen.name
        // A fragment already under this tag means the screen is showing, for example one restored
        // after recreation, so no second copy is added.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        val fragment: Fragment = when (screen) {
            ComposeFlowScreen.COMPOSE -> ComposeFragment()
            ComposeFlowScreen.SHARE_TO -> ShareToFragment()
        }
        // commitNow runs the transaction at once, so the tag check sees the new fragment on the
        // very next call.
        supportFragmentManager.beginTransaction().replace(R.id.composeFlowMainLayout, fragment, tag).commitNow()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val title = getString(
            if (composeViewModel.composition.isBeingEdited()) R.string.compose_discard_editing_title
            else R.string.compose_discard_title
        )
        // The default back handling runs only when the flow view model returns true; otherwise it
        // handles the press itself.
        if (flowViewModel.onBackPressed(composeViewModel.composition, title)) {
            super.onBackPressed()
        }
    }

    companion object {
        private const val EXTRA_COMPOSITION = "composition"

        @JvmStatic
        val composerEntryPointClass: Class<out BaseActivity>
            get() = ComposerRefreshCoordinator.getComposerEntryPointClass()

        /**
         * Uses the application context, so callers need no activity, and the composition becomes
         * what onCreate seeds into CompositionDB.
         */
        @JvmStatic
        fun getIntent(composition: Composition): Intent =
            Intent(TeacherApp.getAppContext(), ComposeFlowActivity::class.java)
                .putExtra(EXTRA_COMPOSITION, composition as Parcelable)

        /**
         * Unlike getIntent, this goes through ComposerRefreshCoordinator, which also takes a
         * redirect URI and share data.
         */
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
