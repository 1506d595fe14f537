/*
 * Declares how a groups list is refreshed and its spinner hidden, and gains request-failure and
 * loader callbacks from its parent interfaces.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.Group;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;

public interface GroupsListViewer extends RemindRequest.OnResponseFailListener, LoaderViewer {
    void refreshGroups(List<Group> groups);
    void hideRefreshingSpinner();
}
