/*
 * Tags a row as the empty-roster image, using that image's layout resource as the row's view type.
 */
package com.garvonix.features.home.people;

import androidx.annotation.LayoutRes;

import com.garvonix.R;

public interface EmptyClassRosterImageWrapper {

    @LayoutRes
    int VIEW_TYPE = R.layout.empty_class_roster_image;
}
