/*
 * Gray variant of the white list header; its VIEW_TYPE hides the inherited constant while keeping
 * the header string getter.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;

public interface ListGrayHeaderResIdWrapper extends ListWhiteHeaderResIdWrapper {
    @LayoutRes
    int VIEW_TYPE = R.layout.list_header_gray;
}
