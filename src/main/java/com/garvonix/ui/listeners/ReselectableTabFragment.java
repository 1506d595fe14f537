/*
 * Callback a tab fragment receives when its selected tab is selected again.
 */
package com.garvonix.ui.listeners;

public interface ReselectableTabFragment {
    void onReselected();
}
