package com.garvonix.features.home.inbox.adapter

import com.ixvevik.streamsections.model.EntityStream
import com.garvonix.R
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper
import com.garvonix.utils.DateWrapper

/**
 * Drives a group row from an EntityStream. The wrapper given at construction stays referenced for
 * the unread flag.
 */
class EntityStreamPresenter(private val inboxDataWrapper: InboxDataWrapper) : GroupViewPresenter() {
    private var entityStream: EntityStream = inboxDataWrapper.entityStream
    private var divider: Boolean = false

    /**
     * Only the stream is replaced. The unread flag keeps coming from the wrapper passed to the
     * constructor.
     */
    override fun setGroupWithThread(newItem: InboxDataWrapper) {
        entityStream = newItem.entityStream
    }

    override fun doUpdateView() {
        viewer().setTitleText(entityStream.name)
        // A null sentAt means nothing has been sent yet. Users who can send get a blue prompt;
        // others get a neutral placeholder.
        if (entityStream.preview.sentAt == null) {
            entityStream.apply {
                if (permissions.canSend) {
                    viewer().setSubtitleText(
                        ResourcesWrapper.get().getString(R.string.send_your_first_announcement),
                        R.color.remind_blue
                    )
                } else {
                    viewer().setSubtitleText(
                        ResourcesWrapper.get().getString(R.string.no_announcements_yet),
                        R.color.eclipse
                    )
                }
            }
            // An empty timestamp clears any time shown before, since this view may have displayed
            // another stream.
            viewer().setLastMessageTimestamp("")
        } else {
            viewer().setLastMessageTimestamp(
                DateWrapper.get().getPrettyFormattedDateForFeed(
                    true,
                    entityStream.preview.sentAtDate(),
                    false
                )
            )
            viewer().setSubtitleText(entityStream.preview.preview, R.color.eclipse)
        }
        viewer().setGroupAvatar(entityStream.avatarUrl)
        viewer().showDivider(divider)
        viewer().showUnread(inboxDataWrapper.isUnread)
    }

    override fun initialize() {
        // Nothing to initialize
    }

    /**
     * Redraws immediately, so a divider change shows without waiting for a rebind.
     */
    override fun setDivider(divider: Boolean) {
        this.divider = divider
        updateView()
    }

    override fun onGroupClicked() {
        viewer().goToOrgStream(entityStream)
    }

    override fun cleanup() {
        // Nothing to clean
    }
}
