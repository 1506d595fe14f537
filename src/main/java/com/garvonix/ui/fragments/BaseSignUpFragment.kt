package com.garvonix.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.tracking.RemindEventHelper

/**
 * A sign-up step: shows the step's layout, whose next button (`next_button`) runs
 * [validateAndNext].
 */
abstract class BaseSignUpFragment : BasePostSignUpFragment() {

    protected lateinit var nextButton: EnhancedButton

    @LayoutRes
    protected abstract fun getMainViewResource(): Int

    /**
     * Checks what the user entered and, when it is valid, moves on to the next step.
     */
    protected abstract fun validateAndNext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getMainViewResource(), container, false)
        nextButton = view.findViewById(R.id.next_button)
        nextButton.setOnClickListener { validateAndNext() }
        return view
    }

    override fun onBackPressed(): Boolean = false

    /**
     * Reports a failed check of the user's input, with the screen it happened on.
     */
    protected fun sendValidationErrorEvent(errorElement: String) {
        val metadata = HashMap<String, Any>()
        metadata["screen_name"] = getScreenName(metadata)
        metadata["error"] = errorElement
        RemindEventHelper.sendEvent("errors.validation_failed", metadata)
    }
}
