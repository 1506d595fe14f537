/*
 * Base list header row: it gives a layout constant and the string resource id for the header text,
 * and the gray and link headers extend it.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.garvonix.R;

public interface ListWhiteHeaderResIdWrapper extends ViewIdWrapper {
    @LayoutRes int VIEW_TYPE = R.layout.list_header_white;

    @StringRes int getHeaderStringResId();
}
