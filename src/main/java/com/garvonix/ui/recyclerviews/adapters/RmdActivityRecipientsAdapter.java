/*
 * Lists recipient choices as group rows and member rows, with white string headers and full-width
 * dividers between them. Each row gives its layout id as its view type. Member rows share one
 * presenter manager whose setModel resets an existing presenter to a new member. Stable ids are
 * on, and getItemId derives them from the group or member id so that RecyclerView can track those
 * rows across updates.
 */
package com.garvonix.ui.recyclerviews.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.presenters.PotentialChatMemberPresenter;
import com.garvonix.ui.recyclerviews.viewholders.FullDividerViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.GroupRecipientViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.HeaderStringResHolder;
import com.garvonix.ui.recyclerviews.viewholders.PotentialChatMemberViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityRecipientDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialChatMemberWrapper;

public class RmdActivityRecipientsAdapter extends BaseRecyclerViewAdapter<RmdActivityRecipientDataWrapper, BaseViewHolder<? super RmdActivityRecipientDataWrapper>> {
    /**
     * newPresenter builds a presenter from a member row. setModel calls resetMember so that an
     * existing presenter is pointed at the member it is given.
     */
    final AdapterPresenterManager<PotentialChatMemberWrapper, PotentialChatMemberPresenter> pcmPresenterManager = new AdapterPresenterManager<PotentialChatMemberWrapper, PotentialChatMemberPresenter>() {
        @Override
        protected PotentialChatMemberPresenter newPresenter(PotentialChatMemberWrapper item) {
            return new PotentialChatMemberPresenter(item);
        }

        @Override
        protected void setModel(PotentialChatMemberPresenter potentialChatMemberPresenter, PotentialChatMemberWrapper item) {
            potentialChatMemberPresenter.resetMember(item);
        }
    };

    public RmdActivityRecipientsAdapter() {
        // RecyclerView accepts this flag only before observers are registered, so it is set in the
        // constructor. getItemId below supplies the ids.
        setHasStableIds(true);
    }

    @Override
    public BaseViewHolder<? super RmdActivityRecipientDataWrapper> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder;
        // Each case inflates viewType directly, because the view type is the layout id.
        switch (viewType) {
            case R.layout.list_header_white:
                viewHolder = new HeaderStringResHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false));
                break;
            case R.layout.list_row_chat_member_select:
                viewHolder = new PotentialChatMemberViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false), pcmPresenterManager);
                break;
            case R.layout.list_row_recipient_select:
                viewHolder = new GroupRecipientViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false));
                break;
            case R.layout.full_divider:
                viewHolder = new FullDividerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false));
                break;
            default:
                // Any layout id not listed above throws.
                throw new IllegalArgumentException("Unsupported view type: " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super RmdActivityRecipientDataWrapper> viewHolder, int position) {
        viewHolder.onBind(getItemAtViewPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAtViewPosition(position).getLayoutResId();
    }

    /**
     * Group rows use the group id and member rows use the member id. Headers and dividers fall
     * back to an id offset from Long.MIN_VALUE by their position, so their ids change whenever
     * rows above them are added or removed.
     */
    @Override
    public long getItemId(int position) {
        // The type is checked first, so getGroup is called only on group rows and
        // getPotentialChatMember only on member rows.
        switch (getItemViewType(position)) {
            case R.layout.list_row_recipient_select:
                return getItemAtViewPosition(position).getGroup().getId();
            case R.layout.list_row_chat_member_select:
                return getItemAtViewPosition(position).getPotentialChatMember().getId();
        }
        return Long.MIN_VALUE + position;
    }
}
