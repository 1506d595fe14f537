package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.garvonix.R;
import com.garvonix.ui.listeners.OnItemClickListener;

/**
 * Data wrapper interface for add join button
 */

@SuppressWarnings("MagicNumber")
public interface HorizontalAddDataWrapper extends ViewIdWrapper {

    /**
     * List of possible types for button
     */
    @IntDef({AddType.JOIN, AddType.CREATE})
    @interface AddType {
        /** Join button type */
        int JOIN = 0;
        /** Create button type */
        int CREATE = 1;
    }

    /**
     * This layout resource id doubles as the view type value for rows backed by this wrapper.
     */
    @LayoutRes
    int VIEW_TYPE = R.layout.horizontal_add;

    /**
     * Determines button type which view will use
     * @return button type
     */
    @AddType
    int getAddType();

    /**
     * Defines click event for current button
     */
    OnItemClickListener<Integer> getAddJoinClickListener();

    /**
     * Defines string resource for corresponding button should be hold
     * @return  string resource for display
     */
    @StringRes int getStringRes();

    long getId();
}
