package com.garvonix.features.streams.entity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.databinding.ActivityChatEntityStreamBinding
import com.garvonix.features.chatfeed.ChatMessagesAdapter
import com.garvonix.features.streams.viewmodel.ChatListViewModel
import com.ixvevik.streamsections.model.EntityStream

/**
 * One entity stream (the messages an organization or district sends) as a chat stream: the
 * stream's name in the toolbar and its messages in the list. Taps on a message do nothing here, as
 * nobody can answer in an entity stream.
 */
class EntityStreamActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChatEntityStreamBinding

    private val streamViewModel by ViewModelLazy(
        EntityStreamViewModel::class,
        EntityStreamActivityStoreLambda(this),
        EntityStreamActivityFactoryProvider(this),
    )

    private val chatListViewModel by ViewModelLazy(
        ChatListViewModel::class,
        EntityStreamActivityStoreLambdaTwo(this),
        EntityStreamActivityFactoryLambda(),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatEntityStreamBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.entityStreamActionBar.contactabilityToolbar
        toolbar.setNavigationOnClickListener { finish() }
        streamViewModel.state.observe(this) { toolbar.title = it.title }

        val adapter = ChatMessagesAdapter(clickListener = {}, chatMessageViewedListener = null)
        binding.chatListView.findViewById<RecyclerView>(R.id.chatStreamListView).apply {
            // Newest messages sit at the bottom, next to where a composer would be.
            layoutManager = LinearLayoutManager(this@EntityStreamActivity).apply { stackFromEnd = true }
            this.adapter = adapter
        }
        chatListViewModel.presentables.observe(this) { adapter.submitItems(it) }
        chatListViewModel.start(intent.getStringExtra(STREAM_UUID).orEmpty())
    }

    companion object {
        /**
         * The key EntityStreamActivityFactoryProvider reads the stream's uuid from.
         */
        private const val STREAM_UUID = "stream_uuid"

        fun newIntent(context: Context, entityStream: EntityStream): Intent =
            newIntent(context, entityStream.uuid)

        fun newIntent(context: Context, streamUuid: String): Intent =
            Intent(context, EntityStreamActivity::class.java).putExtra(STREAM_UUID, streamUuid)
    }
}
