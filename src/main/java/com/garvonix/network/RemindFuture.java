/*
 * Turns RemindRequest's callbacks into a blocking get. A CountDownLatch of one is released by the
 * first callback to arrive, and the volatile fields carry that outcome to the waiting thread. get
 * waits without limit or up to a timeout. result() then rethrows a failure or returns the Response
 * holding the status, the parsed value and the bundle.
 */
package com.garvonix.network;

import com.garvonix.shared.network.requests.RemindRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A request's outcome to wait for on a background thread: pass the same future as success and
 * fail listener, then call get(). A failure comes out of get() as an ExecutionException whose
 * cause is the RemindRequestException.
 */
public class RemindFuture<T> implements RemindRequest.OnResponseSuccessListener<T>, RemindRequest.OnResponseFailListener {

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Response<T> response;
    private volatile RemindRequestException failure;

    public static <T> RemindFuture<T> newFuture() {
        return new RemindFuture<>();
    }

    @Override
    public void onResponseSuccess(int statusCode, T parsed, RmdBundle bundle) {
        // Once the latch is at zero, later callbacks are ignored, so the first outcome stands.
        if (done.getCount() == 0) {
            return;
        }
        // Written before countDown, so a thread released from await sees this value.
        response = new Response<>(statusCode, parsed, bundle);
        done.countDown();
    }

    @Override
    public void onResponseFail(RemindRequestException error) {
        if (done.getCount() == 0) {
            return;
        }
        failure = error;
        done.countDown();
    }

    public boolean isDone() {
        return done.getCount() == 0;
    }

    public Response<T> get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    public Response<T> get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // await returns false when the time runs out before either callback has arrived.
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    private Response<T> result() throws ExecutionException {
        // A failure is thrown as the cause of an ExecutionException. On success, response is set
        // and failure stays null.
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return response;
    }

    /**
     * Holds the status code, parsed value and bundle that were passed to onResponseSuccess.
     */
    public static final class Response<T> {
        private final int statusCode;
        private final T response;
        private final RmdBundle bundle;

        Response(int statusCode, T response, RmdBundle bundle) {
            this.statusCode = statusCode;
            this.response = response;
            this.bundle = bundle;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public T getResponse() {
            return response;
        }

        public RmdBundle getBundle() {
            return bundle;
        }
    }
}
