package com.garvonix.ui.presenters;

import com.garvonix.ui.viewers.OfflineModeViewer;

/**
 * Presenter of a screen that follows the app's online or offline state. The viewer has nothing to
 * show yet, so binding it shows nothing.
 */
public class OfflineModePresenter extends BasePresenter<OfflineModeViewer> {

    public OfflineModePresenter() {
        super(OfflineModeViewer.class);
    }

    @Override
    public void initialize() {
    }

    @Override
    public void cleanup() {
    }

    @Override
    protected void doUpdateView() {
    }
}
