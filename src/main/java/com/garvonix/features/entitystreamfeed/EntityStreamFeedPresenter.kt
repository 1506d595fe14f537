package com.garvonix.features.entitystreamfeed

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garvonix.arch.BasePresenter
import com.garvonix.features.chatfeed.ChatStreamPresentableClick
import com.garvonix.features.classfeed.ClassFeedBubbleRepoImpl
import com.garvonix.features.composer.attachment.LinkPreviewRepoImpl
import com.garvonix.feed.models.AdapterDelegateModel
import com.garvonix.feed.models.ClassFeedAnnouncementModel
import com.garvonix.feed.models.ClassFeedGapModel
import com.garvonix.feed.models.ClassFeedTimeBarModel
import com.garvonix.feed.models.ClassFeedVerticalSpaceModel
import com.garvonix.feed.presenters.ClassFeedBubblePresenter
import com.garvonix.feed.presenters.EntityStreamFeedItem
import com.garvonix.models.Announcement
import com.garvonix.network.RemindRequestException
import com.ixvevik.streamsections.model.EntityStream

/**
 * The feed of one entity stream (what an organization or district sends): the stream's name as
 * the title, its items as class-feed bubbles with time bars, and gaps that fetch the missing items
 * when scrolled to. The stream is given, or looked up by its uuid first.
 */
class EntityStreamFeedPresenter private constructor(
    private val streamUuid: String,
    private var entityStream: EntityStream?,
    private val repo: EntityStreamFeedRepo
) : BasePresenter<EntityStreamFeedViewer>(EntityStreamFeedViewer::class.java),
    EntityStreamFeedRepo.SequenceItemsListener {

    constructor(streamUuid: String, repo: EntityStreamFeedRepo) : this(streamUuid, null, repo)

    constructor(entityStream: EntityStream, repo: EntityStreamFeedRepo) : this(entityStream.uuid, entityStream, repo)

    private var announcements: List<Announcement>? = null
    private var shownCount = 0
    private var streamLiveData: LiveData<EntityStream>? = null
    private var listening = false
    private val streamObserver = Observer<EntityStream?> { stream -> stream?.let { onStreamLoaded(it) } }

    override fun initialize() {
        val stream = entityStream
        if (stream != null) {
            onStreamLoaded(stream)
        } else {
            streamLiveData = repo.getEntityStream(streamUuid).also { it.observeForever(streamObserver) }
        }
    }

    private fun onStreamLoaded(stream: EntityStream) {
        entityStream = stream
        updateView()
        // The stored stream can be emitted again; listening and the first fetch happen once.
        if (!listening) {
            listening = true
            viewer().showInitialLoadBanner()
            repo.listenForNewItems(stream, this)
            repo.fetchSequenceItems(null, null, PAGE_SIZE)
        }
    }

    override fun doUpdateView() {
        val stream = entityStream ?: return
        viewer().setScreenTitle(stream.name)
        val items = announcements ?: run {
            viewer().showGhostCells()
            return
        }
        // The list jumps to the newest item the first time items are shown, and whenever new
        // ones arrive.
        val scrollToBottom = items.size > shownCount
        shownCount = items.size
        viewer().updateAnnouncements(toModels(stream, items), scrollToBottom)
        viewer().showList()
    }

    /**
     * Each gap becomes a gap row; each message a space, its time bar (when it has a send time), a
     * space and its bubble.
     */
    private fun toModels(stream: EntityStream, items: List<Announcement>): List<AdapterDelegateModel> {
        val models = ArrayList<AdapterDelegateModel>()
        items.forEachIndexed { index, announcement ->
            val isLast = index == items.size - 1
            if (announcement.type == Announcement.Type.GAP) {
                models.add(ClassFeedGapModel(announcement, stream.uuid, isLast))
            } else {
                models.add(ClassFeedVerticalSpaceModel())
                announcement.sentAt?.let { models.add(ClassFeedTimeBarModel(it, false)) }
                models.add(ClassFeedVerticalSpaceModel())
                models.add(
                    ClassFeedBubblePresenter.Builder(
                        ClassFeedAnnouncementModel(EntityStreamFeedItem(announcement, stream), announcement, isLast),
                        ClassFeedBubbleRepoImpl(),
                        LinkPreviewRepoImpl()
                    ).setScreenName(SCREEN_NAME).setScheduledMessage(false).build()
                )
            }
        }
        return models
    }

    override fun onNewItems(items: List<Announcement>) {
        announcements = items
        updateView()
    }

    override fun onResponseSuccessful() {
        viewer().hideInitialLoadBanner()
    }

    override fun onResponseReady() {}

    override fun onResponseFailure(e: RemindRequestException) {
        viewer().hideInitialLoadBanner()
        // With nothing stored there is nothing to show; the list stays as it was otherwise.
        if (announcements == null) {
            announcements = emptyList()
            updateView()
        }
    }

    fun onScrolledToGap(gap: Announcement) {
        val params = gap.params ?: return
        repo.fetchSequenceItems(params.maxSeq?.toInt(), params.sinceSeq?.toInt(), params.limit)
    }

    /**
     * Only people who may send to the stream see who received an item.
     */
    fun onSentAnnouncementClick(announcement: Announcement?) {
        val stream = entityStream ?: return
        val uuid = announcement?.uuid ?: return
        if (stream.permissions.canSend) {
            viewer().goToItemDetail(uuid, stream.uuid)
        }
    }

    fun messageClicked(click: ChatStreamPresentableClick) {
        when (click) {
            is ChatStreamPresentableClick.LinkClicked ->
                viewer().closeAndShow(Intent(Intent.ACTION_VIEW, Uri.parse(click.urlString)))
            is ChatStreamPresentableClick.HeaderClicked.DeliverySummaryClicked ->
                viewer().goToItemDetail(click.message.uuid, streamUuid)
            // Nobody answers in an entity stream, so the other taps do nothing here.
            else -> {}
        }
    }

    override fun cleanup() {
        streamLiveData?.removeObserver(streamObserver)
        repo.cleanup()
    }

    companion object {
        private const val SCREEN_NAME = "recipient_thread"
        private const val PAGE_SIZE = 20
    }
}
