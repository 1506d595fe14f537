/*
 * Contract for adding to a FragmentActivity's layout, optionally under a tag, reporting the
 * outcome as a boolean.
 */
package com.garvonix.ui.fragments;

import androidx.fragment.app.FragmentActivity;

public interface Conditional {
    boolean addIfNeeded(FragmentActivity fragmentActivity, int layoutId);

    boolean addIfNeeded(FragmentActivity fragmentActivity, int layoutId, String tag);
}
