/*
 * Builds the Intent that opens the compose flow, optionally filling the given Composition from
 * shared reminder data and attaching a redirect URL as an extra. The composition's fields are set
 * before ComposeFlowActivity.getIntent receives it, so that step must come first.
 */
package com.garvonix.composer

import android.content.Intent
import com.garvonix.arch.BaseActivity
import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.flow.ComposeFlowActivity
import com.garvonix.utils.ShareOnRemindData
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ComposerRefreshCoordinator {
    const val RecipientCount = "recipient_count"
    const val SubmittedComposition = "submitted_composition"

    fun getComposerEntryPointClass(): Class<out BaseActivity> = ComposeFlowActivity::class.java

    @JvmOverloads
    fun getComposerIntent(
        composition: Composition = Composition(),
        redirectUriString: String? = null,
        shareOnRemindData: ShareOnRemindData? = null
    ): Intent {
        shareOnRemindData?.let {
            // Both url and referrer must be non-null; then text "Hi" and url "u" give message
            // "Hi\n\nu", and a null text gives "\n\nu".
            if (it.url != null && it.referrer != null) {
                composition.referrer = it.referrer
                composition.messageText = (it.text ?: "") + "\n\n" + it.url
            }
        }

        val intent = ComposeFlowActivity.getIntent(composition)
        // Pass along the redirect url, if any
        redirectUriString?.run { intent.putExtra("redirect_url", this) }
        return intent
    }

    @JvmStatic
    fun announcementRequestCode() = 143
}
