/*
 * Marks a list item as a header carrying literal text, drawn with the same list_header layout.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;

public interface ListHeaderStringWrapper extends ViewIdWrapper {
	@LayoutRes
	int VIEW_TYPE = R.layout.list_header;

	String getHeaderString();
}
