package com.garvonix.ui.recyclerviews.wrappers.interfaces;

/**
 * A list row that can be selected (shown with a check mark).
 */
public interface SelectableWrapper {
    boolean isRowSelected();
}
