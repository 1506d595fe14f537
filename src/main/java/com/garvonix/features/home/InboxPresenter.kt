package com.garvonix.features.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.ixvevik.streamsections.model.EntityStream
import com.garvonix.R
import com.garvonix.arch.BasePresenter
import com.garvonix.database.room.UnreadsWrapper
import com.garvonix.features.home.inbox.InboxFilter
import com.garvonix.features.home.inbox.InboxStreamSource
import com.garvonix.features.home.inbox.InboxStreamSourceFactory
import com.garvonix.features.home.inbox.StreamSourceListener
import com.garvonix.models.Chat
import com.garvonix.models.ChatsWithMessages
import com.garvonix.models.Group
import com.garvonix.models.ThreadType
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.Unread
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper

/**
 * Drives the home screen's Chats tab. The stream source of the selected filter (a class, an
 * organization or all classes) gathers the class's announcement threads, its streams and the
 * chats; this presenter turns them into list rows, marks the unread ones, and syncs chats with the
 * server on a filter change, a pull to refresh, a retry and at the end of the list.
 */
class InboxPresenter(
    private val repo: InboxRepository
) : BasePresenter<InboxViewer>(InboxViewer::class.java), StreamSourceListener {

    private var filter: InboxFilter? = null
    private var streamSource: InboxStreamSource? = null
    private var sources: StreamSourceListener.Sources? = null

    private var unreadCounts: Map<String, Int> = emptyMap()
    private var unreadsLiveData: LiveData<List<Unread>>? = null
    private val unreadsObserver = Observer<List<Unread>?> { unreads ->
        unreadCounts = unreads.orEmpty().associate { it.id to (it.unreadCount ?: 0) }
        updateView()
    }

    /**
     * Newest and oldest update time (ms) of the chats shown; a refresh asks for what is newer and
     * the next page for what is older.
     */
    private var mostRecentUpdated: Long? = null
    private var leastRecentUpdated: Long? = null
    private var isLoadingMore = false
    private var endReached = false
    private var showRetryBanner = false

    override fun initialize() {
        unreadsLiveData = UnreadsWrapper.getModule().getAllUnreadsLiveData().also {
            it.observeForever(unreadsObserver)
        }
    }

    override fun cleanup() {
        unreadsLiveData?.removeObserver(unreadsObserver)
        unreadsLiveData = null
        streamSource?.cleanup()
        streamSource = null
        repo.unregisterChatsLoader()
    }

    override fun doUpdateView() {
        viewer().showRetryBanner(showRetryBanner)
        val currentSources = sources
        if (currentSources == null) {
            viewer().showGhostCells()
            viewer().updateActionBarItems(false)
            return
        }
        viewer().hideInitialLoadBanner()
        viewer().hideRefreshSpinner()

        val rows = buildRows(currentSources)
        if (rows.isEmpty()) {
            viewer().showEmptyState(
                ResourcesWrapper.get().getString(R.string.inbox_filtered_empty_h1),
                ResourcesWrapper.get().getString(R.string.inbox_filtered_empty_h2)
            )
        } else {
            viewer().refreshChats(rows)
        }
        viewer().showList()
        // Search is offered only when there are chats to search.
        viewer().updateActionBarItems(!currentSources.chats.isNullOrEmpty())
        // With no chat shown yet, the tooltip points at starting one.
        viewer().requestTooltip(currentSources.chats.isNullOrEmpty())
    }

    /**
     * A filter equal to the current one changes nothing; another one starts its own stream source
     * and syncs its chats.
     */
    fun onFilterSelected(newFilter: InboxFilter) {
        if (newFilter == filter && streamSource != null) return
        filter = newFilter
        streamSource?.cleanup()
        sources = null
        mostRecentUpdated = null
        leastRecentUpdated = null
        endReached = false
        updateView()

        streamSource = InboxStreamSourceFactory.create(newFilter).also { it.loadBroadcasts(repo, this) }
        syncChats(newer = false)
    }

    override fun onSourcesRetrieved(sources: StreamSourceListener.Sources) {
        this.sources = sources
        sources.chats?.mapNotNull { it.updatedAt?.time }?.let { times ->
            times.maxOrNull()?.let { newest -> mostRecentUpdated = maxOf(newest, mostRecentUpdated ?: newest) }
            times.minOrNull()?.let { oldest -> leastRecentUpdated = minOf(oldest, leastRecentUpdated ?: oldest) }
        }
        updateView()
    }

    fun onStreamSelected(entityStream: EntityStream?) {
        viewer().goToEntityStream(entityStream)
    }

    fun onGroupThreadSelected(group: Group, source: String) {
        viewer().goToGroupThread(group, source)
    }

    fun onAnnouncementComposerClicked(group: Group) {
        viewer().showComposer(group)
    }

    fun onChatClick(chat: Chat) {
        viewer().showChat(filter?.group?.getId() ?: 0L, chat, SOURCE)
    }

    fun onChatSearchClicked() {
        viewer().showChatSearch(filter?.group?.getId() ?: -1L, SOURCE)
    }

    /**
     * Asks for the page of chats older than the oldest one shown, one page at a time.
     */
    fun onScrolledToBottom() {
        if (isLoadingMore || endReached || sources == null) return
        isLoadingMore = true
        repo.getChatsWithMessages(
            null,
            leastRecentUpdated,
            filter?.group?.getId(),
            null,
            null,
            RemindRequest.OnResponseSuccessListener { _, result: ChatsWithMessages?, _ ->
                isLoadingMore = false
                if (result == null || result.chats.isEmpty()) endReached = true
                updateView()
            },
            RemindRequest.OnResponseFailListener {
                isLoadingMore = false
            }
        )
    }

    fun onPullToRefresh() {
        repo.refreshUnreads()
        syncChats(newer = true)
    }

    fun onRetryClicked() {
        showRetryBanner = false
        viewer().showRetryBanner(false)
        viewer().showInitialLoadBanner()
        repo.reloadChats()
        syncChats(newer = false)
    }

    fun isVisibleToUser() {
        repo.refreshUnreads()
    }

    /**
     * Fetches the chats of the current filter (only those newer than the newest shown when
     * [newer]); the saved chats reach the list through the stream source's chats loader. A
     * failure shows the retry banner.
     */
    private fun syncChats(newer: Boolean) {
        val group = filter?.group
        repo.getChatsWithMessages(
            if (newer) mostRecentUpdated else null,
            null,
            group?.getId(),
            group?.getUuid(),
            null,
            RemindRequest.OnResponseSuccessListener { _, _: ChatsWithMessages?, _ ->
                showRetryBanner = false
                viewer().hideRefreshSpinner()
                viewer().showRetryBanner(false)
            },
            RemindRequest.OnResponseFailListener {
                showRetryBanner = true
                viewer().hideRefreshSpinner()
                viewer().showRetryBanner(true)
            }
        )
    }

    /**
     * The class's announcement threads come first, then its broadcast streams, then under "Recent"
     * the chat streams and the chats the source gathered; a full divider closes the list and a footer
     * shows while older chats may still load.
     */
    private fun buildRows(sources: StreamSourceListener.Sources): List<InboxDataWrapper> {
        val rows = ArrayList<InboxDataWrapper>()
        val group = sources.group ?: filter?.group

        if (group != null && group.canPost()) {
            sources.threads.orEmpty()
                .filter { it.threadType != ThreadType.UNKNOWN }
                .forEach { thread -> rows.add(InboxDataWrapper.makeFeedItem(group, thread).apply { setDivider(true) }) }
        }
        sources.broadcastEntityStreams.orEmpty().forEach { stream ->
            rows.add(InboxDataWrapper.makeEntityThreadItem(stream, isUnread(stream.uuid)).apply { setDivider(true) })
        }
        rows.lastOrNull()?.setDivider(false)

        val chats = sources.chats.orEmpty()
        val chatStreams = sources.chatEntityStreams.orEmpty()
        if (chats.isNotEmpty() || chatStreams.isNotEmpty()) {
            rows.add(InboxDataWrapper.makeHeaderItem(R.string.recent))
            chatStreams.forEach { stream -> rows.add(InboxDataWrapper.makeEntityThreadItem(stream, isUnread(stream.uuid))) }
            chats.forEach { chat -> rows.add(InboxDataWrapper.makeChatItem(chat, isUnread(chat.uuid))) }
        }

        if (rows.isNotEmpty()) {
            rows.last().setDivider(false)
            rows.add(InboxDataWrapper.makeFullDivider())
            if (!endReached && chats.isNotEmpty()) rows.add(InboxDataWrapper.makeFooterItem())
        }
        return rows
    }

    private fun isUnread(uuid: String?): Boolean = (unreadCounts[uuid] ?: 0) > 0

    companion object {
        private const val SOURCE = "chats"
    }
}
