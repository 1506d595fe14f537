/*
 * Row item for the horizontal group layout, supplying the Group to show, a click listener typed to
 * Group, and a long id.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.models.Group;
import com.garvonix.ui.listeners.OnItemClickListener;

public interface HorizontalGroupDataWrapper extends ViewIdWrapper {

    @LayoutRes
    int VIEW_TYPE = R.layout.horizontal_group;

    Group getGroup();
    OnItemClickListener<Group> getGroupClickListener();
    long getId();
}
