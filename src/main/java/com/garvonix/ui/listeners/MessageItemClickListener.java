package com.garvonix.ui.listeners;

import android.view.View;

import com.garvonix.model.Message;

/**
 * Callback interface for a class to receive clicks on a message item
 */
public interface MessageItemClickListener {
    public void onClassNameClick(View view, Message message);
    public void onClassAndMoreClick(View view, Message message);
    public void onSentStampClick(View view, Message message);
    public void onMessageBodyClick(View view, Message message);
    /**
     * The long-click callbacks return whether they handled the click.
     */
    public boolean onMessageLongClick(View view, Message message);
    public boolean onAttachmentLongClick(View view, String url);
}
