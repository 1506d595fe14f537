package com.garvonix.ui.recyclerviews.viewholders;

/**
 * A view holder whose presenter can be unbound from it when the row is recycled.
 */
public interface UnbindablePresenter {
    /**
     * Unbinds the holder's presenter from the holder and forgets it.
     */
    void unbindPresenter();
}
