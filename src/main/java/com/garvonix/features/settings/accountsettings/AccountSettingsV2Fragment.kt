/*
 * Renders the account settings screen and serves as the view side of AccountSettingsPresenter.
 * onViewCreated binds each row to a presenter call, most of them through TrackableClickListener
 * with an event name. The presenter answers by calling the AccountSettingsViewer methods
 * implemented here, which change visibility, navigate, start activities or open dialogs. The host
 * activity is held in fragmentModifier between onAttach and onDetach and is used for fragment
 * swaps. The replies toggle listener is created in onViewCreated but attached only by
 * setMessageRepliesToggleChecked, and confirmation dialogs report back through onApprove and
 * onCancel, matched by request id.
 */
package com.garvonix.features.settings.accountsettings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.Snackbar
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.core.AppWrapper
import com.garvonix.core.ForceLogout
import com.garvonix.features.directadd.DirectAddBottomSheet
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.features.settings.AboutFragment
import com.garvonix.features.settings.HelpFragment
import com.garvonix.features.settings.about.AccountSettingsRepositoryImpl
import com.garvonix.features.settings.accountsettings.accountlinking.AccountLinkingActivity
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.TrackableOnCheckedChangeListener
import com.garvonix.ui.activities.MainFragmentModifier
import com.garvonix.ui.fragments.ChangePasswordDialogFragment
import com.garvonix.ui.fragments.ConfirmationDialogFragment
import com.garvonix.utils.IntentUtils
import com.garvonix.utils.ViewFinder

