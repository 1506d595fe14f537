/*
 * Describes a quick action row by layout id, label and icon resource ids, and a click listener.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.ui.listeners.OnItemClickListener;

public interface QuickActionDefaultWrapper extends ViewIdWrapper {
    @LayoutRes int VIEW_TYPE = R.layout.quick_action_default;

    /**
     * Returned as a raw type, so no item type is checked on clicks.
     */
    OnItemClickListener getClickListener();

    int getLabelResId();
    int getIconResId();

    @IntDef({SimpleType.ADD_PEOPLE, SimpleType.CREATE_GROUP_CHAT, SimpleType.CREATE_ACTIVITY,
            SimpleType.SHOW_HISTORY})
    @interface SimpleType {
        int ADD_PEOPLE = 0;
        int CREATE_GROUP_CHAT = 1;
        int CREATE_ACTIVITY = 2;
        int SHOW_HISTORY = 3;
    }
}
