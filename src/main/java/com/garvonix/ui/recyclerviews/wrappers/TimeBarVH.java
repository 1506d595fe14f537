/*
 * Binds a time-bar row: the text view is looked up once when the holder is created, and each bind
 * writes the wrapper's date in the detailed format from the shared DateWrapper instance.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.TimeBarDataWrapper;
import com.garvonix.utils.DateWrapper;
import com.garvonix.utils.ViewFinder;

public class TimeBarVH extends BaseViewHolder<TimeBarDataWrapper> {
    private final TextView timeView;

    public TimeBarVH(View view) {
        super(view);
        this.timeView = ViewFinder.byId(view, R.id.time_bar_text);
    }

    @Override
    public void onBind(TimeBarDataWrapper wrapper) {
        this.timeView.setText(DateWrapper.get().getDetailedFormattedDate(wrapper.getTimeBarDate()));
    }
}
