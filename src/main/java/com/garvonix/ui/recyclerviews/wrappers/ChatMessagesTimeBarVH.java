/*
 * Finds the time bar's text view once in the constructor, then on each bind writes the wrapper's
 * time bar date as formatted by DateUtils.getDetailedFormattedDate.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.ViewFinder;

public class ChatMessagesTimeBarVH extends BaseViewHolder<ChatMessagesListDataWrapper> {
    private final TextView timeView;

    public ChatMessagesTimeBarVH(View itemView) {
        super(itemView);
        this.timeView = ViewFinder.byId(itemView, R.id.time_bar_text);
    }

    @Override
    public void onBind(ChatMessagesListDataWrapper itemViewModel) {
        timeView.setText(DateUtils.getDetailedFormattedDate(itemViewModel.getTimeBarDate()));
    }
}
