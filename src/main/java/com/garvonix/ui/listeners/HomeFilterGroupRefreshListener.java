/*
 * Two no-argument callbacks: one requests the current filter group, the other shows the filter.
 */
package com.garvonix.ui.listeners;

public interface HomeFilterGroupRefreshListener {

    void requestCurrentFilterGroup();

    void showFilter();

}
