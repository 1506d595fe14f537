/*
 * Header row with a link: its VIEW_TYPE hides the white header's constant, and the nested callback
 * is invoked when the header link is clicked.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;

public interface ListHeaderWithLinkResIdWrapper extends ListWhiteHeaderResIdWrapper {
    @LayoutRes
    int VIEW_TYPE = R.layout.list_header_with_link;

    interface OnLinkClickListener {
        void onHeaderLinkClicked();
    }
}
