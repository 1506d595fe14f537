/*
 * Starts a roster import and polls its status until it finishes, then lets the user leave. If
 * shouldImportAll is set and no status URL is saved in prefs, classes are claimed first and
 * polling follows; otherwise the saved URL is polled directly. Each poll reply either schedules
 * another poll after the server's retry delay or stops. A timeout runnable on the main handler
 * forces a stop after a configured number of seconds, 45 by default. stopPolling refreshes the
 * current user, marks completion and redraws, and cleanup removes pending callbacks.
 */
package com.garvonix.ui.presenters;

import android.net.Uri;
import android.text.TextUtils;

import com.garvonix.arch.BasePresenter;
import com.garvonix.core.Crash;
import com.garvonix.core.RmdLog;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.UserRepo;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.viewers.RosterImportAllViewer;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.HandlerUtils;

import java.util.Map;

public class RosterImportAllPresenter extends BasePresenter<RosterImportAllViewer> {
    private UserRepo repo;

    private boolean shouldImportAll;
    private boolean pollingCompleted;

    /**
     * Posted on the main thread after each pending reply to run the next poll.
     */
    private final Runnable repeatCallRunnable = new java.lang.Runnable() {
        @Override
        public void run() {
            pollImportStatus();
        }
    };

    /**
     * Reports the timeout through Crash and then stops polling.
     */
    private final Runnable timeoutImportPoll = new java.lang.Runnable() {
        @Override
        public void run() {
            Crash.assertError("We timed out on import polling");
            stopPolling();
        }
    };

    private final RemindRequest.OnResponseSuccessListener<Map> pollingSuccessListener =  new RemindRequest.OnResponseSuccessListener<Map>() {
        @Override
        public void onResponseSuccess(int statusCode, Map response, RmdBundle info) {
            String status = (String) response.get("status");
            // retry_delay is read from the info bundle in seconds, so "3" becomes 3000 ms. A
            // missing or non-numeric value leaves -1, which ends polling.
            String retryDelay = info.getString("retry_delay");

            long delayMillis = -1;
            try {
                delayMillis = Long.parseLong(retryDelay) * 1000;
            } catch (NumberFormatException e) {
                RmdLog.info("Retry-After header was illegal: %s", retryDelay);
            }

            // Polling continues only while the status is "pending" and the delay is positive; any
            // other status, including null, stops it.
            if ("pending".equals(status) && delayMillis > 0) {
                HandlerUtils.mainThreadHandler()
                        .postDelayed(repeatCallRunnable,
                                delayMillis);
            } else {
                stopPolling();
            }
        }
    };

    private final RemindRequest.OnResponseFailListener pollingFailListener = new RemindRequest.OnResponseFailListener() {
        @Override
        public void onResponseFail(RemindRequestException error) {
            stopPolling();
        }
    };

    public RosterImportAllPresenter(UserRepo repo, boolean shouldImportAll) {
        super(RosterImportAllViewer.class);
        this.repo = repo;
        this.shouldImportAll = shouldImportAll;
    }

    @Override
    public void initialize() {
        // A saved URL means an import is already under way, so the claim is skipped.
        if (shouldImportAll &&
                // Do not import all if our prefs contain a url for us to poll to.
                TextUtils.isEmpty(
                        SharedPrefsWrapper.get().getString(
                                "user_registration_roster_import_status_url"))) {
            final long startedTime = CommonUtils.getTimeMillis();
            V2.getInstance().sis().claimClasses(null, new RemindRequest.OnResponseSuccessListener<Void>() {
                @Override
                public void onResponseSuccess(int statusCode, Void response, RmdBundle info) {
                    long elapsedTimeMillis = CommonUtils.getTimeMillis() - startedTime;

                    // subtract the time the claim request took from the timeout
                    long delayMillis = Math.max(0, elapsedTimeMillis);
                    long timeoutSeconds = SharedPrefsWrapper.get().getLong(
                            "user_registration_roster_fixed_timeout_seconds", 45);
                    long timeoutMillis = Math.max(0, timeoutSeconds * 1000 - delayMillis);

                    // Replaces any pending timeout, such as the one posted at the end of
                    // initialize, with one for the remaining time.
                    HandlerUtils.mainThreadHandler().removeCallbacks(timeoutImportPoll);
                    HandlerUtils.mainThreadHandler().postDelayed(timeoutImportPoll, timeoutMillis);

                    pollImportStatus();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    stopPolling();
                }
            });
        } else {
            pollImportStatus();
        }

        // A full-length timeout is posted on every path through initialize.
        long timeoutSeconds = SharedPrefsWrapper.get().getLong("user_registration_roster_fixed_timeout_seconds", 45);
        HandlerUtils.mainThreadHandler().postDelayed(timeoutImportPoll,
                timeoutSeconds * 1000);
    }

    private void pollImportStatus() {
        String importStatusUrl =
                SharedPrefsWrapper.get().getString(
                        "user_registration_roster_import_status_url");
        // The pollingCompleted check keeps a late repeat run from polling again after a stop; an
        // empty URL leaves nothing to poll.
        if (pollingCompleted || TextUtils.isEmpty(importStatusUrl)) {
            stopPolling();
        } else {
            V2.getInstance().sis().getImportStatus(Uri.parse(importStatusUrl),
                    pollingSuccessListener, pollingFailListener);
        }
    }

    private void stopPolling() {
        // Refreshes the current user from the network, with no listeners.
        repo.getCurrentUserFromNetwork(null, null);
        pollingCompleted = true;
        HandlerUtils.mainThreadHandler().removeCallbacks(timeoutImportPoll);
        updateView();
    }

    @Override
    public void cleanup() {
        HandlerUtils.mainThreadHandler().removeCallbacks(repeatCallRunnable);
        HandlerUtils.mainThreadHandler().removeCallbacks(timeoutImportPoll);
    }

    @Override
    protected void doUpdateView() {
        viewer().updateImportState(pollingCompleted);
    }

    public void onGotItClicked() {
        // Presses before completion are ignored.
        if (pollingCompleted) {
            viewer().finishImporting();
        }
    }
}
