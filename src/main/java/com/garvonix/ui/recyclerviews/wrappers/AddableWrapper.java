/*
 * Lets a list row report whether its item was already added.
 */
package com.garvonix.ui.recyclerviews.wrappers;

public interface AddableWrapper {
    boolean alreadyAdded();
}
