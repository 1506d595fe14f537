/*
 * Feeds a RecyclerView with a delivery summary row, followed by a header row and one row per
 * failed user whenever deliveries failed. Callers push data through refreshDeliverySummary and
 * refreshDeliveryErrors. Both store the data in adapter fields and call notifyDataSetChanged,
 * after which getItemCount, getItemViewType and getItem derive the row layout from the size of the
 * failed-user list. The summary row reads the adapter's counts directly, while header and error
 * rows are bound from a DataWrapper built for each position. Clicks on the summary row, and on an
 * error row's right drawable, go to the AdapterCallbacks given to the constructor.
 */
package com.garvonix.ui.recyclerviews.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementDetailsAdapter extends RecyclerView.Adapter<BaseViewHolder<AnnouncementDetailsAdapter.DataWrapper>> implements DividerAware {

    /**
     * Implemented by the host to react to rows: the summary row triggers onDeliverySummaryClicked,
     * and an error row's right drawable triggers onDeliveryDetailClicked with that row's user.
     */
    public interface AdapterCallbacks {

        void onLearnMoreClicked();

        void onDeliverySummaryClicked();

        void onDeliveryDetailClicked(RelatedUserSummary user);
    }

    private AdapterCallbacks callbacks = null;
    /**
     * Adapter-owned copy of the failed users; its size alone decides how many header and error
     * rows exist.
     */
    private List<RelatedUserSummary> failedUsers = new ArrayList<RelatedUserSummary>();

    /**
     * Counts shown by the summary row are kept here rather than in a DataWrapper, so the summary
     * holder reads them at bind time.
     */
    private int deliveredCount;
    private int readCount;
    private int failedCount;

    public AnnouncementDetailsAdapter(AdapterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean ignorePadding(RecyclerView.ViewHolder viewHolder) {
        final int layoutPosition = viewHolder.getLayoutPosition();
        final int errorCount = failedUsers.size();

        // True for error rows at positions 2 through errorCount, that is, every error row but the
        // last; e.g. with 3 failed users, positions 2 and 3 match and 4 does not.
        boolean firstHeaderItem = 0 < errorCount && layoutPosition > 1 && layoutPosition < errorCount + 1;
        // Range after the last error row and before the last item; with 3 failed users there are 5
        // items, so it needs 5 < position < 4 and matches none, and with no failed users it needs
        // 1 < position < 0.
        boolean secondHeaderItem = (0 < errorCount ? errorCount + 1 : 0) + 1 < layoutPosition && layoutPosition < getItemCount() - 1;
        // Rows outside both ranges return true, so the summary, the header and the last error row
        // ignore padding while the earlier error rows keep it.
        return !(firstHeaderItem || secondHeaderItem);
    }

    /**
     * Replaces all counts at once and rebinds the whole list, which re-runs the summary holder's
     * onBind with the new values.
     */
    public void refreshDeliverySummary(int deliveredCount, int readCount, int failedCount) {
        this.deliveredCount = deliveredCount;
        this.readCount = readCount;
        this.failedCount = failedCount;
        notifyDataSetChanged();
    }

    /**
     * Copies the users into the adapter's own list, so later changes to the caller's list do not
     * alter the rows; a null list empties the error section.
     */
    public void refreshDeliveryErrors(List<RelatedUserSummary> errors) {
        failedUsers.clear();
        if (errors!=null) {
            failedUsers.addAll(errors);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 failed users give 3 error rows plus 1 header, so 4 header items and 5 rows in
        // total; with none, only the summary row counts.
        int headerItems = 0;
        if (0 < failedUsers.size()) {
            headerItems = failedUsers.size() + 1;
        }
        return headerItems + 1;
    }

    @Override
    public
    @DeliverySummaryItemViewType
    int getItemViewType(int position) {
        if (position == 0) {
            return DeliverySummaryItemViewType.DELIVERY_SUMMARY;
        }
        // index counts rows after the summary, so index 0 is the error header when there are
        // failures.
        int index = position - 1;
        final int errorCount = failedUsers.size();
        if (0 < errorCount) {
            // error header
            if (index == 0) {
                return DeliverySummaryItemViewType.HEADER;
            }
            // error items
            index--;
            if (index < errorCount) {
                return DeliverySummaryItemViewType.DELIVERY_ERROR_ITEM;
            }
            index-= errorCount;
        }

        return DeliverySummaryItemViewType.UNKNOWN;
    }

    @Override
    public BaseViewHolder<DataWrapper> onCreateViewHolder(ViewGroup parent, @DeliverySummaryItemViewType int viewType) {
        BaseViewHolder<DataWrapper> holder = null;
        switch (viewType) {
            case DeliverySummaryItemViewType.DELIVERY_SUMMARY:
                holder = new DeliverySummaryHolder(parent);
                break;
            case DeliverySummaryItemViewType.DELIVERY_ERROR_ITEM:
                holder = new DeliveryErrorHolder(parent);
                break;
            case DeliverySummaryItemViewType.HEADER:
                holder = new HeaderViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<DataWrapper> holder, int position) {
        // Each bind builds a fresh DataWrapper through getItem; the summary holder receives null
        // and ignores it.
        holder.onBind(getItem(position));
    }

    public DataWrapper getItem(int position) {
        DataWrapper item = null;
        // The summary row gets a null item because its data lives in the adapter's count fields.
        if (position == 0) {
            // summary
        } else {
            int index = position - 1;

            final int errorCount = failedUsers.size();
            if (0 < errorCount) {
                // The pre-decrement in the next test shifts index past the header even when that
                // test fails; e.g. with 2 failed users, position 3 gives index 2, then 1, which is
                // the second user.
                if (index == 0) {
                    // error header view
                    return new DataWrapper(ResUtil.getString(R.string.delivery_errors));
                } else if (--index < errorCount){
                    // error view holder
                    return new DataWrapper(failedUsers.get(index));
                }
                index-=errorCount;
            }

            if (index == 0) {
                // receipt header
                return new DataWrapper(ResUtil.getString(R.string.stamps));
            }
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        long id = RecyclerView.NO_ID;

        // dataWrapper is null for the summary row, but it is dereferenced only for error rows.
        DataWrapper dataWrapper = getItem(position);
        // Headers use their position as id, error rows use the user's id so a failed user keeps
        // its id wherever it appears, and the summary reports NO_ID.
        switch (getItemViewType(position)) {
            case DeliverySummaryItemViewType.HEADER:
                id = position;
                break;
            case DeliverySummaryItemViewType.DELIVERY_SUMMARY:
                id = RecyclerView.NO_ID;
                break;
            case DeliverySummaryItemViewType.DELIVERY_ERROR_ITEM:
                id = dataWrapper.relatedUserSummary.getId();
                break;
            default:
                id = -3;
        }
        return id;
    }


    /**
     * Holds either a header text or a failed user; each constructor sets one field and leaves the
     * other null.
     */
    class DataWrapper {
        RelatedUserSummary relatedUserSummary;
        String headerText;

        DataWrapper(String headerText){
            this.headerText = headerText;
        }

        DataWrapper(RelatedUserSummary relatedUserSummary) {
            this.relatedUserSummary = relatedUserSummary;
        }
    }

    class DeliverySummaryHolder extends BaseViewHolder<DataWrapper> {

        /**
         * Field initializers run after the super constructor call, so itemView already holds the
         * inflated layout when these lookups happen.
         */
        private final TextView deliveredCountView = ViewFinder.byId(itemView, R.id.deliveries_delivered);
        private final TextView readCountView = ViewFinder.byId(itemView, R.id.deliveries_read);

        DeliverySummaryHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_summary_item, parent, false));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onDeliverySummaryClicked();
                }
            });
        }

        @Override
        public void onBind(DataWrapper itemViewModel) {
            setCount(deliveredCount, deliveredCountView);
            setCount(readCount, readCountView);
        }

        /**
         * Zero or negative counts hide the view with GONE instead of showing 0; a positive count
         * is shown and made visible again, since a recycled view may have been hidden.
         */
        private void setCount(int count, TextView view) {
            if (count>0) {
                view.setText(String.valueOf(count));
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }


    class HeaderViewHolder extends BaseViewHolder<DataWrapper> {

        private final TextView deliveryHeader = ViewFinder.byId(itemView, R.id.delivery_summary_header);

        HeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_summary_header_item, parent, false));
        }

        @Override
        public void onBind(DataWrapper itemViewModel) {
            deliveryHeader.setText(itemViewModel.headerText);
        }
    }


    class DeliveryErrorHolder extends BaseViewHolder<DataWrapper> {

        private final ImageView userAvatar = ViewFinder.byId(itemView, R.id.user_avatar);
        private final EnhancedTextView userName = ViewFinder.byId(itemView, R.id.user_name);
        private DataWrapper itemViewModel;

        DeliveryErrorHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_error_item, parent, false));

            // Only the name's right drawable reacts, and it reads itemViewModel at click time, so
            // it reports the row bound last; before the first bind the click does nothing.
            userName.setOnDrawableClickListener(new EnhancedTextView.OnDrawableClick() {
                @Override
                public void onRightDrawableClick(EnhancedTextView textView) {
                    if (itemViewModel != null){
                        callbacks.onDeliveryDetailClicked(itemViewModel.relatedUserSummary);
                    }
                }

                @Override
                public void onLeftDrawableClick(EnhancedTextView textView) {
                    // do nothing
                }
            });
        }

        @Override
        public void onBind(DataWrapper itemViewModel) {
            // Requires an error-row wrapper, since relatedUserSummary must be set here.
            RelatedUserSummary relatedUserSummary = itemViewModel.relatedUserSummary;
            ViewUtils.setUserPic(userAvatar,
                    relatedUserSummary.getInitials(),
                    relatedUserSummary.getColor(),
                    false, false, R.style.RemindRowItem_Title);

            userName.setText(relatedUserSummary.getName());
            // Kept for the drawable click listener once the views are filled.
            this.itemViewModel = itemViewModel;
        }
    }


    /**
     * Int constants naming the row kinds, returned by getItemViewType and received as
     * onCreateViewHolder's viewType; positions past the error rows map to UNKNOWN.
     */
    public @interface DeliverySummaryItemViewType {
        int UNKNOWN = -1;
        int HEADER = 0;
        int DELIVERY_SUMMARY = 2;
        int DELIVERY_ERROR_ITEM = 3;
    }
}
