package com.garvonix.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that calls {@link #onScrolledToBottom()} when the last item of the list comes
 * into view while scrolling down, so that the next page can be loaded.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    /**
     * When true (the default) the bottom is reported once per item count: a second report waits
     * until the list has grown or shrunk.
     */
    private boolean filterDuplicateEvents = true;
    private int lastReportedItemCount = -1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public boolean isFilterDuplicateEvents() {
        return filterDuplicateEvents;
    }

    public void setFilterDuplicateEvents(boolean filterDuplicateEvents) {
        this.filterDuplicateEvents = filterDuplicateEvents;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (itemCount == 0 || lastVisible < itemCount - 1) {
            return;
        }
        if (filterDuplicateEvents && itemCount == lastReportedItemCount) {
            return;
        }
        lastReportedItemCount = itemCount;
        onScrolledToBottom();
    }

    /**
     * Called when the list has been scrolled down to its last item.
     */
    public abstract void onScrolledToBottom();
}
