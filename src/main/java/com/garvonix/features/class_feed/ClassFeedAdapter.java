/*
 * Backs a RecyclerView class feed made of announcement rows, gap rows and a preamble row, each
 * carried by a DataWrapper whose viewType is fixed when the wrapper is made. getItemViewType reads
 * that stored type, onCreateViewHolder picks the matching holder, and onBindViewHolder hands the
 * same wrapper to that holder's onBind. Card and bubble holders get their presenters from two
 * AdapterPresenterManager fields, which build presenters tagged with screenName and are both
 * cleared whenever the item list is replaced. Gap rows report themselves to the click listener
 * when bound, and the preamble row describes the class thread from its Group.
 */
package com.garvonix.features.class_feed;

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
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.AnnouncementPreambleWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.AnnouncementWrapper;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.List;

public class ClassFeedAdapter extends BaseRecyclerViewAdapter<ClassFeedAdapter.DataWrapper, BaseViewHolder<? super ClassFeedAdapter.DataWrapper>> {

    @NonNull
    private final AnnouncementCardClickListener clickListener;
    private final String screenName;

    /**
     * Creates AnnouncementPresenters for card rows from the Announcement and the adapter's
     * screenName; setModel does nothing in this override.
     */
    private AdapterPresenterManager<Announcement, AnnouncementPresenter> presenterManager = new AdapterPresenterManager<Announcement, AnnouncementPresenter>() {
        @Override
        protected AnnouncementPresenter newPresenter(Announcement item) {
            return new AnnouncementPresenter(item, screenName);
        }

        @Override
        protected void setModel(AnnouncementPresenter presenter, Announcement item) {
        }
    };

    /**
     * Bubble-row counterpart of presenterManager, typed on the whole DataWrapper rather than the
     * Announcement; its setModel is empty as well.
     */
    private AdapterPresenterManager<DataWrapper, AnnouncementBubblePresenter> bubblePresenterManager = new AdapterPresenterManager<DataWrapper, AnnouncementBubblePresenter>() {
        @Override
        protected AnnouncementBubblePresenter newPresenter(DataWrapper item) {
            return new AnnouncementBubblePresenter(item, screenName);
        }

        @Override
        protected void setModel(AnnouncementBubblePresenter presenter, DataWrapper item) {
        }
    };

    ClassFeedAdapter(@NonNull AnnouncementCardClickListener clickListener, String screenName) {
        this.clickListener = clickListener;
        this.screenName = screenName;
    }

    @Override
    public void clearAndAdd(DataWrapper[] newItems) {
        // Announcement and bubble presenters are dropped together with the old items.
        super.clearAndAdd(newItems);
        presenterManager.clear();
        bubblePresenterManager.clear();
    }

    @Override
    public void clearAndAddList(List<DataWrapper> newItems) {
        // List form of clearAndAdd, with the same reset of both presenter managers after the items
        // are replaced.
        super.clearAndAddList(newItems);
        presenterManager.clear();
        bubblePresenterManager.clear();
    }

    @Override
    public long getItemId(int position) {
        DataWrapper dataWrapper = dataList.get(position);
        // A preamble wrapper has no announcement and a null entry has no wrapper, so both give 0;
        // two such rows would therefore share the same id.
        return dataWrapper != null && dataWrapper.announcement != null ? dataWrapper.announcement.getId() : 0L;
    }

    @Override
    @ViewType
    public int getItemViewType(int position) {
        DataWrapper data = getItemAtViewPosition(position);
        // No type logic lives in the adapter: the type is whatever the DataWrapper factory stored
        // when the row was made.
        return data.viewType;
    }

