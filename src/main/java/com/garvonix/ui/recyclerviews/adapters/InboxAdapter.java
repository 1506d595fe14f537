/*
 * Builds the home inbox list from InboxDataWrapper rows. Each row reports its own view type and
 * id, and the adapter turns each type into a specific view holder. Chat rows and group
 * announcement rows get their presenters from two presenter managers that are handed to those
 * holders, and every call that empties or replaces the data clears both managers before the base
 * class swaps the rows. The footer row is sized to at least the list's height, and
 * FooterOverlayDecor can paint over it. ChatsListItemViewType holds the type codes that rows, the
 * holder switch and the decoration all share.
 */
package com.garvonix.ui.recyclerviews.adapters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.AnnouncementThread;
import com.garvonix.model.Chat;
import com.garvonix.model.Group;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.fragments.HomeGroupListener;
import com.garvonix.ui.listeners.InboxAdapterListener;
import com.garvonix.ui.presenters.ChatItemPresenter;
import com.garvonix.ui.presenters.GroupWithThreadPresenter;
import com.garvonix.ui.presenters.InboxFooterPresenter;
import com.garvonix.ui.recyclerviews.viewholders.ChatQuickActionsVH;
import com.garvonix.ui.recyclerviews.viewholders.ChatViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.FullDividerViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.GroupViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.HeaderStringResHolder;
import com.garvonix.ui.recyclerviews.viewholders.HeaderWithLinkStringResHolder;
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListHeaderWithLinkResIdWrapper;
import com.garvonix.ui.viewers.ChatFooterViewer;
import com.garvonix.ui.views.QuickActionsView;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class InboxAdapter extends BaseRecyclerViewAdapter<InboxDataWrapper, BaseViewHolder<? super InboxDataWrapper>> {
    /**
     * Presenter manager shared by every ChatViewHolder created below. newPresenter builds a
     * ChatItemPresenter from the row's Chat, and this setModel override does nothing with the item
     * it receives.
     */
    private final AdapterPresenterManager<Chat, ChatItemPresenter> inboxPresenterManager = new AdapterPresenterManager<Chat, ChatItemPresenter>() {
        @Override
        protected ChatItemPresenter newPresenter(Chat item) {
            return new ChatItemPresenter(item);
        }

        @Override
        protected void setModel(ChatItemPresenter chatItemPresenter, Chat item) {

        }
    };

    /**
     * Presenter manager for announcement-thread rows, keyed by a Group paired with its
     * AnnouncementThread. Unlike the chat manager, its setModel passes the new pair to the
     * existing presenter through setGroupWithThread.
     */
    private final AdapterPresenterManager<Pair<Group, AnnouncementThread>, GroupWithThreadPresenter> groupPresenterManager = new AdapterPresenterManager<Pair<Group, AnnouncementThread>, GroupWithThreadPresenter>() {
        @Override
        protected GroupWithThreadPresenter newPresenter(Pair<Group, AnnouncementThread> item) {
            return new GroupWithThreadPresenter(item);
        }

        @Override
        protected void setModel(GroupWithThreadPresenter groupPresenter, Pair<Group, AnnouncementThread> item) {
            groupPresenter.setGroupWithThread(item);
        }
    };
    /**
     * Given to every ChatViewHolder for row clicks, and called by the footer holder for the chat
     * settings request.
     */
    @NonNull
    private final InboxAdapterListener onItemClickListener;
    @NonNull
    private final HomeGroupListener groupsListener;

    /**
     * Handed to each HeaderWithLinkStringResHolder so that link taps in section headers reach the
     * caller.
     */
    @NonNull
    private ListHeaderWithLinkResIdWrapper.OnLinkClickListener headerLinkClickListener;
    /**
     * Handed to each ChatQuickActionsVH for taps on the quick-actions row.
     */
    @NonNull
    private QuickActionsView.QuickActionsClickListener activityBannerListener;

    public InboxAdapter(@NonNull InboxAdapterListener listener, @NonNull HomeGroupListener groupsListener,
                        @NonNull ListHeaderWithLinkResIdWrapper.OnLinkClickListener headerLinkClickListener,
                        @NonNull QuickActionsView.QuickActionsClickListener activityBannerListener) {
        this.onItemClickListener = listener;
        this.groupsListener = groupsListener;
        this.headerLinkClickListener = headerLinkClickListener;
        this.activityBannerListener = activityBannerListener;
    }

    /**
     * Both presenter managers are cleared before the rows are replaced, so no presenter built for
     * an old chat or group is left alongside the new data. clearAndAddList and clear keep the same
     * order.
     */
    @Override
    public void clearAndAdd(InboxDataWrapper[] items) {
        inboxPresenterManager.clear();
        groupPresenterManager.clear();
        super.clearAndAdd(items);
    }

    @Override
    public void clearAndAddList(List<InboxDataWrapper> itemslist) {
        inboxPresenterManager.clear();
        groupPresenterManager.clear();
        super.clearAndAddList(itemslist);
    }

    @Override
    public void clear() {
        inboxPresenterManager.clear();
        groupPresenterManager.clear();
        super.clear();
    }

    /**
     * The row chooses its own type, and the value must be one of the ChatsListItemViewType codes
     * or onCreateViewHolder throws.
     */
    @ChatsListItemViewType
    @Override
    public int getItemViewType(int position) {
        return getItemAtViewPosition(position).getViewType();
    }

    /**
     * Only the chat and group holders receive presenter managers. The footer is sized here, before
     * its holder exists.
     */
    @Override
    public BaseViewHolder<? super InboxDataWrapper> onCreateViewHolder(ViewGroup viewGroup, @ChatsListItemViewType int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case ChatsListItemViewType.CHAT_ITEM:
                holder = new ChatViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inbox_item, viewGroup, false), onItemClickListener, inboxPresenterManager);
                break;
            case ChatsListItemViewType.CHAT_ANNOUNCEMENTS_THREAD_ITEM:
                holder = new GroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.groups_list_item, viewGroup, false),
                        groupsListener, groupPresenterManager);
                break;
            case ChatsListItemViewType.CHAT_HEADER_WITH_LINK:
                holder = new HeaderWithLinkStringResHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_header_with_link, viewGroup, false), headerLinkClickListener);
                break;
            case ChatsListItemViewType.CHAT_HEADER:
                holder = new HeaderStringResHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_header_gray, viewGroup, false));
                break;
            case ChatsListItemViewType.CHAT_LIST_FOOTER:
                View footerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inbox_footer, viewGroup, false);
                // The footer is first measured with no constraints to find its natural height. Its
                // minimum height then becomes the larger of that height and the list's measured
                // height, so a 400 px footer in a 1200 px list gets max(1200, 400) = 1200 and
                // fills the visible list. If the list has not been measured yet, its height reads
                // 0 and the footer keeps its own height.
                footerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                footerView.setMinimumHeight(Math.max(viewGroup.getMeasuredHeight(),footerView.getMeasuredHeight()));
                holder = new InboxFooterViewHolder(footerView);
                break;
            case ChatsListItemViewType.CHAT_QUICK_ACTIONS:
                holder = new ChatQuickActionsVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quick_actions_item,
                        viewGroup, false), activityBannerListener);
                break;
            case ChatsListItemViewType.CHAT_LIST_FULL_DIVIDER:
                holder = new FullDividerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.full_divider,
                        viewGroup, false));
                break;
            // Any code without a case here stops with an exception instead of producing a holder.
            default:
                throw new IllegalArgumentException("Unsupported view type: " + viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super InboxDataWrapper> holder, int position) {
        InboxDataWrapper inboxDataWrapper = getItemAtViewPosition(position);
        holder.onBind(inboxDataWrapper);
    }

    /**
     * Not static, because showChatSettings calls the adapter's onItemClickListener. The holder
     * acts as the viewer for its InboxFooterPresenter, which is bound on each onBind and can then
     * call the show methods below.
     */
    class InboxFooterViewHolder extends BaseViewHolder<ChatWrapper> implements ChatFooterViewer {
        final EnhancedTextView subtext;
        final EnhancedTextView header;
        InboxFooterPresenter presenter = new InboxFooterPresenter();

        public InboxFooterViewHolder(View view) {
            super(view);
            // The presenter is initialized once per holder, before any binding.
            presenter.initialize();
            subtext = ViewFinder.byId(view, R.id.chats_list_footer_subtext);
            header = ViewFinder.byId(view, R.id.chats_list_footer_header);
        }

        @Override
        public void onBind(ChatWrapper itemViewModel) {
            presenter.bindViewer(this);
        }

        @Override
        public void showChatSettings() {
            onItemClickListener.onChatSettingsClick();
        }

        @Override
        public void showUnder13Text() {
            header.setText(ResUtil.getString(R.string.never_miss_a_message));
            subtext.setText(ResUtil.getString(R.string.once_you_turn_thirteen));
        }

        @Override
        public void showParticipantText() {
            header.setText(ResUtil.getString(R.string.stay_in_the_loop_with_quick_simple_messages));
            subtext.setText(ResUtil.getString(R.string.reply_to_class_announcements_or_send_questions_updates_and_more));
        }

        @Override
        public void showTeacherText() {
            header.setText(ResUtil.getString(R.string.reach_out_to_people_groups_and_classes));
            subtext.setText(ResUtil.getString(R.string.reply_to_class_announcements_or_send_questions_updates_and_more));
        }
    }

    @Override
    public long getItemId(int position) {
        return getItemAtViewPosition(position).getId();
    }

    /**
     * Draws an overlay over the inbox footer that fades out as the footer scrolls further into view.
     */
    public static class FooterOverlayDecor extends RecyclerView.ItemDecoration {

        /**
         * One paint is reused for every draw, and its alpha is reset on each onDrawOver call
         * before the rectangle is drawn.
         */
        private final Paint overlayPaint;

        public FooterOverlayDecor() {
            overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            overlayPaint.setColor(Color.WHITE);
            overlayPaint.setStyle(Paint.Style.FILL);
            // OVERLAY mode blends the white fill with the footer pixels already drawn instead of
            // painting over them.
            overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The cast assumes a LinearLayoutManager. Nothing is drawn unless the last visible row
            // is the footer.
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            final int pos = layoutManager.findLastVisibleItemPosition();
            if (pos != RecyclerView.NO_POSITION) {
                final RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(pos);
                if (holder == null || holder.getItemViewType() != ChatsListItemViewType.CHAT_LIST_FOOTER) {
                    return;
                }

                final View footer = layoutManager.findViewByPosition(pos);
                // offset is the footer's top as a fraction of the list height, clamped at 0, and
                // visible is the rest. With a footer top of 300 in a 1000 px list, offset is 0.3,
                // visible is 0.7 and alpha is (1 - 0.7) * 255 = 76. A top of 700 gives visible
                // 0.3, which is under 0.4, so alpha is fixed at 102. A top at or above 0 gives
                // alpha 0.
                float offset = Math.max(0f, footer.getTop() / (float) parent.getMeasuredHeight());
                float visible = 1.0f - offset;
                if (visible < .4) {
                    overlayPaint.setAlpha(102);
                } else {
                    overlayPaint.setAlpha((int) ((1f - visible) * 255f));
                }

                // The rectangle runs from the footer's top-left corner to the list's right and
                // bottom edges.
                c.drawRect(footer.getLeft(), footer.getTop(), parent.getRight(), parent.getBottom(), overlayPaint);
            }
        }
    }

    /**
     * Source-retained IntDef, so lint can check that ints passed as view types are these codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ChatsListItemViewType.CHAT_ITEM, ChatsListItemViewType.CHAT_ANNOUNCEMENTS_THREAD_ITEM, ChatsListItemViewType.CHAT_LIST_FOOTER,
            ChatsListItemViewType.CHAT_LIST_FULL_DIVIDER, ChatsListItemViewType.CHAT_HEADER, ChatsListItemViewType.CHAT_HEADER_WITH_LINK, ChatsListItemViewType.CHAT_QUICK_ACTIONS})
    public @interface ChatsListItemViewType {
        int CHAT_ITEM = 0;
        int CHAT_LIST_FOOTER = 1;
        int CHAT_ANNOUNCEMENTS_THREAD_ITEM = 2;
        int CHAT_LIST_FULL_DIVIDER = 3;
        int CHAT_HEADER = 5;
        int CHAT_HEADER_WITH_LINK = 6;
        int CHAT_QUICK_ACTIONS = 7;
    }
}
