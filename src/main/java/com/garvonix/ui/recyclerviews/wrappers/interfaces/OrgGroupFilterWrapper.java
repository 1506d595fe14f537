/*
 * Describes an organization group row in a filter list: its organization, its unread count and a
 * callback for selection.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.models.Organization;
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper;

public interface OrgGroupFilterWrapper {

    interface OrgClassCallback {
        void onGhostOrgGroupSelected(FilterDataWrapper wrapper);
    }

    int getUnreadCount();

    OrgClassCallback getOrgGroupCallback();

    Organization getOrganization();

}
