/*
 * Shows the messages of one stream through an EntityStreamFeedPresenter, which the fragment builds
 * from either a stream UUID or a parcelled EntityStream argument. onCreate picks one of two
 * adapters with the PreferredLanguageTranslation feature check and wraps it in Either. The
 * presenter pushes data through showPresentables, which feeds only the chat adapter, or through
 * updateAnnouncements, which feeds only the class-feed adapter. A ViewAnimator switches between
 * the ghost-cell loading child and the list child. Navigation callbacks do nothing unless
 * isTransactionSafe holds.
 */
package com.garvonix.features.entitystreamfeed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.ixvevik.streamsections.model.EntityStream
import com.garvonix.R
import com.garvonix.arch.requireParcelable
import com.garvonix.features.chatfeed.ChatMessagesAdapter
import com.garvonix.features.chatfeed.ChatStreamPresentable
import com.garvonix.features.chatfeed.ChatStreamPresentableClick
import com.garvonix.features.classfeed.ClassFeedAdapter
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.feed.models.AdapterDelegateModel
import com.garvonix.models.Announcement
import com.garvonix.models.ReactionSummary
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.ui.activities.DeliverySummaryActivity
import com.garvonix.ui.listeners.AnnouncementCardClickListener
import com.garvonix.ui.views.GenericTopBanner
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature
import com.garvonix.utils.ResUtil

