/*
 * Shows either an empty-state view at child index 0 or a horizontal row of activity items at index
 * 1, switching between them with ViewAnimator. A MidriftViewPresenter decides the content and
 * calls back through the MidriftViewViewer methods to clear, fill and reveal the row. The
 * presenter is bound on attach and unbound on detach. Item clicks go to the presenter first, and
 * reach the optional listener only through showActivityDetails or createActivity. The presenter is
 * saved and restored with the view state through PresenterManager.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garvonix.PresenterManager;
import com.garvonix.R;
import com.garvonix.ui.presenters.MidriftViewPresenter;
import com.garvonix.ui.viewers.MidriftViewViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ImageUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

public class MidriftView extends ViewAnimator implements MidriftViewViewer {
    /**
     * These indices must match the order of the addView calls in the constructor, which adds the
     * empty state first and the row second; reordering those calls would break them.
     */
    public static final int ACTIVITIES_EMPTY = 0;
    public static final int ACTIVITIES_SAMPLE = 1;

    private LayoutInflater layoutInflater;

    @NonNull
    private LinearLayout midriftActivityParent;

    @Nullable
    private MidriftClickListener listener;

    /**
     * Replaced when a saved presenter is restored, so other code should not cache this reference.
     */
    private MidriftViewPresenter presenter = new MidriftViewPresenter();

    /**
     * Invoked only from showActivityDetails and createActivity; with no listener set, those clicks
     * go nowhere.
     */
    public interface MidriftClickListener {
        void onExistingActivityClicked(String activityUuid);

        void onNewActivityClicked();
    }

    public MidriftView(Context context) {
        this(context, null);
    }

    public MidriftView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Binding to this view waits until onAttachedToWindow.
        presenter.initialize();

        layoutInflater = LayoutInflater.from(context);

        // Inflated against this view for its layout params but not attached, so the addView call
        // below makes it child 0.
        final View emptyStateView = layoutInflater.inflate(R.layout.midrift_empty_state, this, false);
        emptyStateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEmptyStateClicked();
            }
        });
        addView(emptyStateView);

        // Added second, so it becomes child 1 (ACTIVITIES_SAMPLE); LinearLayout defaults to
        // horizontal, so items line up in a row.
        midriftActivityParent = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        midriftActivityParent.setLayoutParams(layoutParams);
        addView(midriftActivityParent);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parentsState = super.onSaveInstanceState();
        // PresenterManager combines the parent's state with the presenter, and
        // onRestoreInstanceState splits them apart again.
        return PresenterManager.getInstance().saveViewPresenter(presenter, parentsState);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Pair<MidriftViewPresenter, Parcelable> restoredState = PresenterManager.getInstance().restoreViewPresenter(state);

        // If no presenter comes back, the one built in the constructor is kept.
        if (restoredState.first != null) {
            try {
                // Under erasure the cast happens on this assignment, so a wrong type is reported
                // through Crash.assertError and the old presenter stays.
                presenter = restoredState.first;
            } catch (ClassCastException ccex) {
                Crash.assertError(MidriftView.this + " trying to bind presenter " + restoredState.first);
            }
        }

        // Only the parent's own part goes to ViewAnimator, not the combined state.
        super.onRestoreInstanceState(restoredState.second);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.bindViewer(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinds before the parent's detach, so the presenter stops calling into this view as it
        // leaves the window.
        presenter.unbindViewer();
        super.onDetachedFromWindow();
    }

    public void setListener(@Nullable MidriftClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void startAddingActivities() {
        // Clears earlier items so that each rebuild starts from an empty row; without it, items
        // would pile up.
        midriftActivityParent.removeAllViews();
    }

    @Override
    public void addSpacer() {
        Space spacer = new Space(getContext());
        // Width 0 with weight 1 makes the spacer absorb the leftover width; for example, a spacer
        // added before one item pushes that item to the row's far end.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        spacer.setLayoutParams(layoutParams);
        midriftActivityParent.addView(spacer);
    }

    @Override
    public void addActivity(final String uuid, String rmdActivityTypeName, String time) {
        View activityItem = layoutInflater.inflate(R.layout.midrift_upcomig_activity_item, midriftActivityParent, false);
        ImageView thumbnail = ViewFinder.byId(activityItem, R.id.midrift_upcoming_activity_icon);
        TextView title = ViewFinder.byId(activityItem, R.id.midrift_upcoming_activity_title);

        // Builds the thumbnail through ImageUtils from the time string, a color, three dimensions
        // cast to int, and a base drawable.
        Drawable midriftActivityAvatar = ImageUtils.createRmdActivityAvatar(
                time,
                ResUtil.getColor(R.color.thunder),
                (int)ResUtil.getDimension(R.dimen.avatar_size_activity_midrift),
                (int)ResUtil.getDimension(R.dimen.cal_text_size_midrift),
                (int)ResUtil.getDimension(R.dimen.cal_text_offset_midrift),
                R.drawable.activity_thumbnail
        );
        thumbnail.setImageDrawable(midriftActivityAvatar);

        title.setText(rmdActivityTypeName);

        // uuid is final so this listener can capture it.
        activityItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onActivityClicked(uuid);
            }
        });

        midriftActivityParent.addView(activityItem);
    }

    @Override
    public void addCreateActivityItem() {
        // Reuses the activity item layout, restyled with a create icon, the new_activity text, the
        // brand color and a semibold typeface.
        View newActivityItem = layoutInflater.inflate(R.layout.midrift_upcomig_activity_item, midriftActivityParent, false);
        ImageView thumbnail = ViewFinder.byId(newActivityItem, R.id.midrift_upcoming_activity_icon);
        thumbnail.setImageDrawable(ResUtil.getDrawable(R.drawable.activity_thumbnail_create));
        TextView title = ViewFinder.byId(newActivityItem, R.id.midrift_upcoming_activity_title);
        title.setText(R.string.new_activity);
        title.setTextColor(ResUtil.getColor(R.color.brand));
        title.setTypeface(ResUtil.SEMIBOLD_TYPEFACE);

        newActivityItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNewActivityClicked();
            }
        });

        midriftActivityParent.addView(newActivityItem);
    }

    @Override
    public void finishAddingActivities() {
        // Shows child 1, holding whatever was added since startAddingActivities.
        setDisplayedChild(ACTIVITIES_SAMPLE);
    }

    @Override
    public void showNoActivities() {
        // Shows child 0; the row's items are left in place.
        setDisplayedChild(ACTIVITIES_EMPTY);
    }

    @Override
    public void showActivityDetails(String uuid) {
        if (listener != null) {
            listener.onExistingActivityClicked(uuid);
        }
    }

    @Override
    public void createActivity() {
        if (listener != null) {
            listener.onNewActivityClicked();
        }
    }

    /**
     * The boxed Long may be null; what that means is up to the presenter.
     */
    public void setFilterGroupId(Long filterGroupId) {
        presenter.setFilterGroupId(filterGroupId);
    }
}
