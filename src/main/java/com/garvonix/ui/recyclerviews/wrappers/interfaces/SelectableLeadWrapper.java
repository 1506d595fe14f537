/*
 * Describes a selectable lead row that combines divider, selection and view id behavior, exposing
 * a non-null lead and its click listener.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.shared.models.Lead;
import com.garvonix.ui.listeners.OnItemClickListener;

public interface SelectableLeadWrapper extends DividerWrapper, SelectableWrapper, ViewIdWrapper {

    @LayoutRes int VIEW_TYPE = R.layout.selectable_lead_item;

    @NonNull
    Lead getLead();

    @NonNull
    OnItemClickListener<Lead> getClickListener();

}
