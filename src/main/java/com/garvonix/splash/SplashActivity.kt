package com.garvonix.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.garvonix.features.nux.NuxActivity
import com.garvonix.features.onboarding.LoadGroupsThenNuxFragment
import com.garvonix.features.welcome.WelcomeActivity
import com.garvonix.network.Success
import com.garvonix.utils.Experiment
import kotlinx.coroutines.launch

/**
 * The launcher. It settles what SplashRepo knows (first launch, an email to confirm, an account
 * merge to confirm, a partial sign-in to drop) and sends the user on: signed out to the welcome
 * screen; signed in to the post-sign-up flow while the user has needs, else to the deep link it
 * was given, else to the new-user experience while it is due, else home.
 */
class SplashActivity : FragmentActivity() {

    private val repo: SplashRepo by lazy { SplashRepoImpl() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            startActivity(route())
            finish()
        }
    }

    private suspend fun route(): Intent {
        if (repo.isFirstLaunch() is Success) {
            repo.setFirstLaunch(true)
        }
        repo.fetchExperiments()
        if (intent.action == WelcomeActivity.VERIFY_EMAIL_TOKEN) {
            repo.confirmEmailToken(intent.getStringExtra(WelcomeActivity.VERIFY_EMAIL_TOKEN))
        }
        if (repo.isMergingAccounts()) {
            repo.confirmAuthenticationToken()
        }
        if (repo.hasPartialAuthToken()) {
            repo.removePartialAuthToken()
        }
        if (!repo.isUserAuthenticated()) {
            val welcome = Intent(this, WelcomeActivity::class.java)
            intent.extras?.let { welcome.putExtras(it) }
            return welcome
        }
        repo.fetchUser()
        return when {
            repo.hasNeeds() -> Intent().setClassName(this, POST_SIGN_UP_ACTIVITY)
            else -> deepLink() ?: newUserExperience() ?: homeIntent()
        }
    }

    /**
     * While the new-user experience is due (SplashRepo.showNewUserExperience): its screen, or,
     * under the direct-add-before-NUX experiment, the classes are loaded first to offer adding
     * people before it.
     */
    private fun newUserExperience(): Intent? = when {
        !repo.showNewUserExperience() -> null
        Experiment.DIRECT_ADD_BEFORE_NUX.isActive(Experiment.ShowDirectAddBeforeNux.DIRECT_ADD_BEFORE_NUX) ->
            LoadGroupsThenNuxFragment.getIntent()
        else -> NuxActivity.newIntent()
    }

    /**
     * The home screen with its default class, as HomeActivity.intentForDefaultClass gives it (no
     * action, no extras). The signed-in screens (home, post-sign-up) are named by class so this
     * screen builds whether or not they are in the build yet.
     */
    private fun homeIntent(): Intent = Intent().setClassName(this, HOME_ACTIVITY)

    /** The screen asked for before sign-in, or the link this start was opened with. */
    private fun deepLink(): Intent? {
        val redirect = intent.getParcelableExtra<android.os.Parcelable>(WelcomeActivity.DEEPLINK_AFTER_LOGIN)
        return when (redirect) {
            is Intent -> redirect.takeIf { it.resolveActivity(packageManager)?.packageName == packageName }
            is Uri -> repo.generateDeepLinkIntent(redirect)?.intent()
            else -> repo.generateDeepLinkIntent(intent.data)?.intent()
        }
    }

    private companion object {
        const val HOME_ACTIVITY = "com.garvonix.features.home.HomeActivity"
        const val POST_SIGN_UP_ACTIVITY = "com.garvonix.features.onboarding.postsignup.PostSignUpActivity"
    }
}
