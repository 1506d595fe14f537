/*
 * Shows a list of chats with up to two rows ahead of them (a search header, then a banner that
 * lists how many teachers can be invited) and an optional empty-state footer after them. The
 * header and footer counts are overridden so the base adapter's view-to-data position conversions
 * skip those rows. Each chat gets a ChatPresenter that is created on first bind and cached until
 * the whole list is replaced. setNetworkStatus records the loader state, which decides whether the
 * footer appears and whether more can be loaded. saveState and restoreState carry only that state
 * across a Bundle.
 */
package com.garvonix.ui.recyclerviews.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Chat;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.listeners.ChatListAdapterListener;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.ChatFooterPresenter;
import com.garvonix.ui.presenters.ChatPresenter;
import com.garvonix.ui.recyclerviews.viewholders.ChatListItemViewHolder;
import com.garvonix.ui.viewers.ChatFooterViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.List;
import java.util.Map;

/**
 * This maps models to views
 */
public class ChatsListAdapter extends BaseRecyclerViewListAdapter<Chat, BaseViewHolder<ChatPresenter>>  {

    /**
     * Bundle keys for the loader state and the first-load flag, written by saveState and read by
     * restoreState.
     */
    private static final String CHATS_NETWORK_CALL_FINISHED = "chats_network_call_finished";
    private static final String CHATS_NETWORK_FIRST_LOAD_DONE = "chats_network_first_load_done";

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public @interface ViewType {
        int TYMK_BANNER = 0;
        int CHAT_LIST_FOOTER = 1;
        int CHAT_LIST_ITEM = 2;
        int SEARCH_HEADER = 3;
    }

    /**
     * Values for setNetworkStatus; LOADING_MORE is the only one that neither marks the first load
     * done nor refreshes the list.
     */
    public @interface LoaderState {
        int NOTHING_TO_LOAD= 0;
        int LOAD_FINISHED = 1;
        int LOADING_MORE = 2;
    }

    /**
     * Presenter cache looked up by Chat equality; only the two clearAndAdd overrides empty it.
     */
    private final Map<Chat, ChatPresenter> presenters;

    @NonNull
    private final ChatListAdapterListener onItemClickListener;

    /**
     * Adapts the adapter's listener to the single-item click interface that ChatListItemViewHolder
     * takes; one instance is shared by every chat row.
     */
    @NonNull
    private final OnItemClickListener<Chat> itemClickProxy = new OnItemClickListener<Chat>() {
        @Override
        public void onItemClick(Chat chat) {
            onItemClickListener.onItemClick(chat);
        }
    };

    /**
     * Stays false until a terminal loader state arrives; while it is false and the list is empty,
     * the footer is hidden.
     */
    private boolean firstLoadDone;

    /**
     * Starts as LOAD_FINISHED, so isReadyToLoadMore returns true before any status is reported.
     */
    @LoaderState
    private int dataStatus = LoaderState.LOAD_FINISHED;

    /**
     * When true, the banner takes one header row right after the search header.
     */
    public boolean showTymkBanner = false;

    /**
     * Last count passed to showTYMKBanner, starting at 0; the banner's button text is pluralised
     * from it.
     */
    private int leadsCount;

    /**
     * to cache the footer view holder, so it's easy to find and manipulate when scrolling
     */
    private ChatsListFooterViewHolder footerViewHolder;
    /**
     * Requested search-header visibility; shouldShowSearchHeader also requires a non-empty list.
     */
    private boolean showSearchHeader;

    private final String screenName;

    public ChatsListAdapter(@NonNull ChatListAdapterListener onItemClickListener, @NonNull String screenName) {
        this.onItemClickListener = onItemClickListener;
        presenters = new ArrayMap<>();
        this.screenName = screenName;
    }

    /**
     * Bind a presenter instance to a model.
     */
    public ChatPresenter getPresenter(Chat chat) {
        // Equal chats get the same presenter back, so presenter state such as the divider flag
        // carries over between rebinds until the cache is cleared.
        ChatPresenter presenter = presenters.get(chat);
        if (presenter == null) {
            presenter = new ChatPresenter();
            presenter.setModel(chat);
            presenters.put(chat, presenter);
        }

        return presenter;
    }



    @Override
    public void clearAndAdd(final Chat[] items) {
        // The cache is dropped after the list is replaced, so a new Chat equal to an old one gets
        // a fresh presenter whose model is the new object.
        super.clearAndAdd(items);
        presenters.clear();
    }

