package com.garvonix.ui.viewers;

/**
 * A screen that follows the app's online or offline state.
 */
public interface OfflineModeViewer {
}
