/*
 * A floating compose button that opens a menu of up to four compose actions, acting as the view
 * for UniversalComposerPresenter. Button clicks, menu toggles and preference-change bus events are
 * passed to the presenter. The presenter calls back through the viewer* methods, which either
 * change the menu and tooltip or forward to an optional UniversalComposerFabListener. While
 * attached, the presenter is bound and the view is registered on the event bus. On detach it is
 * unbound, cleaned up and unregistered, and it is saved and restored with the view state through
 * PresenterManager. The view must sit in a CoordinatorLayout, where it installs its own behavior
 * on attach.
 */
package com.garvonix.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.garvonix.PresenterManager;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.events.UserPreferencesUpdatedEvent;
import com.garvonix.ui.Trackable;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.behaviors.UniversalComposerBehavior;
import com.garvonix.ui.presenters.UniversalComposerPresenter;
import com.garvonix.ui.viewers.UniversalComposerViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ViewFinder;
import com.squareup.otto.Subscribe;

public class UniversalComposerFab extends FrameLayout implements UniversalComposerViewer {
    /**
     * During a toggle the icon shrinks from full scale to 0.2 in 50 ms, then grows back in 150 ms.
     */
    private static final int FAB_ANIMATE_OUT_DURATION = 50; // milliseconds
    private static final int FAB_ANIMATE_IN_DURATION = 150; // milliseconds
    private static final float FAB_ANIMATION_MIN_SCALE = 0.2f;
    private static final float FAB_ANIMATION_FULL_SCALE = 1.0f;

    @Nullable
    private UniversalComposerFabListener listener;

    @Nullable
    private Trackable trackable;

    private FloatingActionMenu floatingActionMenu;
    private FloatingActionButton composerFab;
    private FloatingActionButton groupFab;
    private FloatingActionButton individualFab;
    private FloatingActionButton activitiesFab;
    private BottomTooltipTextView tooltip;

    @NonNull
    private UniversalComposerPresenter presenter;

    /**
     * Posted on the tooltip with a delay. Each show or hide call removes it first, so only the
     * latest request can fire.
     */
    private Runnable showTooltipRunnable = new Runnable() {
        @Override public void run() {
            enterRevealVisible();
        }
    };

    public UniversalComposerFab(Context context) {
        this(context, null);
    }

    public UniversalComposerFab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalComposerFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs before the presenter exists; this works because the click listeners read
        // the presenter field only when clicked, so they also pick up a presenter swapped in by
        // onRestoreInstanceState.
        initView(context);

        presenter = new UniversalComposerPresenter();
        presenter.initialize();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The presenter is wrapped together with the superclass state so it survives view
        // recreation.
        return PresenterManager.getInstance().saveViewPresenter(presenter, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Pair<UniversalComposerPresenter, Parcelable> pair =
                PresenterManager.getInstance().restoreViewPresenter(state);

        // With no saved presenter, the one built in the constructor is kept.
        if (pair.first != null) {
            try {
                presenter = pair.first;
            } catch (ClassCastException ex) {
            }
        }

        // The superclass only ever gets its own unwrapped state back.
        super.onRestoreInstanceState(pair.second);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Bound here and unbound in onDetachedFromWindow, so the presenter only drives the view
        // while it is attached.
        presenter.bindViewer(this);
        TeacherApp.bus().register(this);

        try {
            // The cast throws ClassCastException when the parent is not a CoordinatorLayout. That
            // case is reported through Crash.assertError and no behavior is installed.
            androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams params =
                    (androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) getLayoutParams();
            params.setBehavior(new UniversalComposerBehavior(getContext(), null));
            setLayoutParams(params);
        } catch (ClassCastException e) {
            Crash.assertError("You've attached the FAB to the wrong view. Must be in a CoordinatorLayout.");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The viewer is unbound before cleanup runs.
        presenter.unbindViewer();
        presenter.cleanup();
        TeacherApp.bus().unregister(this);
    }

    /**
     * Inflates the layout into this view, looks up the children and wires every listener.
     * rebindAllViews calls it again after removing all children, so each call yields fresh views.
     * configureAnimation comes last because it needs floatingActionMenu.
     */
    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.universal_composer_fab, this, true);

        this.floatingActionMenu = ViewFinder.byId(this, R.id.fab_compose_button);
        composerFab = ViewFinder.byId(this, R.id.fab_new_announcement);
        groupFab = ViewFinder.byId(this, R.id.fab_group_chat);
        individualFab = ViewFinder.byId(this, R.id.fab_individual_chat);
        activitiesFab = ViewFinder.byId(this, R.id.fab_rmd_activity);
        tooltip = ViewFinder.byId(this, R.id.fab_tooltip);

