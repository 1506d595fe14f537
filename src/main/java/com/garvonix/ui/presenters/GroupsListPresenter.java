/*
 * Runs the group list screen. updateView shows placeholder cells, and onGroupsLoaded hands a
 * loaded list to the viewer and switches to the list. syncGroups asks the network for groups and
 * hides the banner and spinner when the request ends. The firstSync flag is shared between
 * syncGroups and its callbacks, so the initial-load banner shows on each sync until a response is
 * handled. Every viewer call sits behind setupDone().
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;

import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Group;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindPerfTracker;
import com.garvonix.ui.viewers.GroupsListViewer;

import java.util.List;
import java.util.Map;

public class GroupsListPresenter extends BasePresenter<GroupsListViewer> {

    private boolean firstSync = true;

    @Override
    protected void updateView() {
        checkEmptyState(-1);
    }

    /**
     * A listLength of -1 means no data yet and shows ghost cells. Zero or more, including an empty
     * list, shows the list. Any other negative value changes nothing.
     */
    public void checkEmptyState(int listLength) {
        if (setupDone()) {
            if (listLength == -1) {
                viewer().showGhostCells();
            } else if (listLength >= 0){
                viewer().showList();
            }
        }
    }

    @Override
    public void cleanup() {

    }

    public void onGroupsLoaded(List<Group> classes) {
        if (setupDone() && classes != null) {
            viewer().refreshGroups(classes);
            checkEmptyState(classes.size());
        }
        // Timing stops even when the viewer is not set up or classes is null.
        RemindPerfTracker.getInstance().stopCachedTiming("classes");
    }

    public void syncGroups() {
        if (setupDone()) {
            if (firstSync) {
                viewer().showInitialLoadBanner();
            }

            // The success response is not passed to the viewer here; list contents reach it only
            // through onGroupsLoaded.
            API.v2().classes().getGroups(new RemindRequest.OnResponseSuccessListener<Group[]>() {
                @Override
                public void onResponseSuccess(int statusCode, Group[] response, Bundle additionalData) {
                    if (setupDone()) {
                        // firstSync is cleared only while the viewer is set up, so a response that
                        // arrives while unbound lets the banner show again on the next sync.
                        firstSync = false;
                        viewer().hideInitialLoadBanner();
                        viewer().hideRefreshingSpinner();
                        RemindPerfTracker.getInstance().stopTiming("classes");
                    }
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(int statusCode, ApiErrorCode apiError, String message, Map<String, String> fieldToErrorMsg) {
                    if (setupDone()) {
                        firstSync = false;
                        viewer().hideInitialLoadBanner();
                        viewer().hideRefreshingSpinner();
                        viewer().onResponseFail(statusCode, apiError, message, fieldToErrorMsg);
                    }
                }
            });
        }
    }
}
