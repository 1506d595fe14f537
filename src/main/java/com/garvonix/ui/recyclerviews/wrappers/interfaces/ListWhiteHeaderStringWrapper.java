package com.garvonix.ui.recyclerviews.wrappers.interfaces;

/**
 * A white list header whose text is given as a string.
 */
public interface ListWhiteHeaderStringWrapper extends ViewIdWrapper {
    String getHeaderString();
}
