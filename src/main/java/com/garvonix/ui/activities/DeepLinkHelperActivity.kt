package com.garvonix.ui.activities

import android.app.Activity
import android.os.Bundle
import com.garvonix.utils.DeepLinkUtils

/**
 * Receives the links opened with the app and starts the screen DeepLinkUtils finds for each. A
 * link the app has no screen for goes to the browser (DeepLinkUtils disables this activity for
 * that while, so the browser and not the app gets it).
 */
class DeepLinkHelperActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        if (uri != null) {
            val target = DeepLinkUtils.getIntentForUri(uri)
            if (target != null) {
                startActivity(target)
            } else {
                DeepLinkUtils.forceOpenInMobileWeb(this, uri)
            }
        }
        finish()
    }
}
