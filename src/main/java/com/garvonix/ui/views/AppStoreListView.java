/*
 * Shows developer apps in a three-column grid and owns its adapter, which gets this view as its
 * click listener. Each click then passes through onItemClick to an optional listener set by
 * setItemClickListener. setAppsToShow replaces the adapter's contents in one call.
 */
package com.garvonix.ui.views;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.garvonix.model.DeveloperApp;
import com.garvonix.ui.adapters.AppStoreListAdapter;
import com.garvonix.ui.listeners.OnItemClickListener;

import java.util.List;

/**
 * @see com.garvonix.ui.adapters.AppStoreListAdapter
 */
public class AppStoreListView extends RecyclerView implements OnItemClickListener<DeveloperApp> {

    private final AppStoreListAdapter adapter;
    private OnItemClickListener<DeveloperApp> itemClickListener;

    public AppStoreListView(Context context) {
        // Delegates with null attributes so that all setup lives in the two-argument constructor.
        this(context, null);
    }

    public AppStoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int columns = 3;
        GridLayoutManager layout = new GridLayoutManager(context, columns);
        setLayoutManager(layout);
        // The adapter gets this view as its OnItemClickListener, so its clicks come back through
        // onItemClick below.
        adapter = new AppStoreListAdapter(this);
        setAdapter(adapter);
    }

    public void setAppsToShow(List<DeveloperApp> apps) {
        adapter.clearAndAddList(apps);
    }

    @Override
    public void onItemClick(DeveloperApp item) {
        // With no listener set, clicks are ignored.
        if(itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    public void setItemClickListener(OnItemClickListener<DeveloperApp> itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
