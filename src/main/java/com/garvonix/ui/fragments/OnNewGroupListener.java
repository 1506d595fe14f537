/*
 * Callback that receives the id of a newly created group.
 */
package com.garvonix.ui.fragments;

public interface OnNewGroupListener {
    public void newGroupCreated(long groupId);
}
