package com.garvonix.arch;

/**
 * When updating the data within a module the {@link BaseModule#updateView()} method should be
 * used to trigger a view update.
 */
public abstract class BaseModule {

    /**
     * This is where the view update should happen after the data model has been updated within
     * the module.
     */
    public abstract void updateView();
}
