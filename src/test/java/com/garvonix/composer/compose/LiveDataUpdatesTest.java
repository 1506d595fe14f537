/*
 * Checks that two updates posted back to back through postUpdate on a LiveData that starts at 0
 * both take effect. The second update must read the value the first one left, so the value ends at
 * 2 and not 1.
 */
package com.garvonix.composer.compose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Two updates posted one after the other both reach the value.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDataUpdatesTest {

    @Test
    public void twoPostedUpdatesAreBothApplied() {
        MutableLiveData<Integer> count = new MutableLiveData<>(0);

        LiveDataUpdatesKt.postUpdate(count, (current, it) -> current + 1);
        LiveDataUpdatesKt.postUpdate(count, (current, it) -> current + 1);
        // Runs everything queued on the main looper, so both posted updates are applied before the
        // value is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(2), count.getValue());
    }
}
