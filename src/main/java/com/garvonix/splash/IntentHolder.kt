package com.garvonix.splash

import android.content.Intent

/**
 * An intent the launcher should open, produced lazily.
 */
interface IntentHolder {
    fun intent(): Intent
}
