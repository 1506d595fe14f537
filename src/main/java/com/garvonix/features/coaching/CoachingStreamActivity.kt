/*
 * Opens a coaching chat by hosting a CoachingStreamFragment built from the chat uuid in the intent
 * extra. newIntent is the entry point. When UnifyingMessageStreams is enabled, it returns a
 * ChatStreamActivity intent flagged as coaching instead, so this activity is only started while
 * that feature is off.
 */
package com.garvonix.features.coaching

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.garvonix.features.streams.chat.ChatStreamActivity
import com.garvonix.ui.activities.BaseFragmentActivity
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature

class CoachingStreamActivity : BaseFragmentActivity() {
    override fun getInitialFragmentTag(): String = CoachingStreamFragment::class.java.simpleName

    /**
     * Reads the uuid that newIntent stored under COACHING_CHAT_UUID_KEY.
     */
    override fun getInitialFragment(): Fragment = CoachingStreamFragment.newInstance(
        coachingChatUuid = intent.getStringExtra(COACHING_CHAT_UUID_KEY)
    )

    companion object {
        private const val COACHING_CHAT_UUID_KEY = "coaching_chat_uuid_key"
        fun newIntent(
            context: Context,
            selectedUuid: String
        ): Intent {
            return if (Feature.UnifyingMessageStreams.isEnabled()) {
                ChatStreamActivity.newIntent(
                    selectedUuid = selectedUuid,
                    isCoaching = true
                )
            } else {
                Intent(context, CoachingStreamActivity::class.java).also {
                    it.putExtra(COACHING_CHAT_UUID_KEY, selectedUuid)
                }
            }
        }
    }
}
