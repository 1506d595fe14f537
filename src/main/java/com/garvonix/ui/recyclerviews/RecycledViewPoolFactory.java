/*
 * Builds RecyclerView view pools with a cap per view type on how many recycled views each keeps;
 * each call returns a new pool.
 */
package com.garvonix.ui.recyclerviews;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;

public class RecycledViewPoolFactory {

    public static synchronized RecyclerView.RecycledViewPool getViewPoolForChatMessagesList() {
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

        // Chat message view types are keyed by layout id: the progress and preamble rows keep one
        // spare view each, while the three message row layouts keep up to fifteen each.
        recycledViewPool.setMaxRecycledViews(R.layout.list_row_progress_circular, 1);
        recycledViewPool.setMaxRecycledViews(R.layout.list_row_chat_stream_preamble, 1);
        recycledViewPool.setMaxRecycledViews(R.layout.list_row_phone_call_chat_message, 15);
        recycledViewPool.setMaxRecycledViews(R.layout.list_row_phone_call_chat_message_with_note, 15);
        recycledViewPool.setMaxRecycledViews(R.layout.list_row_chat_message_bubble, 15);

        return recycledViewPool;
    }

    public static RecyclerView.RecycledViewPool getViewPoolForChatsList() {
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // These view types are plain integers: type 0 keeps up to fifteen recycled views and type
        // 1 keeps one.
        recycledViewPool.setMaxRecycledViews(0, 15);
        recycledViewPool.setMaxRecycledViews(1, 1);
        return recycledViewPool;
    }
}
