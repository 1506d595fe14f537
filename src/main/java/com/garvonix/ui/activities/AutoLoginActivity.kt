/*
 * Logs a user in from a token carried in the launching intent. The token is handed to the
 * access-token manager, then the current user is fetched from the network. On success the welcome
 * screen is started and this activity finishes; on failure only a trace event with the status code
 * is sent, and the activity stays open. Callers build the launch intent with getIntent.
 */
package com.garvonix.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.features.welcome.WelcomeActivity
import com.garvonix.models.User
import com.garvonix.network.OnResponseListeners
import com.garvonix.repos.UserRepo
import com.garvonix.repos.UserRepoImpl
import com.garvonix.users.AccessTokenWrapper

public class AutoLoginActivity : AppCompatActivity() {
    public companion object {
        val EXTRA_AUTH_TOKEN = "auth_token"

        @JvmStatic
        public fun getIntent(context: Context, authToken: String): Intent {
            val intent = Intent(context, AutoLoginActivity::class.java)
            intent.putExtra(EXTRA_AUTH_TOKEN, authToken)
            return intent
        }
    }

    lateinit var repo: UserRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_login)

        this.repo = UserRepoImpl()

        // This runs before getCurrentUserFromNetwork is called; if the extra is absent,
        // getStringExtra yields null and that null is passed on.
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(intent.getStringExtra(EXTRA_AUTH_TOKEN))

        repo.getCurrentUserFromNetwork(OnResponseListeners.OnResponseSuccessListener<User> {
            this.goToFeed()
        }, OnResponseListeners.OnResponseFailListener {
            RemindEventHelper.sendTraceEvent("autologin", "token_error", "${it.statusCode}")
        });
    }

    fun goToFeed() {
        startActivity(Intent(TeacherApp.appContext, WelcomeActivity::class.java))
        // finish drops this activity from the back stack, so Back from the welcome screen does not
        // return here.
        finish()
    }
}