        // getTrackable is resolved once, when the listener is built. The first build happens in
        // the constructor, so a later setTrackable only applies after rebindAllViews.
        composerFab.setOnClickListener(new TrackableClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onAnnouncementClicked();
                    }
                },
                getTrackable(context),
                "compose_fab"));
        groupFab.setOnClickListener(new TrackableClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onGroupClicked();
                    }
                },
                getTrackable(context),
                "group_fab"));
        individualFab.setOnClickListener(new TrackableClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onIndividualChatClicked();
                    }
                },
                getTrackable(context),
                "individual_fab"));
        activitiesFab.setOnClickListener(new TrackableClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onRmdActivityClicked();
                    }
                },
                getTrackable(context),
                "activity_fab"));
        floatingActionMenu.setOnMenuButtonClickListener(new TrackableClickListener(
                new OnClickListener() {
                    @Override public void onClick(View view) {
                        presenter.onFabClicked();
                    }
                },
                getTrackable(getContext()),
                "fab"));
        tooltip.setOnClickListener(new TrackableClickListener(
                new OnClickListener() {
                    @Override public void onClick(View view) {
                        presenter.onTooltipClicked();
                    }
                },
                getTrackable(getContext()),
                "tooltip"));

        floatingActionMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                presenter.onMenuToggled(opened);
            }
        });

        configureAnimation();
    }

    @Override
    public void viewerHideWithDelay() {
        // Closes without animation after 100 ms.
        floatingActionMenu.postDelayed(new Runnable() {
            @Override
            public void run() {
                floatingActionMenu.close(false);
            }
        }, 100);
    }

    @Override
    public void viewerGoToGroupChat() {
        // Navigation requests are dropped when no listener is set.
        if (listener != null) {
            listener.onGroupComposeClick();
        }
    }

    @Override
    public void viewerGoToIndividualChat() {
        if (listener != null) {
            listener.onIndividualComposeClick();
        }
    }

    @Override
    public void viewerGoToAnnouncement() {
        if (listener != null) {
            listener.onAnnouncementComposeClick();
        }
    }

    @Override
    public void viewerGoToRmdActivity() {
        if (listener != null) {
            listener.onActivityComposeClick();
        }
    }

    @Override
    public void viewerCloseFabMenu(boolean shouldAnimate) {
        floatingActionMenu.close(shouldAnimate);
    }

    @Override
    public void viewerShowFabMenu(boolean shouldAnimate) {
        floatingActionMenu.open(shouldAnimate);
    }

    @Override
    public void viewerShowTooltip() {
        // Any pending reveal is cancelled first, so repeated calls do not stack. Lollipop and
        // later wait 2000 ms and then run the circular reveal, which needs API 21. Older versions
        // show the tooltip at once.
        tooltip.removeCallbacks(showTooltipRunnable);
        if (tooltip.getVisibility() == VISIBLE) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tooltip.postDelayed(showTooltipRunnable, 2000L);
        } else {
            tooltip.setVisibility(VISIBLE);
        }
    }

    @Override
    public void viewerHideTooltip() {
        // Cancelling the pending reveal stops a delayed show from bringing the tooltip back after
        // a hide.
        tooltip.removeCallbacks(showTooltipRunnable);
        tooltip.setVisibility(GONE);
    }

    @Override
    public void rebindAllViews() {
        // Drops the old children and listeners. initView then refills every view field with new
        // instances.
        this.removeAllViews();
        // Calling init view will initialize new listeners.
        initView(getContext());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void enterRevealVisible() {
        // When the view is detached, the tooltip is made visible directly, and the check below
        // then skips the animation.
        if (!isAttachedToWindow()) {
            tooltip.setVisibility(VISIBLE);
        }
        if (tooltip.getVisibility() != VISIBLE) {
            tooltip.removeCallbacks(showTooltipRunnable);
            // measure(0, 0) asks for the natural size with no constraints. For a 300×120 tooltip
            // the reveal is centred on the bottom-right corner (300, 120) and grows from radius
            // 150 to 300.
            tooltip.measure(0, 0);
            int cx = tooltip.getMeasuredWidth();
            int cy = tooltip.getMeasuredHeight();

            // get the final radius for the clipping circle
            int finalRadius = Math.max(tooltip.getMeasuredWidth(), tooltip.getMeasuredHeight());
            Animator anim = ViewAnimationUtils.createCircularReveal(tooltip, cx, cy, finalRadius / 2, finalRadius);
            // Set visible before starting, so the reveal is drawn.
            tooltip.setVisibility(View.VISIBLE);
            anim.start();
        }
    }

    private void configureAnimation() {
        // allow touch outside to close the menu
        floatingActionMenu.setClosedOnTouchOutside(true);

        // Shrink X and Y together, then grow X and Y together once the shrink ends. The overshoot
        // interpolator applies to all four, so the grow briefly passes full scale. The set is
        // handed to the menu as its icon toggle animation.
        final AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(floatingActionMenu.getMenuIconView(), "scaleX", FAB_ANIMATION_FULL_SCALE, FAB_ANIMATION_MIN_SCALE);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(floatingActionMenu.getMenuIconView(), "scaleY", FAB_ANIMATION_FULL_SCALE, FAB_ANIMATION_MIN_SCALE);

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(floatingActionMenu.getMenuIconView(), "scaleX", FAB_ANIMATION_MIN_SCALE, FAB_ANIMATION_FULL_SCALE);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(floatingActionMenu.getMenuIconView(), "scaleY", FAB_ANIMATION_MIN_SCALE, FAB_ANIMATION_FULL_SCALE);


        scaleInX.setDuration(FAB_ANIMATE_OUT_DURATION);
        scaleInY.setDuration(FAB_ANIMATE_OUT_DURATION);

        scaleOutX.setDuration(FAB_ANIMATE_IN_DURATION);
        scaleOutY.setDuration(FAB_ANIMATE_IN_DURATION);

        // Listeners allows you to change icon in the middle of an animation.
        scaleOutX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                floatingActionMenu.getMenuIconView().setImageResource(floatingActionMenu.isOpened()
                        ? R.drawable.fab_compose : R.drawable.fab_x);

                if (!floatingActionMenu.isOpened()) {
                    floatingActionMenu.setMenuButtonColorNormalResId(R.color.white);
                    floatingActionMenu.setMenuButtonColorPressedResId(R.color.white);
                    floatingActionMenu.setMenuButtonColorRippleResId(R.color.white);
                } else {
                    floatingActionMenu.setMenuButtonColorNormalResId(R.color.brand);
                    floatingActionMenu.setMenuButtonColorPressedResId(R.color.brand_dark);
                    floatingActionMenu.setMenuButtonColorRippleResId(R.color.brand_dark);
                }
            }
        });

        set.play(scaleInX).with(scaleInY);
        set.play(scaleOutX).with(scaleOutY).after(scaleInX);
        set.setInterpolator(new OvershootInterpolator(2));

        floatingActionMenu.setIconToggleAnimatorSet(set);
    }

    @Subscribe
    public void onUserPreferencesChanged(UserPreferencesUpdatedEvent update) {
        presenter.onUserPreferencesChanged();
    }

    /**
     * An explicitly set trackable wins, then a Trackable context. Otherwise the error is reported
     * and null is returned.
     */
    public Trackable getTrackable(Context context) {
        if (trackable != null) {
            return trackable;
        } else if (context instanceof Trackable) {
            return (Trackable) context;
        } else {
            Crash.assertError("Universal composer is not attached to a trackable.");
            return null;
        }
    }

    public void setTrackable(Trackable trackable) {
        this.trackable = trackable;
    }

    public void setUniversalComposerListener(@Nullable UniversalComposerFabListener listener) {
        this.listener = listener;
    }

    public UniversalComposerFabListener getListener() {
        return listener;
    }

    public FloatingActionMenu getFloatingActionMenu() {
        return floatingActionMenu;
    }

    /**
     * When the menu is open it closes with animation and the back press is consumed. Otherwise
     * false lets the caller handle it.
     */
    public boolean handleBackPressed() {
        if (floatingActionMenu.isOpened()) {
            floatingActionMenu.close(true);
            return true;
        }

        return false;
    }

    public void showTooltip(boolean show) {
        presenter.showTooltip(show);
    }

    public void setCurrentDisplayCanTooltip(boolean show) {
        presenter.setCurrentDisplayCanTooltip(show);
    }

    public void ensureStartingState() {
        presenter.onViewsRebound();
    }

    @Override
    public void viewerSetFabVisible(boolean visible) {
        floatingActionMenu.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void viewerSetMenuVisibility(boolean canGroup, boolean canAnnouncement, boolean canRmdActivity) {
        // Rebuilds the menu from scratch in a fixed order. The individual-chat button appears when
        // either group or announcement is allowed. Example: canGroup false, canAnnouncement true,
        // canRmdActivity false adds the announcement and individual buttons only.
        floatingActionMenu.removeAllMenuButtons();

        if (canAnnouncement) {
            floatingActionMenu.addMenuButton(composerFab);
        }
        if (canGroup) {
            floatingActionMenu.addMenuButton(groupFab);
        }
        if (canAnnouncement || canGroup) {
            floatingActionMenu.addMenuButton(individualFab);
        }
        if (canRmdActivity) {
            floatingActionMenu.addMenuButton(activitiesFab);
        }
    }

    /**
     * Implemented by the host. Each method matches one viewerGoTo* call from the presenter.
     */
    public interface UniversalComposerFabListener {
        void onGroupComposeClick();

        void onIndividualComposeClick();

        void onActivityComposeClick();

        void onAnnouncementComposeClick();
    }
}
