/*
 * Checks that a SingleLiveEvent hands a set value to the observer attached at that moment and does
 * not replay it to an observer attached later.
 */
package com.garvonix.arch;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Observer;

import com.garvonix.arch.mvvm.SingleLiveEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An event is seen once: an observer that subscribes after it was delivered does not get it again.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    @Test
    public void eventIsDeliveredOnce() {
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> late = new ArrayList<>();
        Observer<String> firstObserver = first::add;
        event.observeForever(firstObserver);

        event.setValue("go");
        event.removeObserver(firstObserver);
        // A plain LiveData would replay "go" to this newly added observer, so its list staying
        // empty is what shows the event was used up.
        event.observeForever(late::add);

        assertEquals(1, first.size());
        assertEquals(0, late.size());
    }
}
