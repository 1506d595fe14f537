package com.garvonix.ui.fragments;

/**
 * A screen that wants the back press first.
 */
public interface BackHandleInterface {

    /**
     * @return true when the press was handled here and the host should not go back
     */
    boolean onBackPressed();
}