    @Override
    public BaseViewHolder<? super DataWrapper> onCreateViewHolder(ViewGroup parent, @ViewType int viewType) {
        BaseViewHolder<? super DataWrapper> vh;
        LayoutInflater vi = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ViewType.ANNOUNCEMENT:
                // Card holders share presenterManager with every other card holder, so presenters
                // come from one place for the whole list.
                vh = new ClassFeedAnnouncementCardViewHolder(clickListener, screenName,
                        vi.inflate(R.layout.announcement_item_with_padding, parent, false),
                        presenterManager);
                break;
            case ViewType.ANNOUNCEMENT_BUBBLE:
                vh = new ClassFeedAnnouncementBubbleViewHolder(
                        clickListener,
                        vi.inflate(R.layout.announcement_bubble_item, parent, false),
                        bubblePresenterManager);
                break;
            case ViewType.GAP:
                // Gap rows get an empty view; only their binding matters.
                vh = new GapViewHolder(new View(parent.getContext()));
                break;
            case ViewType.PREAMBLE:
                // PreambleViewHolder inflates its own layout and needs the parent itself so it can
                // size the row against it.
                vh = new PreambleViewHolder(parent);
                break;
            default:
                // Any int outside the four ViewType constants fails here instead of producing a
                // blank row.
                throw new IllegalArgumentException("Unsupported view type: " + viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super DataWrapper> holder, int position) {
        // Every holder receives the same DataWrapper and reads it only through the interface its
        // own type parameter names.
        holder.onBind(getItemAtViewPosition(position));
    }


    /**
     * One feed row, either an announcement shown as a card, bubble or gap, or a preamble. Fields
     * are set only through the factory methods: announcement is null only for preambles, and
     * userName is set only for preambles.
     */
    public static class DataWrapper implements AnnouncementPreambleWrapper, AnnouncementWrapper {
        @Nullable
        public final Announcement announcement;
        @ViewType
        public final int viewType;
        private final Group group;
        private final String userName;
        private final String threadUuid;

        /**
         * Fixed at construction and false for every preamble; nothing in this class changes it
         * afterwards.
         */
        private boolean isInLastPosition;

        private DataWrapper(@ViewType int viewType, @Nullable Announcement data, Group group,
                String threadUuid, String userName, boolean isInLastPosition) {
            this.viewType = viewType;
            this.announcement = data;
            this.group = group;
            this.userName = userName;
            this.threadUuid = threadUuid;
            this.isInLastPosition = isInLastPosition;
        }

        static DataWrapper makeAnnouncement(@NonNull Announcement data, boolean isShowAnnouncementBubblesExperiment, boolean isInLastPosition) {
            // Shortcut with no group and no thread, so getGroup and getThreadUuid return null for
            // wrappers made this way.
            return makeAnnouncement(null, null, data, isShowAnnouncementBubblesExperiment, isInLastPosition);
        }

        static DataWrapper makeAnnouncement(@Nullable Group group, String threadUuid, @NonNull Announcement data, boolean isShowAnnouncementBubblesExperiment, boolean isInLastPosition) {
            // A "gap" type wins over the experiment flag, so a gap announcement with the flag on
            // still becomes GAP. Any other type becomes ANNOUNCEMENT_BUBBLE when the flag is on
            // and ANNOUNCEMENT when it is off.
            int viewType = data.getType().equals("gap") ? ViewType.GAP :
                    isShowAnnouncementBubblesExperiment ? ViewType.ANNOUNCEMENT_BUBBLE :
                            ViewType.ANNOUNCEMENT;
            return new DataWrapper(viewType, data, group, threadUuid, null, isInLastPosition);
        }

        static DataWrapper makePreamble(Group group, String userName, String threadUuid) {
            // Preamble rows carry no announcement, which is why getItemId returns 0 for them.
            return new DataWrapper(ViewType.PREAMBLE, null, group, threadUuid, userName, false);
        }

        @Override
        public Announcement getAnnouncement() {
            return announcement;
        }

        @Override
        public int getLayoutResId() {
            return 0; // doesn't need layout Id here
        }

        @Override
        @NonNull
        public Group getGroup() {
            return group;
        }

        @Override
        @NonNull
        public String getThreadUuid() {
            return threadUuid;
        }

        @Override
        @NonNull
        public String getUserName() {
            return userName;
        }

        boolean isInLastPosition() {
            return isInLastPosition;
        }
    }


    /**
     * Header row for the thread, titled with the thread type and the class name.
     */
    private static class PreambleViewHolder extends BaseViewHolder<AnnouncementPreambleWrapper> {

        private final EnhancedTextView h2;
        private final EnhancedTextView body;

        PreambleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stream_preamble, parent, false));
            // Makes the row at least as tall as the list's measured height when the holder is
            // created; if the parent has not been measured yet, this is 0 and changes nothing.
            itemView.setMinimumHeight(parent.getMeasuredHeight());
            h2 = ViewFinder.byId(itemView, R.id.preamble_h2);
            body = ViewFinder.byId(itemView, R.id.preamble_body);
        }

        @Override
        public void onBind(AnnouncementPreambleWrapper wrapper) {
            Group group = wrapper.getGroup();
            // Looks up the wrapper's thread in the group by uuid. The friendly name is lower-cased
            // for the heading but used unchanged in the body text.
            String threadType = group.getThreadByUuid(wrapper.getThreadUuid()).getThreadType().getFriendlyName();
            h2.setText(ResUtil.getString(R.string.preamble_h2_announcements, threadType.toLowerCase(), group.getClassName()));
            // The body is shown only when the group allows posting; otherwise it is set to GONE
            // and takes no space.
            if (group.canPost()) {
                body.setVisibility(View.VISIBLE);
                body.setText(ResUtil.getString(R.string.preamble_body_announcements, threadType));
            } else {
                body.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner rather than static so that it can reach the adapter's clickListener.
     */
    private class GapViewHolder extends BaseViewHolder<AnnouncementWrapper> {

        GapViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(AnnouncementWrapper itemViewModel) {
            // Runs on every bind, so the listener hears about the same gap again whenever its row
            // is bound anew.
            clickListener.gapAnnouncementReached(itemViewModel.getAnnouncement());
        }
    }

    /**
     * Annotation whose int constants are the row types; it also marks the viewType fields and
     * parameters above.
     */
    @SuppressWarnings("WeakerAccess")
    public @interface ViewType {
        int ANNOUNCEMENT = 1;
        int GAP = 2;
        int PREAMBLE = 3;
        int ANNOUNCEMENT_BUBBLE = 4;
    }
}