class AccountSettingsV2Fragment : BaseMvpFragment<AccountSettingsPresenter>(),
        AccountSettingsViewer,
        ConfirmationDialogFragment.UserSelectionListener {

    /**
     * Assigned in onViewCreated; setMessageRepliesToggleChecked reads it, so calling that method
     * before the view is created throws UninitializedPropertyAccessException.
     */
    lateinit var repliesTrackingOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener
    /**
     * Host activity seen as a MainFragmentModifier, set only between onAttach and onDetach;
     * goToAbout and goToHelp dereference it with !!, so calling them outside that window throws
     * NullPointerException.
     */
    @JvmField
    var fragmentModifier: MainFragmentModifier? = null

    companion object {
        const val SCREEN_NAME = "two_way_settings_fragment"

        /**
         * Request id for the disable-replies dialog, used both as its request id and as its target
         * request code. onApprove and onCancel test it before AboutFragment.DELETE_ACCOUNT, so if
         * the two values were equal, delete-account answers would land in the replies branch.
         */
        const val DISABLE_REPLIES = 2

        @JvmField
        val TAG: String = AccountSettingsV2Fragment::class.java.name
    }

    /**
     * Each call builds a fresh repository and passes it as the presenter's only dependency.
     */
    override fun createPresenter(): AccountSettingsPresenter {
        val accountSettingsRepository = AccountSettingsRepositoryImpl()
        return AccountSettingsPresenter(
                accountSettingsRepository
        )
    }

    /**
     * Empty body: the loading state passed by the presenter has no effect on this screen.
     */
    override fun showLoading(isVisible: Boolean) {}

    override fun showError(error: String) {
        // Shows the message for a short duration on snackBarParent, with no action button.
        Snackbar.make(
                snackBarParent,
                error,
                Snackbar.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context){
        super.onAttach(context)
        // If the host activity does not implement MainFragmentModifier, this cast throws
        // ClassCastException; a null activity yields null.
        fragmentModifier = activity as MainFragmentModifier?
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The title is set on every view creation, so it is set again whenever the view is
        // rebuilt.
        setTitle(
                ResourcesWrapper.get()
                        .getString(R.string.title_activity_account_settings)
        )
        return inflater.inflate(
                R.layout.fragment_account_settings_list_fragment,
                container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the activity reference, so a navigation call made after detach fails at the !!
        // instead of reaching a stale host.
        fragmentModifier = null
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.passwordHeaderTextView).setText(R.string.password)
        requireView().findViewById<TextView>(R.id.supportHeaderTextView).setText(R.string.support)

        // Bound directly rather than through TrackableClickListener, so this click carries no
        // tracking name; the connected-accounts and delete-account rows below are bound the same
        // way.
        requireView().findViewById<EnhancedTextView>(R.id.resetPasswordTextView)
                .setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                presenter.onResetPasswordClicked()
            }
        })

        // Built here but not attached to the switch. Until setMessageRepliesToggleChecked attaches
        // it, user flips reach no presenter call. A flip calls enableReplies with false as the
        // second argument, while approving the disable dialog in onApprove passes true.
        repliesTrackingOnCheckedChangeListener = TrackableOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                presenter.enableReplies(isChecked, false)
            }
        }, this, "message_replies").setStateNames(
                "enable",
                "disable"
        )

        requireView().findViewById<EnhancedButton>(R.id.settingsAboutTextView)
                .setOnClickListener(TrackableClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                presenter.onAboutClicked()
            }
        }, this, "about"))

        // Looks the row up through ViewFinder on the view passed in, which is the same root that
        // requireView returns at this point.
        ViewFinder.byId<View>(view, R.id.settingsHelpTextView)
                .setOnClickListener(TrackableClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                presenter.onHelpClicked()
            }
        }, this, "help"))

        requireView().findViewById<EnhancedButton>(R.id.settingsShareLoveTextView)
                .setOnClickListener(TrackableClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                presenter.loveRemindClicked()
            }
        }, this, "love_remind"))

        requireView().findViewById<EnhancedButton>(R.id.settingsRateRemindTextView)
                .setOnClickListener(TrackableClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                presenter.onRateRemindClicked()
            }
        }, this, "rate_remind"))

        (
                requireView().findViewById<EnhancedButton>(R.id.settingsLogOutTextView)
                )
                .setOnClickListener(TrackableClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                presenter.onLogOutClicked()
            }
        }, this, "log_out"))

        // The start-side icon is set in code, and the next statement looks the same view up again
        // to attach its click handler.
        requireView().findViewById<EnhancedButton>(R.id.goToConnectedAccountsTextView)
                .setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_settings_connected_accounts),
                        null,
                        null,
                        null
                )
        requireView().findViewById<EnhancedButton>(R.id.goToConnectedAccountsTextView)
                .setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.onConnectedAccountsClick()
            }
        })

        requireView().findViewById<EnhancedButton>(R.id.deleteAccountTextView)
                .setCompoundDrawablesWithIntrinsicBounds(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_delete_account),
                        null,
                        null,
                        null
                )

        requireView().findViewById<EnhancedButton>(R.id.deleteAccountTextView)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        presenter.onDeleteAccountClicked()
                    }
                })
    }

    //region InfoViewer

    override fun setMessageRepliesToggleChecked(isChecked: Boolean) {
        // Detach the listener so the programmatic change is not reported as a user action
        requireView().findViewById<SwitchCompat>(R.id.messageRepliesToggle)
                .setOnCheckedChangeListener(null)

        requireView().findViewById<SwitchCompat>(R.id.messageRepliesToggle)
                .setChecked(isChecked)

        // This is the only place the listener is attached, so the presenter's first call to this
        // method is what makes the switch report user changes.
        requireView().findViewById<SwitchCompat>(R.id.messageRepliesToggle)
                .setOnCheckedChangeListener(repliesTrackingOnCheckedChangeListener)

        val disableRepliesWarningContainer = requireView().findViewById<LinearLayout>(R.id.disabledRepliesWarningContainer)
        // The warning is the inverse of the switch: false shows it, and true hides it with GONE so
        // it takes no layout space.
        disableRepliesWarningContainer.visibility = if (isChecked) View.GONE else View.VISIBLE
    }

    override fun showLoveRemind(isVisible: Boolean) {
        requireView().findViewById<TextView>(R.id.settingsShareLoveTextView)
                .visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showChatSettingsButton(isVisible: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.messageSettingsContainer)
                .visibility = if (isVisible) View.VISIBLE else View.GONE

        // The header follows its container, so hiding the message settings leaves no heading above
        // an empty area.
        requireView().findViewById<View>(R.id.messageSettingsHeaderTextView).visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The header and the panel are hidden together; showPhoneCallPreferences below is the exact
     * reverse.
     */
    override fun hidePhoneCallPreferences(){
        val callPreferencesHeaderTextView = requireView().findViewById<View>(R.id.callPreferencesHeaderTextView)
        callPreferencesHeaderTextView.visibility = View.GONE
        val phoneCallPreferencesPanel = ViewFinder.byId<View>(requireView(), R.id.settingsCallFragment)
        phoneCallPreferencesPanel.visibility = View.GONE
    }

    override fun showPhoneCallPreferences(){
        val callPreferencesHeaderTextView = requireView().findViewById<View>(R.id.callPreferencesHeaderTextView)
        callPreferencesHeaderTextView.visibility = View.VISIBLE
        val phoneCallPreferencesPanel = ViewFinder.byId<View>(requireView(), R.id.settingsCallFragment)
        phoneCallPreferencesPanel.visibility = View.VISIBLE
    }

    override fun goToAbout() {
        // When isTransactionSafe is false, the navigation is dropped rather than deferred, and
        // nothing here retries it.
        if (!isTransactionSafe) {
            return
        }
        val aboutFragment =
                AboutFragment()
        // Swaps in the About screen under the tag "AboutFragment" through the host activity.
        fragmentModifier!!.replaceMainFragment(
                aboutFragment,
                "AboutFragment",
                 true
        )
    }

    override fun goToHelp() {
        if (!isTransactionSafe) {
            return
        }
        val helpFragment =
                HelpFragment()
        fragmentModifier!!.replaceMainFragment(
                helpFragment,
                "HelpFragment",
                true
        )
    }

    /**
     * Opens the store listing through TeacherApp.marketURI. If no activity handles it, the
     * ActivityNotFoundException sends the user to TeacherApp.marketURL instead. An exception
     * thrown by that second startActivity is not caught here.
     */
    private fun rateApp() {
        if (!isTransactionSafe) {
            return
        }
        try {
            startActivity(
                    Intent(Intent.ACTION_VIEW, TeacherApp.marketURI)
            )
        } catch (e: ActivityNotFoundException) {
            // No market app installed, fall back to the web store page
            startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(TeacherApp.marketURL))
            )
        }
    }

    override fun goToRateRemind() {
        if (!isTransactionSafe) {
            return
        }
        // rateApp repeats the same isTransactionSafe check before starting any activity.
        rateApp()
    }

    override fun enableRepliesButton(enabled: Boolean) {
        // Only controls whether the user can flip the switch; its checked state, listener and
        // warning are left as they are.
        requireView().findViewById<SwitchCompat>(R.id.messageRepliesToggle).isEnabled = enabled
    }

    override fun showResetPassword() {
        if (!isTransactionSafe) {
            return
        }
        val changePasswordDialogFragment =
                ChangePasswordDialogFragment.newInstance()
        // Shown on the parent fragment manager under the tag "change_password".
        changePasswordDialogFragment.show(parentFragmentManager, "change_password")
    }

    override fun showShareOptions() {
        IntentUtils.showShareOptions(actionBarActivity)
    }

    override fun goToLogOut() {
        // Performs no navigation itself; it posts a ForceLogout event through AppWrapper.
        AppWrapper.get().postForceLogout(ForceLogout())
    }

    override fun showDisableRepliesConfirmation() {
        if (!isTransactionSafe) {
            return
        }

        // The dialog carries SCREEN_NAME and DISABLE_REPLIES, and a tap outside it does not
        // dismiss it.
        val dialogFragment = ConfirmationDialogFragment.Builder(SCREEN_NAME)
                .setTitle(
                        ResourcesWrapper.get().getString(R.string.disable_replies_title)
                )
                .setMessage(
                        ResourcesWrapper.get().getString(R.string.disable_replies_message)
                )
                .setNegativeButtonText(
                        ResourcesWrapper.get().getString(R.string.cancel)
                )
                .setPositiveButtonText(
                        ResourcesWrapper.get().getString(R.string.prevent_replies)
                )
                .setCanceledOnTouchOutside(false)
                .setRequestId(DISABLE_REPLIES)
                .build()
        // Registers this fragment as the dialog's target with the same request code, so the answer
        // can reach onApprove or onCancel.
        dialogFragment.setTargetFragment(this, DISABLE_REPLIES)
        dialogFragment.show(parentFragmentManager, null)
    }

    /**
     * Approving the replies dialog calls enableReplies(false, true), the confirmed counterpart of
     * the toggle's enableReplies(isChecked, false). Any request id that matches neither branch is
     * ignored.
     */
    override fun onApprove(requestId: Int, args: Bundle) {
        when (requestId) {
            DISABLE_REPLIES -> presenter.enableReplies(false, true)
            // delete-account confirmation request
            AboutFragment.DELETE_ACCOUNT -> presenter.onDeleteAccountConfirmed()
        }

    }

    /**
     * Dispatches the same request ids as onApprove; unmatched ids are ignored.
     */
    override fun onCancel(requestId: Int, args: Bundle) {
        when (requestId) {
            DISABLE_REPLIES -> presenter.onDisableRepliesCancel()
            AboutFragment.DELETE_ACCOUNT -> presenter.onDeleteAccountCancelled()
        }
    }

    override fun showDeleteAccountConfirmation() {
        // Passes this fragment as the listener, so the modal's answer arrives at onApprove or
        // onCancel, which match it against AboutFragment.DELETE_ACCOUNT.
        AboutFragment.showDeleteAccountModal(
                fragmentManager,
                this)
    }

    override fun goToConnectedAccountsScreen() {
        val context = requireContext()
        startActivity(AccountLinkingActivity.getIntent(context, null))
    }

    override fun showDirectAddBottomSheet(groupId: Long?, groupName: String) {
        // groupId is nullable in the signature, but the !! means a null id throws
        // NullPointerException before the sheet is created.
        DirectAddBottomSheet.newInstance(
                classroomId = groupId!!,
                subjectName = groupName,
                isMessageInbox = false
        ).show(parentFragmentManager, null)
    }

    //endregion
    override fun getScreenName(metadata: Map<String, Any>?): String {
        // Returns "settings" and ignores metadata. This differs from SCREEN_NAME, which in this
        // file only labels the disable-replies dialog.
        return "settings"
    }

}
