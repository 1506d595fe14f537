/*
 * Notified with the recipient whose span was clicked.
 */
package com.garvonix.ui.listeners;

import com.garvonix.model.RecipientEntry;

public interface OnRecipientSpanClickedListener {
    void onClick(RecipientEntry recipient);
}