    @Override
    public void clearAndAddList(final List<Chat> items) {
        super.clearAndAddList(items);
        presenters.clear();
    }

    /**
     * Rows are ordered search header, banner, chats, footer. Example: with both headers and 3
     * chats, position 0 is SEARCH_HEADER, 1 is TYMK_BANNER, 2 to 4 are chats, and 5 decrements to
     * 3, which equals the list size, so it is the footer.
     */
    @Override
    @ViewType
    public int getItemViewType(int position) {
        if (shouldShowSearchHeader()) {
            if (position == 0) {
                return ViewType.SEARCH_HEADER;
            }
            // Rebases the position so the checks below count from the first row after the search
            // header.
            position--;
        }

        if (showTymkBanner) {
            if (position == 0) {
                return ViewType.TYMK_BANNER;
            } else {
                position--;
            }
        }

        // The footer type is returned at index size regardless of shouldShowFooter; when the
        // footer is hidden, getItemCount leaves that index out.
        return (dataList.size() == position) ? ViewType.CHAT_LIST_FOOTER : ViewType.CHAT_LIST_ITEM;
    }

    /**
     * Hidden while the list is empty before the first load finishes, or when there are more than
     * 10 chats. Example: 0 chats after loading shows it, 10 chats shows it, 11 chats hides it.
     */
    boolean shouldShowFooter() {
        int numChats = dataList.size();
        return !((numChats == 0 && !firstLoadDone) || (numChats > 10));

    }

    @Override
    public int getHeaderCount() {
        // Feeds the base adapter's position conversions, so it must count the same rows that
        // getItemViewType skips.
        return (shouldShowSearchHeader() ? 1 : 0) + (!showTymkBanner ? 0 : 1);
    }

    @Override
    public int getFooterCount() {
        return shouldShowFooter() ? 1 : 0;
    }

    private boolean shouldShowSearchHeader() {
        // Because this depends on the data size, emptying the list also removes the search header
        // and shifts every position.
        return dataList.size() != 0  && showSearchHeader;
    }

    @Override
    public BaseViewHolder<ChatPresenter> onCreateViewHolder(ViewGroup viewGroup, @ViewType int itemViewType) {
        // Unknown view types fall through to the default branch and get a chat item row.
        BaseViewHolder retval;
        switch (itemViewType) {
            case ViewType.CHAT_LIST_ITEM:
            default:
                retval = new ChatListItemViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(
                                R.layout.chats_list_item, viewGroup, false
                        ),
                        itemClickProxy
                );
                break;
            case ViewType.CHAT_LIST_FOOTER:
                //NOTE: this is strange, because the footer view reuses presenter code for the chat list item
                final View footer = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.fragment_chats_list_empty_row, viewGroup, false);
                // Makes the empty-state row at least as tall as the list, so it fills the visible
                // area.
                footer.setMinimumHeight(viewGroup.getMeasuredHeight());

