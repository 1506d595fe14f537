/*
 * Holds only the layout id of the empty class roster image row.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;

public interface EmptyClassRosterImageWrapper {
    @LayoutRes int VIEW_TYPE = R.layout.empty_class_roster_image;
}
