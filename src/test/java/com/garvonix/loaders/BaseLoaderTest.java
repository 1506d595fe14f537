/*
 * Exercises BaseLoader subclasses under Robolectric by posting ModelUpdate events on the app bus,
 * or changing the user's organization ids, and then pumping the main looper so that deliveries
 * queued on it reach onDataLoaded. The settle helper first waits for the load counter to reach a
 * target and then idles the looper in short rounds, so assertions see every delivery made so far.
 */
package com.garvonix.loaders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.garvonix.TeacherApp;
import com.garvonix.events.ModelUpdate;
import com.garvonix.users.UserWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A started loader loads again on a ModelUpdate of the class it watches and on no other; after
 * unregister nothing more is delivered; a load that reports an error is not delivered. The
 * user's organization ids load again when they change.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLoaderTest {

    /**
     * Marker type whose ModelUpdate the loader reloads on; String updates act as the non-matching
     * case.
     */
    private static class Watched {
    }

    /**
     * Each load returns its own 1-based count, so the delivered list shows which loads got
     * through; for example, a failing third load returns 3, but 3 never appears in delivered.
     */
    private static class CountingLoader extends BaseLoader<Integer> {
        /**
         * Atomic because settle polls it from the test thread while loads increment it.
         */
        final AtomicInteger loads = new AtomicInteger();
        final List<Integer> delivered = new ArrayList<>();
        /**
         * One-shot flag that the test sets and load clears.
         */
        volatile boolean failNext;

        @Override
        protected Integer load() {
            // The count rises before the failure check, so a failed load still counts and
            // settle(loader, 3) can wait for it.
            int n = loads.incrementAndGet();
            if (failNext) {
                // Cleared before reporting, so only the next single load fails.
                failNext = false;
                setLoadError();
            }
            return n;
        }

        @Override
        protected boolean shouldRefresh(@NonNull ModelUpdate update) {
            // Uses exact class equality, so subclasses of Watched would not match.
            return Watched.class.equals(update.modelClass);
        }

        @Override
        public void onDataLoaded(Integer data) {
            delivered.add(data);
        }
    }

    /** Runs the main looper until the loader has made `loads` loads and they had time to arrive. */
    private static void settle(CountingLoader loader, int loads) throws InterruptedException {
        // The five-second cap ends the wait if a load never happens, leaving the assertion to
        // report it.
        long end = System.currentTimeMillis() + 5000;
        while (loader.loads.get() < loads && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Twenty rounds of about 5 ms each give a delivery posted after the count was reached time
        // to run; after unregister, this window is also what shows no extra load arrives.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reloadsOnItsModelUpdatesUntilUnregistered() throws InterruptedException {
        CountingLoader loader = new CountingLoader();
        loader.start();
        settle(loader, 1);
        assertEquals(List.of(1), loader.delivered);

        // If the String update triggered a load, the Watched load would be the third one and
        // delivered would read [1, 2, 3].
        TeacherApp.bus().post(new ModelUpdate<>(String.class));
        TeacherApp.bus().post(new ModelUpdate<>(Watched.class));
        settle(loader, 2);
        assertEquals(List.of(1, 2), loader.delivered);

        loader.failNext = true;
        TeacherApp.bus().post(new ModelUpdate<>(Watched.class));
        settle(loader, 3);
        assertEquals(List.of(1, 2), loader.delivered);

        // Loads is already 3 here, so settle skips polling and only idles; loads staying at 3
        // shows the post was not handled.
        loader.unregister();
        TeacherApp.bus().post(new ModelUpdate<>(Watched.class));
        settle(loader, 3);
        assertEquals(3, loader.loads.get());
        assertEquals(List.of(1, 2), loader.delivered);
    }

    @Test
    public void organizationIdsLoadAgainWhenTheUsersIdsChange() throws InterruptedException {
        List<List<Long>> delivered = new ArrayList<>();
        OrganizationIdsLoader loader = new OrganizationIdsLoader() {
            @Override
            public void onDataLoaded(List<Long> data) {
                delivered.add(data);
            }
        };
        // Ids are set before start so the first load reads [7].
        UserWrapper.getInstance().setUserOrgIds(List.of(7L));
        loader.start();
        for (int i = 0; i < 200 && delivered.isEmpty(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test posts nothing on the bus here; the id change alone must trigger the second
        // load.
        UserWrapper.getInstance().setUserOrgIds(List.of(7L, 8L));
        for (int i = 0; i < 200 && delivered.size() < 2; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        loader.unregister();
        // Exact equality also rules out extra deliveries, such as a repeated [7].
        assertEquals(List.of(List.of(7L), List.of(7L, 8L)), delivered);
    }
}
