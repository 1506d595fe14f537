/*
 * An add-people row styled by a drawable and a string resource id, with divider behavior from
 * DividerWrapper.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garvonix.R;
import com.garvonix.ui.listeners.OnItemClickListener;

public interface StyledAddPeopleWrapper extends DividerWrapper {
    @LayoutRes int VIEW_TYPE = R.layout.styled_add_people;

    @DrawableRes int getDrawableRes();
    @StringRes int getAddPeopleTextRes();

    /**
     * Declared non-null, so the row can bind the click without a null check.
     */
    @NonNull
    OnItemClickListener<Void> getAddPeopleClickListener();
}
