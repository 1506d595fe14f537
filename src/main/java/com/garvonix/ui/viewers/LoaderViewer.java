/*
 * View contract for a loading list, with an initial-load banner, placeholder ghost cells and the
 * list itself.
 */
package com.garvonix.ui.viewers;

public interface LoaderViewer {
    void showList();

    void showInitialLoadBanner();

    void hideInitialLoadBanner();

    void showGhostCells();
}
