/*
 * View callbacks that report roster import progress and its completion.
 */
package com.garvonix.ui.viewers;

public interface RosterImportAllViewer {

    void updateImportState(boolean finished);
    void finishImporting();
}
