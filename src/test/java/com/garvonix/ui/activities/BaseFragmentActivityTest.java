/*
 * Robolectric drives back presses through a BaseFragmentActivity subclass. HostActivity supplies a
 * BackFragment as the starting main fragment, and BackFragment counts its presses and returns
 * consume to say whether it handled back. The test's steps depend on their order: first the
 * fragment consumes back, then a plain fragment is pushed onto the back stack, then the unhandled
 * press finishes the activity.
 */
package com.garvonix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.garvonix.ui.fragments.BackHandleInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Back first goes to a main fragment that handles it, then pops the back stack, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    public static class HostActivity extends BaseFragmentActivity {
        @Override
        protected Fragment getInitialFragment() {
            return new BackFragment();
        }

        @Override
        protected String getInitialFragmentTag() {
            return "main";
        }
    }

    public static class BackFragment extends Fragment implements BackHandleInterface {
        /**
         * True makes onBackPressed report back as handled, so the activity neither pops nor
         * finishes.
         */
        boolean consume = true;
        int presses;

        @Override
        public boolean onBackPressed() {
            presses++;
            return consume;
        }
    }

    @Test
    public void backGoesToMainFragmentThenBackStackThenCloses() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        BackFragment first = (BackFragment) activity.getMainFragment();

        activity.onBackPressed();
        assertEquals(1, first.presses);
        assertFalse(activity.isFinishing());

        first.consume = false;
        // The plain Fragment does not implement BackHandleInterface, so the next press skips it
        // and pops the back stack to first.
        activity.replaceMainFragment(new Fragment(), "second", true);
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        // Idling the main looper runs work posted by the back press before the pending pop
        // transaction is executed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(first, activity.getMainFragment());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The count is 2 and not 3 because the press while the plain fragment was main never
        // reached first.
        assertEquals(2, first.presses);
        assertTrue(activity.isFinishing());
    }
}
