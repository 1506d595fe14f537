/*
 * Adds a string-keyed data map to the default quick action; its VIEW_TYPE hides the inherited one.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;

import java.util.Map;

public interface QuickActionPersonWrapper extends QuickActionDefaultWrapper {
    @LayoutRes int VIEW_TYPE = R.layout.quick_action_person;

    Map<String, Object> getData();
}
