/*
 * Row for a potential family member, supplying the RelatedUser and the listener for a click on
 * that row.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.models.RelatedUser;
import com.garvonix.ui.listeners.OnItemClickListener;

/**
 * Row for a potential family member.
 */
public interface PotentialFamilyWrapper extends ViewIdWrapper {
    @LayoutRes
    int VIEW_TYPE = R.layout.list_row_family;

    RelatedUser getUser();

    /**
     * Declared non-null, so every implementation must return a listener; it is typed to
     * RelatedUser, which matches getUser.
     */
    @NonNull OnItemClickListener<RelatedUser> getPotentialFamilyClickedListener();

}
