package com.garvonix.ui.listeners;

import com.garvonix.android.views.EnhancedTextView;

/**
 * Told when the text selection (or the cursor) of a text view moves.
 */
public interface OnSelectionChangeListener {
    void onSelectionChanged(EnhancedTextView textView, int selStart, int selEnd);
}
