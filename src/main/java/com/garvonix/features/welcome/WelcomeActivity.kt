/*
 * Hosts the welcome screen: it inflates the layout, places a WelcomeFragment in the holder, and
 * wires a WelcomeViewModel. The view model's state shows or hides the developer-options button.
 * Its events open sign-up or developer options, replace the task with the splash screen once
 * authorized, or show a rooted-device warning. Results from developer options or the rage-shake
 * screen restart this activity, and every result is also forwarded to the fragment found by tag.
 * The companion builds intents that route back here, or to the splash screen for deep links,
 * sign-out and email verification.
 */
package com.garvonix.features.welcome

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.core.AppWrapper
import com.garvonix.core.Crash
import com.garvonix.core.RmdLog
import com.garvonix.detect_root.RootBeerRootChecker
import com.garvonix.features.onboarding.signup.SignUpActivity
import com.garvonix.features.signin.welcome.WelcomeViewModel
import com.garvonix.features.signin.welcome.WelcomeViewModel.Events
import com.garvonix.splash.SplashActivity
import com.garvonix.ui.activities.DevOptionsActivity
import com.garvonix.ui.activities.RageShakeActivity
import com.garvonix.ui.activities.WebViewActivity
import com.garvonix.ui.dialogs.RemindModal
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.fragments.BackHandleInterface

class WelcomeActivity : FragmentActivity() {
    /**
     * The factory ignores modelClass and builds WelcomeViewModel reflectively, so WelcomeViewModel
     * needs an accessible no-argument constructor, and the cast to T is unchecked.
     */
    private val viewModel: WelcomeViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return WelcomeViewModel::class.java.newInstance() as T
            }

        }
    }

    /**
     * Request code 111 is the one used when opening developer options. After the restart, the
     * result is still forwarded below, to the fragment or to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Restart this screen when returning from these requests
        if (requestCode == 111
            || requestCode == RageShakeActivity.ACTIVITY_RESULT_CODE
        ) {
            val intent = Intent(this, WelcomeActivity::class.java)
            finish()
            startActivity(intent)
        }

        // Only when no fragment carries WelcomeFragment.TAG does the default handling run.
        val welcomeFragment =
            supportFragmentManager.findFragmentByTag(WelcomeFragment.TAG)
        if (welcomeFragment != null) {
            welcomeFragment.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val backHandleInterface =
            supportFragmentManager.findFragmentById(R.id.welcome_fragment_holder) as? BackHandleInterface
        // The fragment in the holder gets the first chance at the back press, and a true return
        // consumes it. Otherwise, or when the fragment doesn't implement BackHandleInterface,
        // default back handling runs.
        if (backHandleInterface == null || !backHandleInterface.onBackPressed()) {
            try {
                // An IllegalArgumentException from the default back handling is logged and
                // swallowed, so the activity stays open.
                super.onBackPressed()
            } catch (e: IllegalArgumentException) {
                RmdLog.logException(e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        findViewById<ImageButton>(R.id.dev_options_btn).setOnClickListener {
            viewModel.onDevOptionsClicked()
        }

        // On recreation the fragment manager restores the existing fragment, and replacing it here
        // would throw away the restored instance and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.welcome_fragment_holder,
                    WelcomeFragment.newInstance(intent.extras),
                    WelcomeFragment.TAG
                )
                .commit()
        }
        viewModel.init(AppWrapper.get().isDeveloperBuild)
        viewModel.viewState.observe(this) {
            val devOptionButton = findViewById<ImageButton>(R.id.dev_options_btn)
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            devOptionButton.visibility = when (it.showDevOptions) {
                true -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }
        viewModel.events.observe(this) {
            when (it) {
                is Events.GoToSignUpEvent -> {
                    val intent = Intent(this, SignUpActivity::class.java)
                    startActivity(intent)
                }
                is Events.GoToDevOptionsEvent -> {
                    val intent = Intent(this, DevOptionsActivity::class.java)
                    // The 111 request code makes onActivityResult restart this screen when
                    // developer options returns.
                    startActivityForResult(intent, 111)
                }
                is Events.Authorized -> {
                    val spIntent = Intent(this, SplashActivity::class.java)
                    // Together these flags start the splash screen as the root of a fresh task and
                    // clear the existing one. finish() also ends this activity.
                    spIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(spIntent)
                    finish()
                }
                Events.ShowRootedDeviceWarning -> showRootedDeviceWarning()
            }
        }
        // The root check runs on every onCreate, recreations included.
        viewModel.checkForRootedDevice(RootBeerRootChecker(this))
    }

    private fun showRootedDeviceWarning() {
        val resources = resources
        // The modal can't be cancelled, so it stays until the secondary action dismisses it. The
        // primary action opens the learn-more page but leaves the modal showing.
        val modal = remindModal {
            headline = resources.getString(R.string.rooted_device_warning_title)
            description = resources.getString(R.string.rooted_device_warning_description)
            primaryActionLabel =
                resources.getString(R.string.rooted_device_warning_primary_action)
            secondaryActionLabel = resources.getString(R.string.rooted_device_warning_secondary_action)
            isCancelable = false
        }.build()
        modal.events.observe(this) {
            when (it) {
                RemindModal.Events.Canceled -> Unit
                RemindModal.Events.PrimaryClicked -> {
                    startActivity(WebViewActivity.getIntent(resources.getString(R.string.rooted_device_warning_learn_more_url)))
                }
                RemindModal.Events.SecondaryClicked -> {
                    // If the view model has no delegate, the modal is only dismissed.
                    viewModel.rootedDeviceWarningDelegate?.success(Unit)
                    modal.dismiss()
                }
            }
        }

        modal.show(supportFragmentManager)
    }

    companion object {
        const val DEEPLINK_AFTER_LOGIN = "redirect_after_login"
        const val VERIFY_EMAIL_TOKEN = "verify_email_token"

        @JvmStatic
        val clearTopIntent: Intent
            get() {
                val intent = Intent(TeacherApp.getAppContext(), WelcomeActivity::class.java)
                // CLEAR_TOP brings an existing WelcomeActivity forward and closes the activities
                // above it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                return intent
            }

        @JvmStatic
        fun getDeeplinkintent(deeplink: Parcelable?): Intent {
            val intent = Intent(TeacherApp.getAppContext(), SplashActivity::class.java)
            // The deep link goes to the splash screen, not this activity, under
            // DEEPLINK_AFTER_LOGIN. A null deeplink is stored as-is.
            intent.putExtra(DEEPLINK_AFTER_LOGIN, deeplink)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            return intent
        }

        @JvmStatic
        val signOutIntent: Intent
            get() {
                val intent = Intent(TeacherApp.getAppContext(), SplashActivity::class.java)
                // The splash screen receives this action instead of an extra.
                intent.action = "com.garvonix.action.LOGOUT"
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                return intent
            }

        @JvmStatic
        fun getVerifyEmailIntent(token: String): Intent {
            // The token must be non-empty. VERIFY_EMAIL_TOKEN serves as both the intent action and
            // the extra key.
            Crash.assertNotEmpty(token)

            val intent = Intent(TeacherApp.getAppContext(), SplashActivity::class.java)
            intent.action = VERIFY_EMAIL_TOKEN
            intent.putExtra(VERIFY_EMAIL_TOKEN, token)

            return intent
        }
    }
}
