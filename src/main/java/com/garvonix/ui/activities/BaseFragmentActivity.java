package com.garvonix.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garvonix.R;
import com.garvonix.ui.Trackable;
import com.garvonix.ui.fragments.BackHandleInterface;
import com.garvonix.utils.RmdLog;

import java.util.Map;

/**
 * An activity that hosts one main fragment: the initial one is added when the activity is first
 * created, later ones replace it (optionally on the back stack). Back goes first to a main fragment
 * that handles it ({@link BackHandleInterface}), then pops the back stack, then closes the
 * activity.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements Trackable, MainFragmentModifier {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        // After a re-creation the fragment manager restores the main fragment itself.
        if (savedInstanceState == null) {
            Fragment initialFragment = getInitialFragment();
            if (initialFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(getFragmentContainerId(), initialFragment, getInitialFragmentTag())
                        .commit();
            }
        }
    }

    /**
     * The fragment shown when the activity starts; null for none.
     */
    @Nullable
    protected abstract Fragment getInitialFragment();

    @Nullable
    protected abstract String getInitialFragmentTag();

    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.activity_base_fragment;
    }

    /**
     * Whether the screen is only for a signed-in user.
     */
    public boolean requiresAuth() {
        return true;
    }

    /**
     * Whether the screen offers a way to contact support.
     */
    protected boolean supportContactUs() {
        return true;
    }

    /**
     * The main fragment's container: R.id.main_fragment_container when the layout has it, else the
     * activity's content view.
     */
    protected int getFragmentContainerId() {
        return findViewById(R.id.main_fragment_container) != null
                ? R.id.main_fragment_container
                : android.R.id.content;
    }

    @Nullable
    public Fragment getMainFragment() {
        return getSupportFragmentManager().findFragmentById(getFragmentContainerId());
    }

    @Override
    public void replaceMainFragment(Fragment fragment, @Nullable String tag, boolean addToBackStack) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(getFragmentContainerId(), fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Pops one back stack entry.
     *
     * @return true when an entry was popped (the activity stays), false when the stack was empty
     */
    public boolean popBackStackToEmpty(String uiContext) {
        FragmentManager manager = getSupportFragmentManager();
        if (isFinishing() || manager.getBackStackEntryCount() <= 0 || manager.isStateSaved()) {
            return false;
        }
        manager.popBackStack();
        return true;
    }

    /**
     * Closes the soft keyboard if it is open for this screen.
     */
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Records a back navigation and from where it came (e.g. "back_button", "action_bar").
     */
    public void trackBackNav(String uiContext) {
        RmdLog.info("back navigation from %s via %s", getClass().getSimpleName(), uiContext);
    }

    /**
     * Goes back one step: pops the back stack, or closes the activity when it is empty.
     */
    public void navigateBackAndTrack(String uiContext) {
        trackBackNav(uiContext);
        if (!popBackStackToEmpty(uiContext)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment mainFragment = getMainFragment();
        if (mainFragment instanceof BackHandleInterface
                && ((BackHandleInterface) mainFragment).onBackPressed()) {
            return;
        }
        navigateBackAndTrack("back_button");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Fragment mainFragment = getMainFragment();
            if (!(mainFragment instanceof BackHandleInterface)
                    || !((BackHandleInterface) mainFragment).onBackPressed()) {
                navigateBackAndTrack("action_bar");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows or hides the progress indicator of the layout (R.id.progress_indicator), if it has one.
     */
    public void setProgressIndicator(boolean show) {
        View indicator = findViewById(R.id.progress_indicator);
        if (indicator != null) {
            indicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The main fragment's screen name when it has one, else the activity's class name.
     */
    @Override
    public String getScreenName(Map<String, Object> buffer) {
        Fragment mainFragment = getMainFragment();
        if (mainFragment instanceof Trackable) {
            return ((Trackable) mainFragment).getScreenName(buffer);
        }
        return getClass().getSimpleName();
    }
}