class EntityStreamFeedFragment :
        BaseMvpFragment<EntityStreamFeedPresenter>(),
        EntityStreamFeedViewer,
        AnnouncementCardClickListener {

    /**
     * Set in onCreate, which runs before onCreateView reads it. Left holds ClassFeedAdapter and
     * Right holds ChatMessagesAdapter, and exactly one of them exists per instance.
     */
    private lateinit var adapter: Either<ClassFeedAdapter, ChatMessagesAdapter>
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingTopBannerView: GenericTopBanner
    private lateinit var contentViewAnimator: ViewAnimator
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Handed to ChatMessagesAdapter. It reads presenter only when a click fires, so building the
     * lambda during construction does not touch the presenter.
     */
    private val onClick: (ChatStreamPresentableClick) -> Unit = { presenter.messageClicked(it) }

    override fun getScreenName(metadata: Map<String, Any>?): String = "recipient_thread"

    override fun showPresentables(presentables: List<ChatStreamPresentable>, scrollToBottom: Boolean) {
        // Only reaches a ChatMessagesAdapter. If the class-feed adapter was chosen, these items
        // are not added, though the scroll below still runs.
        adapter.rightMap { it.submitItems(presentables) }
        // Scrolls to the last index of the passed list. For example, 5 presentables scroll to
        // position 4.
        if (scrollToBottom) recyclerView.scrollToPosition(presentables.count() - 1)
    }

    override fun closeAndShow(intent: Intent) {
        // Starts the new screen and then finishes the host activity, so pressing back does not
        // return here. Nothing happens at all when a transaction isn't safe.
        if (isTransactionSafe) {
            requireActivity().startActivity(intent)
            requireActivity().finish()
        }
    }

    override fun goToItemDetail(itemUuid: String, streamUuid: String) {
        if (isTransactionSafe) {
            startActivity(DeliverySummaryActivity.newIntent(itemUuid, streamUuid, false))
        }
    }

    override fun exit() {
        if (isTransactionSafe) {
            requireActivity().finish()
        }
    }

    override fun showList() {
        contentViewAnimator.displayedChild = ANNOUNCEMENTS_LIST
    }

    override fun showInitialLoadBanner() {
        loadingTopBannerView.showLoader()
    }

    override fun hideInitialLoadBanner() {
        loadingTopBannerView.hideLoader()
    }

    override fun createPresenter(): EntityStreamFeedPresenter {
        // Mirrors the two newInstance factories, so the UUID argument wins when present. Otherwise
        // the EntityStream parcel is required.
        if (requireArguments().containsKey(STREAM_UUID)) {
            // The "" default is returned only if the stored value is null, because containsKey has
            // already confirmed the key exists.
            val streamUuid = requireArguments().getString(STREAM_UUID, "")
            return EntityStreamFeedPresenter(streamUuid, EntityStreamFeedRepoImpl())
        } else {
            val entityStream = requireParcelable<EntityStream>(requireArguments(), ENTITY_STREAM)
            return EntityStreamFeedPresenter(entityStream, EntityStreamFeedRepoImpl())
        }
    }

    override fun setScreenTitle(title: String) {
        setTitle(title)
    }

    override fun setScreenSubtitle(title: String) {
        setSubtitle(title)
    }

    override fun getTopBanner(): GenericTopBanner = loadingTopBannerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is read once per onCreate. That fixes which adapter, and so which update
        // callback, works for this fragment instance.
        adapter = if (Feature.PreferredLanguageTranslation.isEnabled()) {
            Right(ChatMessagesAdapter(onClick, null))
        } else {
            Left(ClassFeedAdapter(false, this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's layoutInflater property rather than the inflater parameter,
        // and does not attach the view to container.
        val view = layoutInflater.inflate(R.layout.fragment_entity_stream, container, false)

        loadingTopBannerView = view.findViewById(R.id.loadingTopBannerView)
        recyclerView = view.findViewById(R.id.recyclerView)

        layoutManager = LinearLayoutManager(view.context)
        // Fills the list from the bottom, so a short conversation sits against the lower edge.
        layoutManager.stackFromEnd = true

        recyclerView.layoutManager = layoutManager

        // Only one of these two calls finds an adapter, the side chosen in onCreate.
        adapter.leftMap { recyclerView.adapter = it }
        adapter.rightMap { recyclerView.adapter = it }

        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        recyclerView.setBackgroundColor(ResUtil.getColor(android.R.color.white))
        // The ID is used exactly as declared in fragment_entity_stream.
        contentViewAnimator = view.findViewById(R.id.contentViewAniamtor)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun updateAnnouncements(items: List<AdapterDelegateModel>, scrollToBottom: Boolean) {
        // Only the class-feed adapter receives these. addItems is followed by a full
        // notifyDataSetChanged rather than item-level notifications.
        adapter.leftMap {
            it.addItems(items)
            it.notifyDataSetChanged()
        }
        // Targets the last index of items. For example, 3 items scroll to position 2.
        if (scrollToBottom) recyclerView.scrollToPosition(items.count() - 1)
    }

    override fun showGhostCells() {
        // Index 0 is the loading child, so this relies on the child order in the layout's
        // ViewAnimator.
        contentViewAnimator.displayedChild = LOADING
    }

    override fun gapAnnouncementReached(gapAnnouncement: Announcement) {
        // Hands the gap marker to the presenter, which decides what to load for it.
        presenter.onScrolledToGap(gapAnnouncement)
    }

    override fun onSentAnnouncementClick(announcement: Announcement?) {
        presenter.onSentAnnouncementClick(announcement)
    }

    override fun onMessageLongClick(senderName: String?, timestampText: String?, messageBody: String?) {
        // Noop
    }

    override fun onScheduledAnnouncementClick(announcement: Announcement?) {
        // Noop
    }

    override fun showReactionSummary(reactionSummary: ReactionSummary?) {
        // Noop
    }

    companion object {

        /**
         * These argument keys are also used by EntityStreamFeedActivity as intent extra keys, so
         * the two classes must keep the same values.
         */
        const val ENTITY_STREAM = "entity_stream"
        const val STREAM_UUID = "stream_uuid"
        /**
         * Child indexes in the ViewAnimator. They must match the order of its children in
         * fragment_entity_stream.
         */
        private const val LOADING = 0
        private const val ANNOUNCEMENTS_LIST = 1

        @JvmStatic
        fun newInstance(entityStream: EntityStream): EntityStreamFeedFragment {
            // Sets only the ENTITY_STREAM key, so createPresenter takes its parcel branch.
            return EntityStreamFeedFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ENTITY_STREAM, entityStream)
                }
            }
        }

        @JvmStatic
        fun newInstance(streamUuid: String): EntityStreamFeedFragment {
            // Sets only STREAM_UUID, which createPresenter checks first.
            return EntityStreamFeedFragment().apply {
                arguments = Bundle().apply {
                    putString(STREAM_UUID, streamUuid)
                }
            }
        }

    }

}
