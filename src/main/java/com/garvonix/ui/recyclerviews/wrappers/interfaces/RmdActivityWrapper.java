/*
 * Gives a list row one RmdActivity, with its layout id kept in VIEW_TYPE.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;

import com.garvonix.R;
import com.garvonix.model.RmdActivity;

public interface RmdActivityWrapper extends ViewIdWrapper {
    @LayoutRes int VIEW_TYPE = R.layout.rmd_activities_list_item;

    RmdActivity getRmdActivity();
}
