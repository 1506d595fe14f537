/*
 * Marks an empty-state row by its layout id and supplies the click listener for its call to
 * action.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import androidx.annotation.LayoutRes;
import android.view.View;

import com.garvonix.R;

public interface EmptyStateWrapper extends ViewIdWrapper {
    @LayoutRes int VIEW_TYPE = R.layout.rmd_activities_list_empty;

    View.OnClickListener getEmptyStateCTA();
}
