/*
 * Drives Google sign-in for a FragmentActivity and exchanges the resulting token for an app user.
 * initGoogleApiClient must run before a sign-in starts; a button click or granted permissions then
 * launch the sign-in intent through the activity, whose result handling is expected to pass the
 * token back to onGoogleTokenReceived. That method saves the token, then either reports an error
 * or posts the token to the server and reports the created user. Progress display and outcomes
 * reach the caller only through the optional Listener.
 */
package com.garvonix.ui.presenters.modules

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.garvonix.R
import com.garvonix.arch.BaseModule
import com.garvonix.core.AppPreferences
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.models.User
import com.garvonix.models.UserWithToken
import com.garvonix.network.RemindRequestException
import com.garvonix.network.RmdBundle
import com.garvonix.network.V2
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.users.UserWrapper

/**
 * mergeToken is optional and is passed unchanged to postGUser along with each token.
 */
class GAuthModule @JvmOverloads constructor(
  private val activity: FragmentActivity,
  private val mergeToken: String? = null
) : BaseModule() {

  companion object {
    private const val SCREEN_NAME = "google_auth_module"
    private const val CONNECT_TO_GOOGLE = "connect_to_google"
  }

  interface Listener {
    fun showGAuthProgressIndicator(show: Boolean)
    fun onUserCreated(user: User)
    fun showGeneralErrorDialog(errorMessage: String)
  }

  /**
   * Null until initGoogleApiClient runs; connectToGoogle dereferences it with !!, so starting a
   * sign-in earlier throws NullPointerException.
   */
  private var googleApiClient: GoogleSignInClient? = null
  /**
   * Every use is a safe call, so without setListener the progress and result callbacks are
   * dropped.
   */
  private var listener: Listener? = null

  private fun connectToGoogle() {
    // Paired with the finish event in onGoogleTokenReceived to trace one sign-in attempt.
    RemindEventHelper.sendTraceEvent(
      SCREEN_NAME,
      CONNECT_TO_GOOGLE,
      "start"
    )
    // Progress is turned off in the server request callbacks or when no token is received.
    listener?.showGAuthProgressIndicator(true)
    // 121 is the request code for the Google sign-in result
    activity.startActivityForResult(googleApiClient!!.signInIntent, 121)
  }

  // Google API Client initialization
  fun initGoogleApiClient() {
    // The false argument leaves forceCodeForRefreshToken off, so the user is not made to consent
    // again just to obtain a refresh token.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
      .requestEmail()
      .requestProfile()
      .requestServerAuthCode(
        ResourcesWrapper.get().getString(
          R.string.google_server_client_id
        ), false
      )
      .build()
    googleApiClient = GoogleSignIn.getClient(activity, gso)
  }

  fun onGAuthButtonClicked() {
    connectToGoogle()
  }

  fun onGoogleTokenReceived(token: String?) {
    RemindEventHelper.sendTraceEvent(
      SCREEN_NAME,
      CONNECT_TO_GOOGLE,
      "finish"
    )
    val sharedPref =
      AppPreferences.PreferenceTypes.Default.sharedPref()
    // Saved before validation, so a null or blank token is written as well.
    sharedPref.putString("gplus_token", token)
    if (token.isNullOrBlank()) {
      listener?.showGAuthProgressIndicator(false)
      listener?.showGeneralErrorDialog(
        ResourcesWrapper.get().getString(
          R.string.signin_google_plus_error
        )
      )
    } else {
      V2.getInstance().users().postGUser(
        token,
        mergeToken,
        object : RemindRequest.OnResponseSuccessListener<UserWithToken> {
          override fun onResponseSuccess(
            responseCode: Int,
            response: UserWithToken,
            bundle: RmdBundle?
          ) {
            // Remember this account as the last one logged in
            UserWrapper.getInstance().setUserLastLogin(response.user.email)
            // Progress is hidden before onUserCreated, so the listener already sees the indicator
            // off when it handles the new user.
            listener?.showGAuthProgressIndicator(false)
            listener?.onUserCreated(response.user)
          }
        },
        object : RemindRequest.OnResponseFailListener {
          // A failed request hides the progress indicator and shows the general error dialog.
          override fun onResponseFail(e: RemindRequestException) {
            listener?.showGAuthProgressIndicator(false)
            listener?.showGeneralErrorDialog(
              ResourcesWrapper.get().getString(
                R.string.signin_google_plus_error
              )
            )
          }
        }
      )
    }
  }

  fun onPermissionsGranted() {
    connectToGoogle()
  }

  override fun updateView() {
    // Implementation of BaseModule
  }

  fun setListener(listener: Listener) {
    this.listener = listener
  }
}
