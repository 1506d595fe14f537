/*
 * Binds one organization row in the filter list: its name, an upgrade label for organizations that
 * are not paid, an unread badge, and a click that reports the row to the drawer callback. Views
 * are looked up once in the constructor. Each bind sets the visibility of both labels in both
 * directions, so a recycled row keeps nothing from the organization it showed before.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.core.Crash;
import com.garvonix.features.home.FilterAdapter;
import com.garvonix.models.Organization;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.OrgGroupFilterWrapper;
import com.garvonix.utils.ViewFinder;

public class OrganizationFilterViewHolder extends BaseViewHolder<OrgGroupFilterWrapper> {

    public EnhancedTextView name;
    private EnhancedTextView upgradeOrgTextView;
    private EnhancedTextView unreadsTextView;

    private FilterAdapter.FilterDrawerInterface callback;

    public OrganizationFilterViewHolder(View rootView, FilterAdapter.FilterDrawerInterface callback) {
        super(rootView);
        name = ViewFinder.byId(rootView, R.id.org_filter_name);
        upgradeOrgTextView = ViewFinder.byId(rootView, R.id.upgradeOrgTextView);
        unreadsTextView = ViewFinder.byId(rootView, R.id.unreadsTextView);
        this.callback = callback;
    }

    @Override
    public void onBind(final OrgGroupFilterWrapper wrapper) {
        Organization organization = wrapper.getOrganization();
        // Fails through the app's crash assertion if the wrapper carries no organization, since
        // the name and paid status below depend on it.
        Crash.assertNotNull(organization, "Required organization missing");
        name.setText(organization.getName());

        if (wrapper.getOrganization().isPaidOrg()) {
            upgradeOrgTextView.setVisibility(View.GONE);
        } else {
            upgradeOrgTextView.setVisibility(View.VISIBLE);
        }

        int unreadCount = wrapper.getUnreadCount();
        // Only a positive count shows the badge; for example 3 shows "3", while 0 hides it.
        if (unreadCount > 0) {
            unreadsTextView.setVisibility(View.VISIBLE);
            unreadsTextView.setText(String.valueOf(unreadCount));
        } else {
            unreadsTextView.setVisibility(View.GONE);
        }
        // The wrapper is cast to FilterDataWrapper for the callback, so any OrgGroupFilterWrapper
        // bound here must also be that concrete type or the click throws ClassCastException.
        itemView.setOnClickListener(v -> callback.onGroupSelected((FilterDataWrapper) wrapper));
    }
}
