/*
 * Abstract base activity that turns navigation requests into activity launches and floats an
 * animated orb image over the window's decor view. Group-feed requests load the group
 * asynchronously, by id or by code, and open the class feed only when a group comes back. The orb
 * is found by tag or created and attached to the decor view, then cached in orbView, so showOrb,
 * isOrbShowing and hideOrb all act on that one view. The requested orb position lives in
 * orbLocation and is saved and restored with the instance state. Back navigation pops one
 * back-stack entry for the feed and announcement fragments and otherwise defers to
 * popBackStackToEmpty.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.loaders.SingleGroupByCodeLoader;
import com.garvonix.loaders.SingleGroupLoader;
import com.garvonix.model.Group;
import com.garvonix.model.UserRole;
import com.garvonix.singletons.OrbTooltipDecider;
import com.garvonix.ui.fragments.AnnouncementDetailsFragment;
import com.garvonix.ui.fragments.ClassFeedFragment;
import com.garvonix.ui.listeners.LandingNavigationInterface;
import com.garvonix.ui.listeners.OrbDisplayInterface;
import com.garvonix.utils.UserUtils;

/**
 * Base activity that manages the Orb and Navigation between fragments.
 */
public abstract class OrbAndNavigationActivity extends BaseFragmentActivity implements LandingNavigationInterface,
        OrbDisplayInterface {

    private static final String ORB_LOCATION_X = "orb_location_x"; // keys for storing the Orb location.
    private static final String ORB_LOCATION_Y = "orb_location_y";
    /**
     * Tag set on the orb view so findOrCreateOrb can find an orb already in the decor view instead
     * of adding a second one.
     */
    private static final String ORB_TAG = "orb_tag";

    /**
     * showOrbAtLocation shifts this same Point in place, so after a show it holds the orb's
     * top-left corner, not the point passed to showOrb.
     */
    private Point orbLocation;
    private ImageView orbView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts at (0,0) on a fresh start, and Bundle.getInt also returns 0 for a missing key.
        orbLocation = new Point();
        if (savedInstanceState != null) {
            orbLocation.set(savedInstanceState.getInt(ORB_LOCATION_X), savedInstanceState.getInt(ORB_LOCATION_Y));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(ORB_LOCATION_X, orbLocation.x);
        outState.putInt(ORB_LOCATION_Y, orbLocation.y);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void navigateToGroupFeed(long groupId, final boolean addSubs) {
        // The finishing check runs only when the load starts; onPostExecute does not check again.
        if (!isFinishing()) {
            SingleGroupLoader singleGroupLoader = new SingleGroupLoader(groupId,
                    TeacherApp.getInstance().getContentResolver()) {
                @Override
                protected void onPostExecute(@Nullable Group group) {
                    // A group that is not found gives a null result, and the request is dropped
                    // without notice.
                    if (group != null) {
                        showFeed(group, addSubs, false, false);
                    }
                }
            };
            singleGroupLoader.execute();
        }
    }

    @Override
    public void navigateToGroupFeed(String groupCode, final boolean addSubs, final boolean openSettings, final boolean openParticipants) {
        if (!isFinishing()) {
            SingleGroupByCodeLoader singleGroupLoader = new SingleGroupByCodeLoader(groupCode,
                    TeacherApp.getInstance().getContentResolver()) {
                @Override
                protected void onPostExecute(@Nullable Group group) {
                    if(group != null) {
                        showFeed(group, addSubs, openSettings, openParticipants);
                    }
                }
            };
            singleGroupLoader.execute();
        }
    }

    /**
     * Package-private, so subclasses in this package can share the launch step used by both
     * navigateToGroupFeed overloads.
     */
    void showFeed(final Group group, final boolean addSubs, final boolean openSettings, final boolean openParticipants) {
        Intent intent = ClassFeedActivity.getIntent(this, group, addSubs, openSettings, openParticipants);
        startActivity(intent);
    }

    @Override
    public void navigateToMessageDetail(long messageId) {
        // Only teachers open announcement details; for any other role the call does nothing.
        if (UserUtils.getUserRole() == UserRole.TEACHER) {
            startActivity(AnnouncementDetailsActivity.getIntent(messageId));
        }
    }

    @Override
    public void showOrb(Point point) {
        orbLocation.set(point.x, point.y); // store the point in case this is container gets destroyed (i.e orientation).
        showOrbAtLocation(orbLocation);
    }

    private void showOrbAtLocation(Point orbLocation) {
        if (orbView == null) {
            orbView = findOrCreateOrb();
        }

        // Worked example with a 100x100 drawable, a 1080px-wide decor view and the point
        // (300,400): the offset gives (250,350), so the margins are left 250 and top 350, and
        // right is min(0, 1080-250-100) = 0. A negative right or bottom margin appears only when
        // the orb would pass that edge, e.g. x=1000 gives -20.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Negating before dividing centres the drawable on the point, and Java integer division
        // truncates toward zero, so an odd width of 101 shifts it by -50.
        orbLocation.offset((orbView.getBackground().getIntrinsicWidth() * -1) / 2,
                (orbView.getBackground().getIntrinsicHeight() * -1) / 2);
        params.leftMargin = orbLocation.x;
        params.topMargin = orbLocation.y;
        params.rightMargin = Math.min(0, decorView.getWidth() - orbLocation.x - orbView.getBackground().getIntrinsicWidth());
        params.bottomMargin = Math.min(0, decorView.getHeight() - orbLocation.y - orbView.getBackground().getIntrinsicHeight());

        orbView.setLayoutParams(params);

        // The cast relies on createOrbView having set an AnimationDrawable background; any other
        // drawable throws ClassCastException here and in hideOrb.
        AnimationDrawable frameAnimation = (AnimationDrawable) orbView.getBackground();
        frameAnimation.start();
        orbView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isOrbShowing() {
        // Returns false before the first showOrb, because orbView is still null until then.
        return (orbView != null) && orbView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideOrb() {
        // Does nothing if the orb was never shown. Otherwise INVISIBLE keeps the view attached for
        // reuse, and the dismissal is reported on every call.
        if (orbView != null) {
            final AnimationDrawable frameAnimation = (AnimationDrawable) orbView.getBackground();
            frameAnimation.stop();
            orbView.setVisibility(View.INVISIBLE);

            OrbTooltipDecider.orbTipWasDismissed();
        }
    }

    private ImageView createOrbView() {
        final ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.orb_drawable_list);
        // Starts hidden; only showOrbAtLocation makes it visible.
        imageView.setVisibility(View.INVISIBLE);
        // Sets the minimum size to the drawable's intrinsic size, the same size the centring and
        // margin math in showOrbAtLocation uses.
        imageView.setMinimumHeight(imageView.getBackground().getIntrinsicHeight());
        imageView.setMinimumWidth(imageView.getBackground().getIntrinsicWidth());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(ORB_TAG);
        return imageView;
    }

    private ImageView findOrCreateOrb() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // Reuses an orb already attached to this window, so repeated lookups never stack orb
        // views.
        View view = decorView.findViewWithTag(ORB_TAG);
        if (view != null) {
            view = (ImageView) view;
        } else {
            final ImageView orbView = createOrbView();
            decorView.addView(orbView);
            view = orbView;
        }

        return (ImageView) view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Students for whom isUser13YearsOld is false get the under-13 menu. Teachers and all
        // other users get the standard one.
        if (UserUtils.getUserRole() == UserRole.STUDENT && !UserUtils.isUser13YearsOld()) {
            getMenuInflater().inflate(R.menu.activity_landing_abs_under_13, menu);
        } else {
            getMenuInflater().inflate(R.menu.activity_landing_abs, menu);
        }

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    protected boolean supportContactUs() {
        return true;
    }

    /**
     * Returns true after popping one entry. It returns false when the activity is finishing or the
     * back stack is empty. For any other main fragment it returns what popBackStackToEmpty
     * returns. The check compares exact classes, so subclasses of the two fragments take the else
     * branch.
     */
    public boolean navigateBackFragment(String uiContext) {
        boolean shouldExit;
        Fragment mainFragment = getMainFragment();
        if (mainFragment != null && (mainFragment.getClass() == ClassFeedFragment.class
                || mainFragment.getClass() == AnnouncementDetailsFragment.class)) {
            FragmentManager fm = getSupportFragmentManager();
            if (isFinishing() || fm.getBackStackEntryCount() <= 0) {
                shouldExit = false;
            } else {
                fm.popBackStack();
                shouldExit = true;
            }
        } else {
            shouldExit = popBackStackToEmpty(uiContext);
        }

        return shouldExit;
    }
}
