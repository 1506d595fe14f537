/*
 * Feeds a RecyclerView with a delivery summary made of one text header followed by one row per
 * user. showLists rebuilds the shared data list and tells the view to refresh. getItemViewType
 * reads each entry's type, onCreateViewHolder uses that type to pick the header or user holder,
 * and onBindViewHolder passes the same entry to that holder. ignorePadding tells divider drawing
 * which rows skip padding.
 */
package com.garvonix.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.adapters.DividerAware;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliverySummaryFragmentAdapter extends RecyclerView.Adapter<BaseViewHolder<DeliverySummaryFragmentAdapter.DataWrapper>> implements DividerAware {

    /**
     * Flat row model read by every adapter method. When it is non-empty, index 0 is the header and
     * each later entry wraps one user.
     */
    List<DataWrapper> data = new ArrayList<>();

    /**
     * Row types stored in DataWrapper.type and returned by getItemViewType. UNKNOWN is never
     * assigned by the constructors here.
     */
    public @interface DeliverySummaryItemViewType {
        int UNKNOWN = -1;
        int DELIVERY_HEADER = 0;
        int DELIVERY_SUMMARY = 2;
    }

    @Override
    public BaseViewHolder<DataWrapper> onCreateViewHolder(ViewGroup parent, @DeliverySummaryFragmentAdapter.DeliverySummaryItemViewType int viewType) {
        switch (viewType) {
            case DeliverySummaryFragmentAdapter.DeliverySummaryItemViewType.DELIVERY_HEADER:
                return new DeliverySummaryFragmentAdapter.TextHeaderViewHolder(parent);
            case DeliverySummaryFragmentAdapter.DeliverySummaryItemViewType.DELIVERY_SUMMARY:
                return new DeliverySummaryFragmentAdapter.DeliverySummaryHolder(parent);
            // Any type other than the two set by the DataWrapper constructors fails here instead
            // of returning a null holder.
            default:
                throw new IllegalArgumentException("What is this nonsense?");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<DataWrapper> holder, int position) {
        holder.onBind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Header rows and the final row skip divider padding. For example, with two users the list
     * holds three entries, so positions 0 (the header) and 2 (the last user) return true and
     * position 1 returns false.
     */
    @Override
    public boolean ignorePadding(RecyclerView.ViewHolder viewHolder) {
        switch (viewHolder.getItemViewType()) {
            case DeliverySummaryItemViewType.DELIVERY_HEADER:
                return true;
            default:
                return (viewHolder.getAdapterPosition() == data.size() - 1);
        }
    }

    /**
     * Display the users the message was delivered to, under a "delivered" header.
     * An empty or null list clears the adapter.
     *
     * @param successUsers
     */
    public void showLists(List<RelatedUserSummary> successUsers) {
        // Clearing first makes each call replace the rows rather than append to them, so the
        // header never appears twice across repeated calls.
        data.clear();

        if (successUsers != null && !successUsers.isEmpty()) {
            data.add(new DataWrapper(ResUtil.getString(R.string.delivered)));
            for (RelatedUserSummary summary : successUsers) {
                data.add(new DataWrapper(summary));
            }
        }

        // A full refresh is used because both the header and the user rows may have changed, and
        // no item ranges are tracked.
        notifyDataSetChanged();
    }

    /**
     * Binds a header entry's text. It reads only headerText, which only the String constructor
     * sets.
     */
    private class TextHeaderViewHolder extends BaseViewHolder<DataWrapper> {
        private final TextView deliveryHeader = ViewFinder.byId(itemView, R.id.delivery_summary_header);

        TextHeaderViewHolder (ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_summary_header_item, parent, false));
        }

        @Override
        public void onBind(DataWrapper itemViewModel) {
            deliveryHeader.setText(itemViewModel.headerText);
        }

    }

    /**
     * Binds a user row's avatar and name. Only DELIVERY_SUMMARY entries set summary, so this
     * holder must only receive those.
     */
    private class DeliverySummaryHolder extends BaseViewHolder<DataWrapper> {
        private final ImageView userAvatar = ViewFinder.byId(itemView, R.id.user_avatar);
        private final TextView  userName = ViewFinder.byId(itemView, R.id.user_name);

        DeliverySummaryHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_delivered_item, parent, false));
        }

        @Override
        public void onBind(DataWrapper itemViewModel) {
            final RelatedUserSummary relatedUserSummary = itemViewModel.summary;
            ViewUtils.setUserPic(userAvatar, relatedUserSummary, false, R.style.RemindRowItem_Title);
            userName.setText(relatedUserSummary.getName());
        }
    }

    /**
     * Each instance carries either headerText or summary, chosen by its constructor, and its type
     * matches whichever one is set.
     */
    static class DataWrapper {
        @DeliverySummaryItemViewType
        int type;

        RelatedUserSummary summary;

        String headerText;

        public DataWrapper(String headerText) {
            this.type = DeliverySummaryItemViewType.DELIVERY_HEADER;
            this.headerText = headerText;
        }

        public DataWrapper(RelatedUserSummary summary) {
            this.summary = summary;
            type = DeliverySummaryItemViewType.DELIVERY_SUMMARY;
        }
    }
}
