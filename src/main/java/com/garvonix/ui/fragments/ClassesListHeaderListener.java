/*
 * Callbacks for the class list header's two actions: create or join.
 */
package com.garvonix.ui.fragments;

public interface ClassesListHeaderListener {

    void onCreateNewGroupClick();

    void onJoinNewGroupClick();

}
