/*
 * A generic callback that receives the item of type T behind a clicked link span.
 */
package com.garvonix.ui.listeners;

public interface OnLinkSpanClickedListener<T> {
    void onClick(T item);
}
