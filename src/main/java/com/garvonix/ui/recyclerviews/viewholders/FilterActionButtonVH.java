/*
 * Renders one action row in the filter list as either a create-a-class or a join-a-class button,
 * chosen on each bind by the wrapper's isCreateClass flag. The constructor looks up the label view
 * once and keeps the drawer callback. Each onBind then sets the label text and replaces the row's
 * click listener, so a tap reaches the callback method that matches the label.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.features.home.FilterAdapter;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ActionButtonFilterWrapper;
import com.garvonix.utils.ViewFinder;

public class FilterActionButtonVH extends BaseViewHolder<ActionButtonFilterWrapper> {

    private TextView headerText;
    private FilterAdapter.FilterDrawerInterface callback;

    public FilterActionButtonVH(View rootView, FilterAdapter.FilterDrawerInterface callback) {
        super(rootView);
        headerText = ViewFinder.byId(rootView, R.id.thing_to_add_text);
        this.callback = callback;
    }

    @Override
    public void onBind(final ActionButtonFilterWrapper itemViewModel) {
        // Assigned in both branches, so the single setOnClickListener call at the end always
        // installs exactly one listener for the current mode.
        final View.OnClickListener onClickListener;
        if (itemViewModel.isCreateClass()) {
            headerText.setText(ResourcesWrapper.get().getString(R.string.create_a_class));
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onCreateClassClick();
                }
            };
        } else {
            headerText.setText(ResourcesWrapper.get().getString(R.string.join_a_class));
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onJoinClassClick();
                }
            };
        }

        // Replacing the listener on every bind matters because a recycled holder may last have
        // shown the other mode.
        itemView.setOnClickListener(onClickListener);
    }
}
