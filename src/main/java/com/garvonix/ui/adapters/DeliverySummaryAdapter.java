/*
 * Builds a flat list of rows for a message's read and delivered recipients and shows it in a
 * RecyclerView. showLists rebuilds data into sections, each made of a header, a divider, one row
 * per user and a closing divider. The value each wrapper returns from getLayoutResId serves as its
 * view type, which picks the holder in onCreateViewHolder. The read section always gets a header;
 * when the read list is null or empty, that header carries only the no-one-has-read text. In the
 * same case the delivered section is left out entirely.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.DeliverySummaryVH;
import com.garvonix.ui.recyclerviews.viewholders.FullDividerVH;
import com.garvonix.ui.recyclerviews.viewholders.TextHeaderVH;
import com.garvonix.ui.recyclerviews.wrappers.DeliverySummaryDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class DeliverySummaryAdapter extends RecyclerView.Adapter<BaseViewHolder<? super DeliverySummaryDataWrapper>> {

    /**
     * showLists never creates UNKNOWN. A row reporting UNKNOWN, or any other value, hits the
     * default branch of onCreateViewHolder and throws.
     */
    public @interface DeliverySummaryItemViewType {
        int UNKNOWN = -1;
        int HEADER = 0;
        int FULL_DIVIDER = 1;
        int SUMMARY_ROW = 2;
    }

    /**
     * Rows in display order. showLists clears and refills the list on every call.
     */
    public final List<DeliverySummaryDataWrapper> data;

    private Context context;

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getLayoutResId();
    }

    public DeliverySummaryAdapter(Context context) {
        data = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Worked case: two read users and none delivered give five rows: header, divider, row, last
     * row, divider. Adding one delivered user appends four more (header, divider, last row,
     * divider), making nine.
     */
    public void showLists(List<RelatedUserSummary> deliveredSummaries, List<RelatedUserSummary> readSummaries) {
        data.clear();

        if (readSummaries != null && !readSummaries.isEmpty()) {

            data.add(new DeliverySummaryDataWrapper(DeliverySummaryItemViewType.HEADER,  ResourcesWrapper.get().getString(R.string.read), ResourcesWrapper.get().getString(R.string.read_by)));

            data.add(new DeliverySummaryDataWrapper(DeliverySummaryItemViewType.FULL_DIVIDER));

            final int size = readSummaries.size();
            for (int i = 0; i < size; i++) {
                final RelatedUserSummary user = readSummaries.get(i);
                // The boolean is true only for the final row of the section. The extra true is
                // passed only for read rows, setting them apart from delivered rows.
                data.add(new DeliverySummaryDataWrapper(DeliverySummaryItemViewType.SUMMARY_ROW, user, i == size - 1, true));
            }

            data.add(new DeliverySummaryDataWrapper(DeliverySummaryItemViewType.FULL_DIVIDER));

        } else {
            data.add(new DeliverySummaryDataWrapper(DeliverySummaryItemViewType.HEADER, ResourcesWrapper.get().getString(R.string.read), ResourcesWrapper.get().getString(R.string.no_one_has_read_this_message_yet)));
        }

        if (deliveredSummaries != null && !deliveredSummaries.isEmpty()) {
            final int size = deliveredSummaries.size();
            data.add(new DeliverySummaryDataWrapper(DeliverySummaryItemViewType.HEADER,  ResourcesWrapper.get().getString(R.string.delivered), ResourcesWrapper.get().getString(R.string.received_by)));

            data.add(new DeliverySummaryDataWrapper(DeliverySummaryItemViewType.FULL_DIVIDER));

            for (int i = 0; i < size; i++) {
                final RelatedUserSummary user = deliveredSummaries.get(i);
                data.add(new DeliverySummaryDataWrapper(DeliverySummaryItemViewType.SUMMARY_ROW, user, i == size - 1));
            }

            data.add(new DeliverySummaryDataWrapper(DeliverySummaryItemViewType.FULL_DIVIDER));
        }

        // A full refresh, because the whole list was replaced rather than edited in place.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super DeliverySummaryDataWrapper> holder, int position) {
        holder.onBind(data.get(position));
    }

    @Override
    public BaseViewHolder<? super DeliverySummaryDataWrapper> onCreateViewHolder(ViewGroup parent, @DeliverySummaryItemViewType int viewType) {
        // viewType is the value getItemViewType read from the wrapper, so only the three constants
        // map to a holder.
        switch (viewType) {
            case DeliverySummaryItemViewType.HEADER:
                return new TextHeaderVH(parent);
            case DeliverySummaryItemViewType.FULL_DIVIDER:
                return new FullDividerVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_full_divider, parent, false));
            case DeliverySummaryItemViewType.SUMMARY_ROW:
                return new DeliverySummaryVH(context,parent);
            default:
                throw new IllegalArgumentException("What is this nonsense?");
        }
    }
}
