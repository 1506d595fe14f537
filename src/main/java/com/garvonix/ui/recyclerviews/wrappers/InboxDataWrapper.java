/*
 * Represents one item of the inbox list: a chat, an entity stream thread, a feed group with an
 * announcement thread, a header string, a full divider or the footer. Each factory passes a fixed
 * view type number and nulls for the parts its kind lacks, and the constructor derives a long id
 * from whichever object is present. The several wrapper interfaces expose the same object to
 * different view holders.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.StringRes;
import androidx.core.util.Pair;

import com.ixvevik.streamsections.model.EntityStream;
import com.garvonix.models.AnnouncementThread;
import com.garvonix.models.Chat;
import com.garvonix.models.Group;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.FullDividerWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.GroupWithThreadWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListHeaderWithLinkResIdWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListWhiteHeaderResIdWrapper;

import org.jetbrains.annotations.NotNull;

public class InboxDataWrapper implements GroupWithThreadWrapper, ChatWrapper,
        FullDividerWrapper, ListWhiteHeaderResIdWrapper, ListHeaderWithLinkResIdWrapper {
    /**
     * Fixed per factory: 0 chat, 1 footer, 2 feed, 3 full divider, 4 header, 6 entity thread.
     */
    public final int viewType;
    public final Chat chat;
    public final Group feedGroup;
    @StringRes
    private final int header;
    private final boolean isUnread;
    private AnnouncementThread thread;
    private Pair<Group, AnnouncementThread> groupWithThread;
    /**
     * Starts true for every kind; setDivider is the only way to turn it off.
     */
    private boolean divider = true;
    public final long id;

    private EntityStream entityStream;

    private InboxDataWrapper(int viewType, Chat chat, Group feedGroup, @StringRes int header, boolean isUnread, AnnouncementThread thread) {
        this.viewType = viewType;
        this.chat = chat;
        this.feedGroup = feedGroup;
        this.header = header;
        this.isUnread = isUnread;
        this.thread = thread;
        // Built once from the constructor arguments, so for chat, header, footer, divider and
        // entity items both halves are null.
        this.groupWithThread = new Pair<>(feedGroup, thread);
        // Id precedence is chat, then feed group, then header resource; makeHeaderItem(r) has no
        // chat or group, so id = r. A chat id is its uuid's int hash widened to long. Footer,
        // divider and entity thread items match no branch and all get -1.
        if (chat != null) {
            id = chat.getUuid().hashCode();
        } else if (feedGroup != null) {
            id = feedGroup.getId();
        } else if (header != 0) {
            id = header;
        } else {
            id = -1L;
        }
    }

    /**
     * Runs the base constructor first, so the id is computed without the entity stream, which is
     * only stored afterwards.
     */
    private InboxDataWrapper(int viewType,
                             Chat chat,
                             Group feedGroup,
                             @StringRes int header,
                             boolean isUnread,
                             AnnouncementThread thread,
                             EntityStream entityStream) {
        this(viewType, chat, feedGroup, header, isUnread, thread);
        this.entityStream = entityStream;
    }

    public static InboxDataWrapper makeChatItem(Chat chat, boolean isUnread) {
        return new InboxDataWrapper(0, chat, null, 0, isUnread, null);
    }

    public static InboxDataWrapper makeEntityThreadItem(@NotNull EntityStream entityStream, boolean isUnread) {
        return new InboxDataWrapper(6, null, null, 0, isUnread, null, entityStream);
    }

    public static InboxDataWrapper makeFeedItem(Group feedGroup, AnnouncementThread thread) {
        return new InboxDataWrapper(2, null, feedGroup, 0, false, thread);
    }

    public static InboxDataWrapper makeFooterItem() {
        return new InboxDataWrapper(1, null, null, 0, false, null);
    }

    public static InboxDataWrapper makeFullDivider() {
        return new InboxDataWrapper(3, null, null, 0, false, null);
    }

    public static InboxDataWrapper makeHeaderItem(@StringRes int header) {
        return new InboxDataWrapper(4, null, null, header, false, null);
    }

    @Override
    public Chat getChat() {
        return chat;
    }

    @Override
    public EntityStream getEntityStream() {
        return entityStream;
    }

    @Override
    public Group getGroup() {
        return feedGroup;
    }

    @Override
    public Pair<Group, AnnouncementThread> getGroupWithThread() {
        return groupWithThread;
    }

    @StringRes
    @Override
    public int getHeaderStringResId() {
        return header;
    }

    public long getId() {
        return id;
    }

    @Override
    public AnnouncementThread getThread() {
        return thread;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean isUnread() {
        return isUnread;
    }

    @Override
    public int getLayoutResId() {
        // Returns 0 for every item kind; in this class viewType, not a layout id, separates the
        // kinds.
        return 0;
    }

    @Override
    public boolean showDivider() {
        return divider;
    }

    @Override
    public boolean hideUnreadSection() {
        // Always false for every inbox item.
        return false;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }
}
