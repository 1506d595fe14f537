/*
 * Shows a class feed made of announcement cards, gap rows and a preamble row, where each row's
 * DataWrapper carries the viewType that picks its holder. Rows arrive through the base adapter's
 * clearAndAdd methods, and both overrides also clear the presenter manager. That manager builds an
 * AnnouncementPresenter per announcement with this adapter's screen name and is handed to every
 * card holder. Binding a gap row reports the gap's announcement to the click listener. The
 * preamble row builds its title from the group and thread, and shows its body only when the group
 * can post.
 */
package com.garvonix.ui.recyclerviews.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Announcement;
import com.garvonix.model.Group;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.listeners.AnnouncementCardClickListener;
import com.garvonix.ui.presenters.AnnouncementPresenter;
import com.garvonix.ui.recyclerviews.viewholders.AnnouncementCardViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.AnnouncementPreambleWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.AnnouncementWrapper;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.List;

public class ClassFeedAdapter extends BaseRecyclerViewAdapter<ClassFeedAdapter.DataWrapper, BaseViewHolder<? super ClassFeedAdapter.DataWrapper>> {
    /**
     * Passed to every AnnouncementCardViewHolder, and called by GapViewHolder when a gap row is
     * bound.
     */
    @NonNull
    private final AnnouncementCardClickListener clickListener;
    private final String screenName;
    /**
     * Builds one AnnouncementPresenter per Announcement through newPresenter, reading screenName
     * when it is called, by which time the constructor has set it; setModel leaves the presenter
     * unchanged.
     */
    AdapterPresenterManager<Announcement, AnnouncementPresenter> presenterManager = new AdapterPresenterManager<Announcement, AnnouncementPresenter>() {
        @Override
        protected AnnouncementPresenter newPresenter(Announcement model) {
            return new AnnouncementPresenter(model, screenName);
        }

        @Override
        protected void setModel(AnnouncementPresenter presenter, Announcement model) {
        }
    };

    public ClassFeedAdapter(@NonNull AnnouncementCardClickListener clickListener, String screenName) {
        this.clickListener = clickListener;
        this.screenName = screenName;
    }

    @Override
    public void clearAndAdd(DataWrapper[] data) {
        // The list is replaced first and the presenters cleared after, so the manager starts empty
        // for the new data.
        super.clearAndAdd(data);
        this.presenterManager.clear();
    }

    @Override
    public void clearAndAddList(List<DataWrapper> data) {
        super.clearAndAddList(data);
        this.presenterManager.clear();
    }


    @Override
    public long getItemId(int position) {
        // Reads the backing list directly by position; a null wrapper, or one without an
        // announcement such as the preamble, gets id 0.
        DataWrapper announcement = dataList.get(position);
        return (announcement == null || announcement.announcement == null) ? 0 : announcement.announcement.getId();
    }

    @ViewType
    @Override
    public int getItemViewType(int position) {
        // The row kind is fixed when the wrapper is built, so the type follows the data at that
        // position.
        return getItemAtViewPosition(position).viewType;
    }

    @Override
    public BaseViewHolder<? super DataWrapper> onCreateViewHolder(ViewGroup parent, @ViewType int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder vh;

        // A gap gets an empty view and its own holder, which shows no card.
        // Unknown types fail fast.
        switch (viewType) {
            case ViewType.ANNOUNCEMENT:
                vh = new AnnouncementCardViewHolder(clickListener, screenName, inflater.inflate(R.layout.announcement_item_with_padding, parent, false), presenterManager);
                break;
            case ViewType.GAP:
                vh = new GapViewHolder(new View(parent.getContext()));
                break;
            case ViewType.PREAMBLE:
                vh = new PreambleViewHolder(parent);
                break;
            default:
                throw new IllegalArgumentException("Unsupported view type: " + viewType);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super DataWrapper> holder, int position) {
        // Gap and preamble holders read the wrapper only through the interface they declare,
        // AnnouncementWrapper or AnnouncementPreambleWrapper.
        holder.onBind(getItemAtViewPosition(position));
    }

    public @interface ViewType {
        int ANNOUNCEMENT = 1;
        int GAP = 2;
        int PREAMBLE = 3;
    }

    /**
     * One feed row, built only through the two factory methods, which fill either the announcement
     * or the preamble fields and leave the rest null.
     */
    public static class DataWrapper implements AnnouncementWrapper, AnnouncementPreambleWrapper {

        public
        @ViewType
        final int viewType;

        @Nullable
        public final Announcement announcement;

        private final Group group;
        private final String userName;
        private final String threadUuid;

        private DataWrapper(@ViewType int type, @Nullable Announcement a, Group group, String displayName, String threadUuid) {
            viewType = type;
            announcement = a;
            this.group = group;
            userName = displayName;
            this.threadUuid = threadUuid;
        }

        public static DataWrapper makeAnnouncement(@NonNull Announcement a) {
            // An announcement whose type equals "gap" becomes a GAP row but still carries the
            // announcement, which GapViewHolder passes to the listener; getType() must not return
            // null here.
            return new DataWrapper(a.getType().equals("gap") ? ViewType.GAP : ViewType.ANNOUNCEMENT,
                    a, null, null, null);
        }

        public static DataWrapper makePreamble(Group group, String displayName, String threadUuid) {
            // Preamble rows carry no announcement, so getItemId gives them 0.
            return new DataWrapper(ViewType.PREAMBLE, null, group, displayName, threadUuid);
        }

        @Override
        public Announcement getAnnouncement() {
            return announcement;
        }

        @Override
        @NonNull
        public Group getGroup() {
            return group;
        }

        @NonNull
        @Override
        public String getThreadUuid() {
            return threadUuid;
        }

        @Override
        @NonNull
        public String getUserName() {
            return userName;
        }
    }

    private class PreambleViewHolder extends BaseViewHolder<AnnouncementPreambleWrapper> {
        private final EnhancedTextView h2;
        private final EnhancedTextView body;

        public PreambleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_preamble, parent, false));
            // The preamble is made at least as tall as the list's measured height when the holder
            // is created, so it takes up the whole list area.
            itemView.setMinimumHeight(parent.getMeasuredHeight());
            this.h2 = ViewFinder.byId(itemView, R.id.preamble_h2);
            this.body = ViewFinder.byId(itemView, R.id.preamble_body);
        }

        @Override
        public void onBind(AnnouncementPreambleWrapper item) {
            Group group = item.getGroup();
            // The title formats the group's class name, with the type of the thread found by the
            // wrapper's UUID appended, into the announcements heading.
            h2.setText(ResUtil.getString(R.string.preamble_h2_announcements,
                    group.getThreadByUuid(item.getThreadUuid()).getThreadType().appendTypeToGroupName(group.getClassName())));
            // The body shows only for groups that allow posting; otherwise GONE removes it from
            // the layout.
            if (group.canPost()) {
                body.setVisibility(View.VISIBLE);
                body.setText(ResUtil.getString(R.string.preamble_body_announcements));
            } else {
                body.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A gap row has an empty View and shows nothing; binding it is used purely as a signal.
     */
    public class GapViewHolder extends BaseViewHolder<AnnouncementWrapper> {

        public GapViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(AnnouncementWrapper item) {
            // binding a gap item reports to the listener that the gap was reached
            clickListener.gapAnnouncementReached(item.getAnnouncement());
        }
    }
}
