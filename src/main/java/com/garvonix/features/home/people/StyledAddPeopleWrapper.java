/*
 * Describes an add-people row for StyledAddPeopleViewHolder: its click listener, string and
 * drawable resources, plus divider visibility from DividerWrapper.
 */
package com.garvonix.features.home.people;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garvonix.R;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.DividerWrapper;

public interface StyledAddPeopleWrapper extends DividerWrapper {
    /**
     * The layout resource id also serves as the adapter view type for these rows.
     */
    @LayoutRes
    int VIEW_TYPE = R.layout.styled_add_people;

    @NonNull
    OnItemClickListener<Void> getAddPeopleClickListener();

    @StringRes
    int getAddPeopleTextRes();

    @DrawableRes
    int getDrawableRes();
}
