package com.garvonix.features.signin.welcome

import android.content.Intent

/**
 * A navigation event that the view is notified with.
 * This means that the activity that was created with the intent should not present any
 * further navigation, and simply redirect to [redirectIntent].
 * @param redirectIntent the redirect intent
 */
class RedirectActivityEvent(val redirectIntent: Intent?)
