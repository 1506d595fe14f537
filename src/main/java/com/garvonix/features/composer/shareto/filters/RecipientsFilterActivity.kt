/*
 * Hosts the recipient filter screen: getInstance builds an Intent that stores the MessageTarget
 * under MESSAGE_TARGET, and getInitialFragment reads it back to create the fragment.
 */
package com.garvonix.features.composer.shareto.filters

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.garvonix.arch.requireParcelable
import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.ui.activities.BaseFragmentActivity

class RecipientsFilterActivity : BaseFragmentActivity() {

    override fun getInitialFragment(): Fragment {
        // Throws IllegalStateException when the extras are missing, so start this activity only
        // through getInstance.
        val messageTarget =
            intent.extras?.requireParcelable<MessageTarget>(MESSAGE_TARGET) ?: throw IllegalStateException()
        return RecipientsFilterFragment.getInstance(messageTarget)
    }

    override fun getInitialFragmentTag(): String = FRAGMENT_TAG

    companion object {
        /**
         * The Parcelable cast selects putExtra's Parcelable overload, matching the
         * requireParcelable read in getInitialFragment.
         */
        @JvmStatic
        fun getInstance(
            context: Context,
            messageTarget: MessageTarget
        ): Intent = Intent(context, RecipientsFilterActivity::class.java).putExtra(
            MESSAGE_TARGET,
            messageTarget as Parcelable
        )

        private const val FRAGMENT_TAG = "filter_recipients"
        internal const val MESSAGE_TARGET = "message_target"
    }
}
