/*
 * Keeps the entered code and an SMS registration token for phone verification and drives
 * VerifyPhoneViewer. The token comes from the current user at construction, or from userIdentifier
 * if it is still empty after initialize(). onNextClicked posts the token and code to the server
 * when postSms is set, and otherwise moves on at once.
 */
package com.garvonix.features.verifyphone

import android.text.TextUtils
import com.garvonix.arch.BasePresenter
import com.garvonix.core.RmdLog
import com.garvonix.core.SharedPrefsWrapper
import com.garvonix.network.V2
import com.garvonix.users.AccessTokenManager
import com.garvonix.users.AccessTokenWrapper
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper

class VerifyPhonePresenter(
  private val postSms: Boolean,
  private val shouldUpdateDevicePrefs: Boolean?,
  val userIdentifier: String
) : BasePresenter<VerifyPhoneViewer>(
  VerifyPhoneViewer::class.java
) {
  var token: String?
  private var code: String

  override fun cleanup() {}
  override fun initialize() {
    if (TextUtils.isEmpty(token)) {
      token = userIdentifier
    }
  }

  override fun doUpdateView() {}
  fun onCodeChanged(s: String) {
    code = s
    viewer().fadeOutInvalidPassword()
    // Characters up to space are trimmed, so a blank code such as "  " lowers the button, but code
    // still keeps the raw text.
    if (s.trim { it <= ' ' }.isNotEmpty()) {
      viewer().animateNextButtonUp()
    } else {
      viewer().animateNextButtonDown()
    }
  }

  fun onNextClicked() {
    if (postSms) {
      V2.getInstance().devices().postSMS(token, code, shouldUpdateDevicePrefs, { _, response, _ ->
        val accessTokenManager: AccessTokenManager = AccessTokenWrapper.getAccessTokenManager()
        accessTokenManager.setAccessToken(response.token)
        SharedPrefsWrapper.get().remove("user_need_verify_phone")
        viewer().showNextAfterSmsPost(userIdentifier, code, token!!)
      }, { e ->
        RmdLog.warn("Got an error posting SMS verification: %s", e)
        viewer().showInvalidVerification()
      })
    } else {
      viewer().showNextImmediate(userIdentifier, code)
    }
  }

  /**
   * Runs at construction, before initialize(), so token may still be null or empty here.
   */
  init {
    val currentLegacyUser: UserModule =
      UserWrapper.getInstance()
    token = currentLegacyUser.getSmsRegistrationToken()
    code = ""
  }
}
