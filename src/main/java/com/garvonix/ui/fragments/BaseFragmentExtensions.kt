package com.garvonix.ui.fragments

import com.garvonix.R
import com.garvonix.network.RemindRequestException

/**
 * Shows a failed request's message to the user in the fragment's general alert (a general message
 * when the server gave none).
 */
fun BaseFragment.onResponseFail(error: RemindRequestException) {
    val message = error.errorMessage.ifEmpty { context?.getString(R.string.request_failed_message) ?: "" }
    generalAlert(message)
}
