/*
 * Marks a list item to be drawn with the midrift_item layout, carrying a Group that may be absent.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.model.Group;

public interface RmdActivityBannerWrapper extends ViewIdWrapper {
	@LayoutRes
	int VIEW_TYPE = R.layout.midrift_item;

	@Nullable
	Group getFilterGroup();
}
