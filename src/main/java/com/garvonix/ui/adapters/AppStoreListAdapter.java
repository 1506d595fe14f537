/*
 * RecyclerView adapter that lists DeveloperApp items, each row showing a thumbnail and a name from
 * app_store_row. Each bind wires the row's click to the listener given at construction, passing it
 * the bound app.
 */
package com.garvonix.ui.adapters;

import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.DeveloperApp;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewListAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.utils.ViewUtils;

public class AppStoreListAdapter extends BaseRecyclerViewListAdapter<DeveloperApp, BaseViewHolder<DeveloperApp>> {
    @NonNull
    private final OnItemClickListener<DeveloperApp> itemClickListener;

    /**
     * The listener is required, and it receives the DeveloperApp of the row the user tapped.
     */
    public AppStoreListAdapter(OnItemClickListener<DeveloperApp> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder<DeveloperApp> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppStoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_store_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<DeveloperApp> holder, int position) {
        // Looks up the item by view position through the base list adapter, then delegates the
        // filling of the row to the holder.
        final DeveloperApp item = getItemAtViewPosition(position);
        holder.onBind(item);
    }

    private class AppStoreViewHolder extends BaseViewHolder<DeveloperApp> {
        private final SimpleDraweeView imageView;
        private final EnhancedTextView textView;

        public AppStoreViewHolder(View itemView) {
            super(itemView);
            imageView = ViewFinder.byId(itemView, R.id.image);
            textView = ViewFinder.byId(itemView, R.id.text);
        }

        @Override
        public void onBind(final DeveloperApp itemViewModel) {
            // A null or empty URL hides the image with GONE so the name can take its space.
            // Visibility is set on both branches because holders are recycled across items.
            if(!TextUtils.isEmpty(itemViewModel.getThumbnailUrl())) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(Uri.parse(itemViewModel.getThumbnailUrl()));
            }
            else {
                imageView.setVisibility(View.GONE);
            }
            ViewUtils.setTextIfNonEmpty(textView, itemViewModel.getName());

            // The listener is replaced on every bind, so a recycled row reports the app it
            // currently shows, not an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(itemViewModel);
                }
            });
        }
    }
}
