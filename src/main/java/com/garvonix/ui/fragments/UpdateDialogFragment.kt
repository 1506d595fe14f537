/*
 * Dialog asking the user to update the app, built on ConfirmationDialogFragment. newInstance
 * chooses between a recommended update, which has a dismiss button, and a required one, which has
 * none, and tags each with its own request id. onAttach installs a listener that routes the base
 * dialog's approve and cancel callbacks to private handlers keyed by that id. Approving opens
 * TeacherApp.marketURI, falling back to the web URL. Dismissing a recommended update stores the
 * current time in default preferences.
 */
package com.garvonix.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.core.AppPreferences
import com.garvonix.network.ApiErrorCode
import com.garvonix.resources.ResourcesWrapper

/**
 * Confirmation dialog that asks the user to update the app.
 */
class UpdateDialogFragment : ConfirmationDialogFragment() {

    override fun onAttach(context: Context) {
        // Assigned before super.onAttach, so the listener already exists when the base class's
        // attach handling runs.
        listener = object : ConfirmationDialogFragment.UserSelectionListener {
            override fun onApprove(requestId: Int, args: Bundle) {
                this@UpdateDialogFragment.onApprove(requestId)
            }

            override fun onCancel(requestId: Int, args: Bundle) {
                this@UpdateDialogFragment.onCancel(requestId)
            }
        }
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onApprove(requestId: Int) {
        // Both update kinds open the update page on approve; any other request id does nothing.
        if (requestId == REQUEST_UPDATE_SOFT
            ||
            requestId == REQUEST_UPDATE_HARD
        ) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, TeacherApp.marketURI))
            } catch (e: ActivityNotFoundException) {
                // Reached only when no activity handles the market URI; the parsed marketURL is
                // opened instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TeacherApp.marketURL)))
            }
        }
    }

    private fun onCancel(requestId: Int) {
        // Only a dismissed recommended update records a time; cancelling with any other request id
        // stores nothing.
        if (requestId == REQUEST_UPDATE_SOFT) {
            val currentTime = System.currentTimeMillis()
            // Record when the recommended update was dismissed
            AppPreferences.PreferenceTypes.Default.sharedPref()
                .putLong("update dialog not showing until", currentTime)
        }
    }

    /**
     * Builder used to create and configure instances of this fragment.
     */
    class Builder(screenName: String?) : ConfirmationDialogFragment.Builder(screenName) {
        /**
         * Takes the argument bundle assembled by the base builder and applies the no-title Dialog
         * style before returning.
         */
        override fun build(): UpdateDialogFragment {
            val fragment = UpdateDialogFragment()
            fragment.arguments = createArgsBundle()
            fragment.setStyle(STYLE_NO_TITLE, R.style.Dialog)
            return fragment
        }
    }

    /**
     * Exposes a static API, to generate the fragment with a builder factory to ensure all parameters
     * are passed through.
     */
    companion object {
        /**
         * Distinguish a recommended update (1000) from a required one (2000) in the approve and
         * cancel handlers.
         */
        const val REQUEST_UPDATE_SOFT: Int = 1000
        const val REQUEST_UPDATE_HARD: Int = 2000

        /**
         * Class Name Used as The UpdateDialogFragment's Tag
         */
        @JvmField
        val UPDATE_FRAGMENT_TAG: String = UpdateDialogFragment::class.java.simpleName

        /**
         * Builder Factory method to make the fragment.
         *
         * Accepts only the upgrade recommended or upgrade required ApiErrorCode;
         * any other value throws IllegalArgumentException.
         */
        @JvmStatic
        fun newInstance(errorCode: ApiErrorCode?, errorMessage: String?): UpdateDialogFragment {
            // The message, title and positive button text are shared by both update kinds; the
            // builder has a null screen name.
            val builder = Builder(null).apply {
                setMessage(errorMessage)
                setTitle(ResourcesWrapper.get().getString(R.string.upgrade_dialog_title))
                setPositiveButtonText(ResourcesWrapper.get().getString(R.string.upgrade_dialog_positive))
            }

            // A null code skips this block and reaches the final throw, the same outcome as an
            // unsupported code.
            errorCode?.let {
                return when (it) {
                    ApiErrorCode.UPGRADE_RECOMMENDED -> {
                        builder.apply {
                            setNegativeButtonText(ResourcesWrapper.get().getString(R.string.deprecated_rest_service_dialog_negative))
                            setRequestId(REQUEST_UPDATE_SOFT)
                        }.build()
                    }
                    ApiErrorCode.UPGRADE_REQUIRED -> {
                        builder.apply {
                            // A required update cannot be dismissed by touching outside, and it
                            // has no negative button, so approve is the only button shown.
                            setCanceledOnTouchOutside(false)
                            setNegativeButtonHidden(true)
                            setRequestId(REQUEST_UPDATE_HARD)
                        }.build()
                    }
                    else -> throw IllegalArgumentException("Invalid ErrorCode")
                }
            }

            throw IllegalArgumentException("Invalid ErrorCode")
        }
    }
}
