package com.garvonix.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus (Otto). Subscribers register with register(this) and receive events in
 * their @Subscribe methods.
 */
public class EventBusWrapper {

    private static EventBusWrapper instance;

    private final Bus bus = new Bus(ThreadEnforcer.ANY);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized EventBusWrapper get() {
        if (instance == null) {
            instance = new EventBusWrapper();
        }
        return instance;
    }

    /**
     * A subscriber that is already registered stays registered once (features.home.HomeActivity
     * registers in every onStart and unregisters only in onDestroy).
     */
    public void register(Object subscriber) {
        try {
            bus.register(subscriber);
        } catch (IllegalArgumentException alreadyRegistered) {
            // nothing to add
        }
    }

    /**
     * A subscriber that is not registered is left alone (account.AccountPresenter unregisters
     * before it registers).
     */
    public void unregister(Object subscriber) {
        try {
            bus.unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) {
            // nothing to undo
        }
    }

    /**
     * Delivers the event to the subscribers on the calling thread.
     */
    public void post(Object event) {
        bus.post(event);
    }

    /**
     * Delivers the event on the main thread: at once when called there, else posted to it.
     */
    public void postOnMainThread(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}
