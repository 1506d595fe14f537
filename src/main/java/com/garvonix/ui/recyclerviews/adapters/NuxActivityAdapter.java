/*
 * Lists the rows of a new-user walkthrough screen, where each row's view type is the layout
 * resource to inflate. The layout is inflated before the switch and handed to the holder for that
 * layout, and the hero holder also receives the list's measured height. Binding comes from
 * AutoViewIdRecyclerViewAdapter.
 */
package com.garvonix.ui.recyclerviews.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.ui.recyclerviews.viewholders.NuxChatMessageViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.NuxHeroViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.NuxStepCtaViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.NuxSystemMessageViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.NuxVerticalGapViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.NuxActivityDataWrapper;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;

public class NuxActivityAdapter extends AutoViewIdRecyclerViewAdapter<NuxActivityDataWrapper> {
    public NuxActivityAdapter() {
        // With stable ids off, RecyclerView does not use getItemId to match rows across data
        // changes.
        setHasStableIds(false);
    }

    @Override
    public BaseViewHolder<? super NuxActivityDataWrapper> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
        switch (viewType) {
            case R.layout.nux_hero:
                // The hero receives the list's current measured height, which is 0 if the list has
                // not been measured yet.
                viewHolder = new NuxHeroViewHolder(view, viewGroup.getMeasuredHeight());
                break;
            case R.layout.vertical_space:
                viewHolder = new NuxVerticalGapViewHolder(view);
                break;
            case R.layout.nux_chat_message:
                viewHolder = new NuxChatMessageViewHolder(view);
                break;
            case R.layout.nux_cta:
                viewHolder = new NuxStepCtaViewHolder(view);
                break;
            case R.layout.chat_messages_system_item:
                viewHolder = new NuxSystemMessageViewHolder(view);
                break;
            default:
                // A zero id is checked by the assertion first. Any other unlisted layout id throws
                // with its resource name in the message.
                Crash.assertNotZero(viewType, "Attempted to bind a 0 layoutResId. You've done something terribly wrong :)");
                throw new IllegalArgumentException("Unknown view type: " + viewType + " [R.layout." + ResUtil.getNameFromId(viewType) + "]");
        }
        return viewHolder;
    }
}
