package com.garvonix.features.streams.announcement

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.TeacherApp
import com.garvonix.databinding.ActivityChatEntityStreamBinding
import com.garvonix.features.chatfeed.ChatMessagesAdapter
import com.garvonix.features.classfeed.ClassFeedRepoImpl
import com.garvonix.features.streams.viewmodel.ChatDataType
import com.garvonix.models.Group
import com.garvonix.models.ThreadType
import kotlinx.coroutines.launch

/**
 * A class's announcement thread as a chat stream: the class name in the toolbar and, when
 * scheduledOnly, the thread's scheduled announcements (as AnnouncementStreamRepo serves them) one
 * row each; else its sent announcements rendered as a stream. Taps on a message do nothing here.
 */
class AnnouncementStreamActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChatEntityStreamBinding

    private val repo: AnnouncementStreamRepo = AnnouncementStreamRepoImpl()

    private val feedRepo = ClassFeedRepoImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatEntityStreamBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val group = intent.getSerializableExtra(GROUP) as Group
        // Without an override the thread is the group's everyone thread.
        val threadUuid = intent.getStringExtra(THREAD_UUID) ?: group.getThread(ThreadType.EVERYONE).uuid.orEmpty()
        val transformer = AnnouncementListPresentableTransformer(intent.getBooleanExtra(SCHEDULED_ONLY, false))

        val toolbar = binding.entityStreamActionBar.contactabilityToolbar
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.title = group.className

        val adapter = ChatMessagesAdapter(clickListener = {}, chatMessageViewedListener = null)
        binding.chatListView.findViewById<RecyclerView>(R.id.chatStreamListView).apply {
            layoutManager = LinearLayoutManager(this@AnnouncementStreamActivity).apply { stackFromEnd = true }
            this.adapter = adapter
        }

        if (!intent.getBooleanExtra(SCHEDULED_ONLY, false)) {
            // The thread's sent announcements, as the class feed reads them: stored, and fetched
            // from the server again.
            feedRepo.getGroupWithAnnouncements(group.getId(), threadUuid) { result ->
                result?.let {
                    adapter.submitItems(
                        transformer.transform(ChatDataType.AnnouncementStreamData(group.className, it.announcements, group))
                    )
                }
            }
            feedRepo.getThreadMessages(group.getId(), threadUuid, null, null, null, null)
            return
        }
        lifecycleScope.launch {
            launch { repo.fetchScheduledMessages(group.getId(), threadUuid) }
            repo.listenForScheduledAnnouncements(group.getId(), threadUuid).collect { announcements ->
                adapter.submitItems(
                    transformer.transform(ChatDataType.AnnouncementStreamData(group.className, announcements, group))
                )
            }
        }
    }

    override fun onDestroy() {
        feedRepo.cleanup()
        super.onDestroy()
    }

    companion object {
        private const val GROUP = "group"
        private const val THREAD_UUID = "thread_uuid"
        private const val SCHEDULED_ONLY = "scheduled_only"

        /**
         * threadUuid overrides the group's everyone thread; null keeps it.
         */
        fun newIntent(group: Group, threadUuid: String?, scheduledOnly: Boolean): Intent =
            Intent(TeacherApp.appContext, AnnouncementStreamActivity::class.java)
                .putExtra(GROUP, group)
                .putExtra(THREAD_UUID, threadUuid)
                .putExtra(SCHEDULED_ONLY, scheduledOnly)
    }
}
