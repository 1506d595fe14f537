/*
 * Footer row with no data beyond its id; it declares only the layout constant.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.R;

public interface StartChatFooterWrapper extends ViewIdWrapper {
    int VIEW_TYPE = R.layout.start_chat_footer;
}
