package com.garvonix.features.onboarding;

import androidx.annotation.Nullable;

import com.garvonix.TeacherApp;
import com.garvonix.models.Group;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.utils.Experiment;

import java.util.List;

/**
 * Picks a target group from the cache or the network: the first owned group, or else the first
 * subscribed one. With no groups, a failed request or a timeout, it goes to the feed.
 */
public class LoadGroupsThenNuxPresenter extends BasePresenter<LoadGroupsThenNuxViewer> {

    /**
     * In milliseconds: 5000 ms gives the spinner 5 s before it gives up.
     */
    private static final long WAIT_DELAY = 5000;

    @Nullable
    private Group targetGroup;
    private boolean exitImmediately = false;

    public LoadGroupsThenNuxPresenter() {
        super(LoadGroupsThenNuxViewer.class);
    }

    @Override
    public void initialize() {
        // The classes are not kept on the device, so the server's list decides, including the
        // case where the user has no groups.
        API.v2().classes().getGroups(new RemindRequest.OnResponseSuccessListener<List<Group>>() {
            @Override
            public void onResponseSuccess(int status, List<Group> data, RmdBundle headers) {
                processGroups(data);
                updateView();
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                exitImmediately = true;
                updateView();
            }
        });

        // Only processGroups cancels this. A failed request leaves it posted.
        TeacherApp.mainThreadHandler().postDelayed(timeoutRunnable, WAIT_DELAY);
    }

    /**
     * Picks the first owned group, else the first subscribed one. Examples: [subscribed A, owned
     * B] gives B, [subscribed A, subscribed C] gives A, and [] sets exitImmediately.
     */
    void processGroups(List<Group> groups) {
        Group firstSubscribedGroup = null;
        for (Group group : groups) {
            if (group.isOwned()) {
                // Exit now if we have an owned group
                targetGroup = group;
                break;
            } else if (firstSubscribedGroup == null) {
                // Keep track of first subscribed group so it's available in case we have no
                // owned groups
                firstSubscribedGroup = group;
            }
        }

        if (targetGroup == null) {
            targetGroup = firstSubscribedGroup;
        }

        // Neither an owned nor a subscribed group was found, so leave for the feed.
        if (targetGroup == null) {
            exitImmediately = true;
        }

        TeacherApp.mainThreadHandler().removeCallbacks(timeoutRunnable);
    }

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            viewer().sendTimeoutEvent();
            // If targetGroup was set in the meantime, it still wins, because doUpdateView checks
            // it before this flag.
            exitImmediately = true;
            updateView();
        }
    };

    @Override
    protected void doUpdateView() {
        // A target group always takes precedence over exitImmediately.
        if (targetGroup != null) {
            // The experiment decides whether the choice screen comes before NUX.
            if (Experiment.DIRECT_ADD_BEFORE_NUX.isActive(Experiment.ShowDirectAddBeforeNux.DIRECT_ADD_BEFORE_NUX)) {
                viewer().goToChooseDirectAddOrNuxFragment(targetGroup.getId());
            } else {
                viewer().goToNux();
            }
        } else if (exitImmediately) {
            viewer().goToFeed();
        }
    }

    @Override
    public void cleanup() {
    }
}
