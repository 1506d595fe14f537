/*
 * Wraps each row of the activities list: an activity item, a section header, a spacer, or an empty
 * upcoming state with a tap handler. Each factory fills only the field its row needs and leaves
 * the rest at null or 0. getLayoutResId returns the chosen layout, so an adapter can tell the
 * kinds apart.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.view.View;

import com.garvonix.R;
import com.garvonix.model.RmdActivity;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.EmptyStateWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ListWhiteHeaderResIdWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.RmdActivityWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SpacerWrapper;

public class RmdActivityDataWrapper implements EmptyStateWrapper, ListWhiteHeaderResIdWrapper, RmdActivityWrapper, SpacerWrapper {

    /**
     * Holds the layout resource that getLayoutResId returns as the row's view type.
     */
    @LayoutRes
    private final int itemViewType;
    @StringRes
    private final int headerText;
    @Nullable
    private final RmdActivity rmdActivity;
    /**
     * Set only by makeEmptyUpcomingState; on every other row it is null, so getEmptyStateCTA
     * returns null there.
     */
    private View.OnClickListener onEmptyStateClickListener;

    private RmdActivityDataWrapper(int itemViewType, @Nullable RmdActivity rmdActivity,
                                   int headerText, View.OnClickListener onEmptyStateClickListener) {
        this.itemViewType = itemViewType;
        this.rmdActivity = rmdActivity;
        this.headerText = headerText;
        this.onEmptyStateClickListener = onEmptyStateClickListener;
    }

    public static RmdActivityDataWrapper makeRmdActivityItem(RmdActivity rmdActivity) {
        return new RmdActivityDataWrapper(R.layout.rmd_activities_list_item, rmdActivity, 0, null);
    }

    /**
     * headerResId is stored as the string resource returned by getHeaderStringResId; all other
     * factories pass 0 in its place.
     */
    public static RmdActivityDataWrapper makeSectionHeader(int headerResId) {
        return new RmdActivityDataWrapper(R.layout.list_header_gray, null, headerResId, null);
    }

    public static RmdActivityDataWrapper makeSpacer() {
        return new RmdActivityDataWrapper(R.layout.spacer_with_bottom_divider, null, 0, null);
    }

    public static RmdActivityDataWrapper makeEmptyUpcomingState(View.OnClickListener onEmptyStateClickListener) {
        return new RmdActivityDataWrapper(R.layout.rmd_activities_list_empty, null, 0, onEmptyStateClickListener);
    }

    @Override @Nullable
    public RmdActivity getRmdActivity() {
        return rmdActivity;
    }

    @Override
    public int getHeaderStringResId() {
        return headerText;
    }

    @Override
    public int getLayoutResId() {
        return itemViewType;
    }

    @Override
    public View.OnClickListener getEmptyStateCTA() {
        return onEmptyStateClickListener;
    }
}