                // Each new footer holder replaces the cached one, so setFooterAlpha reaches the
                // most recently created footer.
                retval = footerViewHolder = new ChatsListFooterViewHolder(footer);
                break;
            case ViewType.TYMK_BANNER:
                final View tymkView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chats_list_tymk_banner, viewGroup, false);
                retval = new TYMKViewHolder(tymkView);
                break;
            case ViewType.SEARCH_HEADER:
                final View searchHeaderView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_header_search_row, viewGroup, false);
                retval = new ChatsListSearchHeaderViewHolder(searchHeaderView);
                break;
        }

        return retval;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ChatPresenter> holder, int position) {
        // Header and footer positions fall below the header count or past the data, so they bind
        // with null.
        Chat chat = getItemAtViewPosition(position);
        if (chat != null) {
            ChatPresenter presenter = getPresenter(chat);
            // the divider is dependent on the next item in the list
            presenter.shouldShowDivider(getItemAtViewPosition(position + 1) != null);
            holder.onBind(presenter);
        } else {
            holder.onBind(null);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder<ChatPresenter> holder) {
        super.onViewRecycled(holder);
        // Only chat rows detach from their presenter; the header, banner and footer holders keep
        // their state.
        if (holder instanceof ChatListItemViewHolder) {
            ((ChatListItemViewHolder) holder).unbindPresenter();
        }
    }

    @Override
    public long getItemId(int position) {
        final Chat item = getItemAtViewPosition(position);
        // Rows that are not chats all report -1.
        return item == null ? -1 : item.getUuid().hashCode();
    }

    public void setNetworkStatus(final @LoaderState int status) {
        // LOADING_MORE only stores the state; a terminal state marks the first load done and
        // rebinds everything, because the footer's visibility can change.
        dataStatus = status;
        if (dataStatus == LoaderState.NOTHING_TO_LOAD || dataStatus == LoaderState.LOAD_FINISHED) {
            firstLoadDone = true;
            notifyDataSetChanged();
        }
    }

    public boolean isReadyToLoadMore() {
        // Both NOTHING_TO_LOAD and LOADING_MORE return false.
        return dataStatus == LoaderState.LOAD_FINISHED;
    }

    public void saveState(Bundle outState) {
        // Only the loader state and the first-load flag are saved; the chats, banner and
        // search-header flags are not.
        outState.putInt(CHATS_NETWORK_CALL_FINISHED, dataStatus);
        outState.putBoolean(CHATS_NETWORK_FIRST_LOAD_DONE, firstLoadDone);
    }

    /**
     * A missing status key reads as 0, which is NOTHING_TO_LOAD. Nothing is notified here, so the
     * list is not refreshed by this call.
     */
    public void restoreState(Bundle savedInstanceState) {
        //noinspection WrongConstant
        dataStatus = savedInstanceState.getInt(CHATS_NETWORK_CALL_FINISHED);
        firstLoadDone = savedInstanceState.getBoolean(CHATS_NETWORK_FIRST_LOAD_DONE, false);
    }

    public void showTYMKBanner(int numLeads) {
        // A positive count shows the banner and sends a view event carrying the count, and 0 hides
        // it. Example: calling with 3 shows it, calling with 3 again does nothing, and calling
        // with 0 hides it. The banner's own button and dismiss animation call this with 0.
        if(leadsCount != numLeads){ //dont track or notify events if nothing changed
            leadsCount = numLeads;
            showTymkBanner = (numLeads > 0);

            if (showTymkBanner) {
                ArrayMap<String, Object> properties = new ArrayMap<>();
                properties.put("screen_name", "invite_teacher_leads_chat_list_inline");
                properties.put("key2", "total");
                properties.put("value2", numLeads);
                RemindEventHelper.sendViewEvent(properties);
            }
            notifyDataSetChanged();
        }
    }


    public void setFooterAlpha(float alpha) {
        // Does nothing until a footer holder has been created.
        if (footerViewHolder != null) {
            footerViewHolder.alphaChanged(alpha);
        }
    }

    public void searchHeaderVisible(boolean visible) {
        // A full rebind is needed because the header count, and with it every position, may
        // change.
        showSearchHeader = visible;
        notifyDataSetChanged();
    }

    /**
     * The whole row is clickable and opens search; binding ignores its argument, which is null for
     * this row.
     */
    public class ChatsListSearchHeaderViewHolder extends BaseViewHolder<ChatPresenter> {
        public ChatsListSearchHeaderViewHolder(final View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onSearchClicked();
                }
            });
        }

        @Override
        public void onBind(ChatPresenter itemViewModel) {}
    }

    /**
     * Acts as the viewer for its own ChatFooterPresenter rather than the ChatPresenter passed to
     * onBind. Of the viewer callbacks, showChatSettings and showStartChat forward to the adapter's
     * listener, and the rest change this row's views.
     */
    class ChatsListFooterViewHolder extends BaseViewHolder<ChatPresenter> implements ChatFooterViewer {
        final EnhancedTextView cta;
        final EnhancedTextView subtext;

        final EnhancedTextView header;

        final View alphaView;

        /**
         * One footer presenter per holder, created together with it.
         */
        ChatFooterPresenter presenter = new ChatFooterPresenter();

        public ChatsListFooterViewHolder(View view) {
            super(view);

            alphaView = ViewFinder.byId(view, R.id.chats_list_footer_overlay);

            cta = (EnhancedTextView) ViewFinder.byId(view, R.id.chats_list_footer_get_started);
            cta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemindEventHelper.sendTapEvent(screenName, "chat_footer_get_started", null);
                    presenter.onGetStartedClicked();
                }
            });

            // If the drawable cannot be found, the exception is swallowed and the layout's own
            // background stays.
            try {
                cta.setBackgroundResource(R.drawable.brand_outline_button);
            } catch (Resources.NotFoundException e) {}

            subtext = (EnhancedTextView) ViewFinder.byId(view, R.id.chats_list_footer_subtext);
            header = (EnhancedTextView) ViewFinder.byId(view, R.id.chats_list_footer_header);
        }

        /**
         * Light weight logic for updating alpha animations for the empty row portions.
         */
        public void alphaChanged(float percent) {
            // Forwards to the footer presenter; this viewer's setAlpha is what applies a value to
            // the overlay view.
            presenter.onAlphaChanged(percent);
        }

        @Override
        public void onBind(ChatPresenter itemViewModel) {
            // Reattaches this holder as the presenter's viewer on every bind, since the holder can
            // be rebound after recycling.
            presenter.bindViewer(this);
        }

        @Override
        public void setAlpha(float alpha) {
            alphaView.setAlpha(alpha);
        }

        @Override
        public void showChatSettings() {
            onItemClickListener.onChatSettingsClick();
        }

        @Override
        public void showUnder13Text() {
            subtext.setText(ResUtil.getString(R.string.never_miss_a_class_announcement_u13));
            // Each text variant sets the button's visibility explicitly, because the same holder
            // may have been left hidden or shown by an earlier call.
            cta.setVisibility(View.GONE);
        }

        @Override
        public void showParticipantText() {
            subtext.setText(ResUtil.getString(R.string.empty_chat_student_parent_details));
            cta.setVisibility(View.VISIBLE);
        }

        @Override
        public void showTeacherText() {
            subtext.setText(ResUtil.getString(R.string.empty_chat_teacher_details));
            cta.setVisibility(View.VISIBLE);
        }

        @Override
        public void showStartChat() {
            onItemClickListener.onStartChatClick();
        }
    }

    /**
     * Banner row whose dismiss animation shrinks its height and fades it out. The constructor
     * captures the layout height so onBind can undo that when the holder is reused.
     */
    class TYMKViewHolder  extends BaseViewHolder<ChatPresenter> {
        public final View dismissButton;
        public final EnhancedTextView ctaButton;
        private final EnhancedTextView headerView;
        private final int initialHeight;

        public TYMKViewHolder(final View itemView) {
            super(itemView);
            dismissButton = ViewFinder.byId(itemView, R.id.invite_banner_close);
            ctaButton = (EnhancedTextView) ViewFinder.byId(itemView, R.id.invite_teacher_button);
            headerView = (EnhancedTextView) ViewFinder.byId(itemView, R.id.chats_list_tymk_header);
            initialHeight = itemView.getLayoutParams().height;
        }

        @Override
        public void onBind(ChatPresenter chat) {
            // Restores the size and opacity that a finished or interrupted dismiss animation may
            // have left at 0.
            itemView.getLayoutParams().height = initialHeight;
            itemView.setAlpha(1f);
            headerView.setText(ResUtil.getString(R.string.chat_with_teachers_at, UserUtils.getOrganizationName()));
            // Reads leadsCount at bind time, so the count shown matches the last showTYMKBanner
            // call.
            ctaButton.setText(ResUtil.getResources().getQuantityString(R.plurals.view_x_teachers, leadsCount, leadsCount));
            ctaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RemindEventHelper.sendTapEvent("invite_teacher_leads_chat_list_inline", "invite_button", null);
                    onItemClickListener.onTYMKRequested();
                    // Hides the banner right away, which resets leadsCount to 0 and rebinds the
                    // list.
                    showTYMKBanner(0);
                }
            });
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RemindEventHelper.sendTapEvent("invite_teacher_leads_chat_list_inline", "cancel", null);
                    onItemClickListener.onTYMKBannerDismissed();
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Height and opacity animate together; the banner is removed from the adapter
                    // only when the height animation reaches 0.
                    ValueAnimator heightAnimator = createHeightAnimation(itemView.getMeasuredHeight(), 0);
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(itemView, "alpha", 1f, 0f);
                    animatorSet.playTogether(heightAnimator, alphaAnimator);
                    animatorSet.start();
                }
            });
        }

        @NonNull
        private ValueAnimator createHeightAnimation(int start, final int end) {
            ValueAnimator heightAnimator = ValueAnimator.ofInt(start, end);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (int) animation.getAnimatedValue();
                    itemView.getLayoutParams().height = height;
                    itemView.requestLayout();

                    if (height == end) {
                        // This relies on the animator delivering the exact end value on its last
                        // frame; with end 0 the banner is removed once it has fully collapsed.
                        showTYMKBanner(0);
                    }
                }
            });
            return heightAnimator;
        }
    }
}
