/*
 * Marks a list item as a header whose text comes from a string resource, drawn with the
 * list_header layout.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.garvonix.R;

public interface ListHeaderResIdWrapper extends ViewIdWrapper {
	@LayoutRes
	int VIEW_TYPE = R.layout.list_header;

	@StringRes
	int getHeaderStringResId();
}
