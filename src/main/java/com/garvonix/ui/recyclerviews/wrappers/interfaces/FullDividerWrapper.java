package com.garvonix.ui.recyclerviews.wrappers.interfaces;

/**
 * A list row model that can stand for a full-width divider row.
 */
public interface FullDividerWrapper {
}
