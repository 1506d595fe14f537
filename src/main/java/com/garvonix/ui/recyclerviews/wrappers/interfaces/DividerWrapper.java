package com.garvonix.ui.recyclerviews.wrappers.interfaces;

/**
 * A list row that may show a divider under it.
 */
public interface DividerWrapper {
    boolean showDivider();
}
