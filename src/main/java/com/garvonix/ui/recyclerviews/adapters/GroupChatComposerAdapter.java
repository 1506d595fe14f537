/*
 * Turns a list of GroupChatComposerDataWrapper items into rows for composing a group chat. Each
 * item reports its own layout resource id, which doubles as the view type, so onCreateViewHolder
 * inflates that layout directly and then picks the matching holder. Binding only hands the item to
 * the holder's onBind. The footer holder receives the link click listener given to the
 * constructor, while the two selectable member holders receive the stored context.
 */
package com.garvonix.ui.recyclerviews.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.viewholders.ClassMemberSelectableVH;
import com.garvonix.ui.recyclerviews.viewholders.HeaderStringHolder;
import com.garvonix.ui.recyclerviews.viewholders.PotentialChatMemberSelectableVH;
import com.garvonix.ui.recyclerviews.viewholders.StartChatFooterViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.GroupChatComposerDataWrapper;

public class GroupChatComposerAdapter extends BaseRecyclerViewAdapter<GroupChatComposerDataWrapper, BaseViewHolder<? super GroupChatComposerDataWrapper>> {

    private Context context;

    @NonNull
    private final OnItemClickListener<Integer> linkClickListener;

    public GroupChatComposerAdapter(Context context, @NonNull OnItemClickListener<Integer> linkClickListener) {
        this.context = context;
        this.linkClickListener = linkClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning a layout id as the view type ties each item to one case of the switch in
        // onCreateViewHolder; an item with any other layout reaches its default branch.
        return getItemAtViewPosition(position).getLayoutResId();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super GroupChatComposerDataWrapper> holder, int position) {
        GroupChatComposerDataWrapper item = getItemAtViewPosition(position);
        holder.onBind(item);
    }

    @Override
    public BaseViewHolder<? super GroupChatComposerDataWrapper> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Raw type, so holders with different generic parameters can share one variable before
        // being returned as the wildcard type.
        BaseViewHolder holder;

        switch (viewType) {
            case R.layout.list_header_white:
                holder = new HeaderStringHolder(view);
                break;
            case R.layout.list_row_class_member_selectable:
                holder = new ClassMemberSelectableVH<>(context, view);
                break;
            case R.layout.list_row_potential_member_selectable:
                holder = new PotentialChatMemberSelectableVH<>(context, view);
                break;
            case R.layout.start_chat_footer:
                holder = new StartChatFooterViewHolder(view, linkClickListener);
                break;
            // Fails fast on a layout id that has no holder here.
            default:
                throw new IllegalStateException("Unknown view type: " + viewType);
        }
        return holder;
    }
}
