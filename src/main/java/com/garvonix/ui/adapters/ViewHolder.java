package com.garvonix.ui.adapters;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks up child views by id and caches them in the parent view's tag, so repeated lookups on a
 * recycled row don't walk the view tree again.
 */
public final class ViewHolder {

    private ViewHolder() {
    }

    /**
     * Returns the child of view with the given id (or null), caching the result in view's tag.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder;
        Object tag = view.getTag();
        if (tag instanceof SparseArray) {
            viewHolder = (SparseArray<View>) tag;
        } else {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
