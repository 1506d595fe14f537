/*
 * Handles the title step of activity creation. The header image, hint and display name are derived
 * from the raw activity type once, at construction. Each text change stores the title and
 * re-renders, enabling Next only when the title has a non-whitespace character, and onNextClicked
 * passes the title to the viewer only in that state.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.model.PendingRmdActivity;
import com.garvonix.ui.viewers.RmdActivityCreationTitleEntryViewer;
import com.garvonix.utils.ResUtil;

public class RmdActivityCreationTitleEntryPresenter extends BasePresenter<RmdActivityCreationTitleEntryViewer> {

    @DrawableRes
    private final int topIcon;
    @NonNull
    private final String hint;
    @NonNull
    private final String activityType;

    @NonNull
    private String title;
    /**
     * One-shot flag so a prefilled title is written into the field only on the first render.
     */
    private boolean shouldPrefillTitle;
    private boolean nextEnabled;

    public RmdActivityCreationTitleEntryPresenter(@NonNull String activityType, @Nullable String prefilledTitle) {
        super(RmdActivityCreationTitleEntryViewer.class);
        topIcon = PendingRmdActivity.getActivityTypeHeroImage(activityType);
        hint = PendingRmdActivity.getActivityTitleHint(activityType);
        this.activityType = PendingRmdActivity.getFriendlyActivityType(activityType);
        title = prefilledTitle == null ? "" : prefilledTitle;
        shouldPrefillTitle = !TextUtils.isEmpty(title);
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {
        viewer().updateActionBar(ResUtil.getString(R.string.create_activity_title), R.drawable.actionbar_arrow);
        viewer().updateHeader(topIcon, ResUtil.getString(R.string.activity_creation_title_selection_header, activityType));
        viewer().updateHint(hint);
        if (shouldPrefillTitle) {
            shouldPrefillTitle = false;
            viewer().prefillTitle(title);
        }
        // Counts characters after trimming, so "   " gives 0 and disables Next.
        nextEnabled = TextUtils.getTrimmedLength(title) > 0;
        viewer().updateNextButton(nextEnabled);
    }

    @Override
    public void cleanup() {

    }

    public void onTitleTextChanged(String title) {
        this.title = title;
        updateView();
    }

    public void onNextClicked() {
        // Relies on the flag set by the last update, which runs after every text change.
        if (nextEnabled) {
            // Passes the title as typed, including any surrounding whitespace.
            viewer().onTitleEntered(title);
        }
    }

}
