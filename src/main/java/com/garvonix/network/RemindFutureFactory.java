package com.garvonix.network;

/**
 * Hands out new {@link RemindFuture}s, so code that waits on a request's outcome gets its futures
 * from one place.
 */
public class RemindFutureFactory {

    private static final RemindFutureFactory INSTANCE = new RemindFutureFactory();

    public static RemindFutureFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A new future, not yet done; pass it to a request as both its success and fail listener.
     */
    public <T> RemindFuture<T> getFuture() {
        return RemindFuture.newFuture();
    }
}
