/*
 * Shows a list of organizations, one row each, with a presenter per row that drives the row
 * through the OrganizationSettingsViewer methods for title, admin text, default marker and
 * divider. Presenters are created lazily and cached by organization in the adapter, so a recycled
 * holder rebinding to an organization reuses that organization's presenter. A tap on a row goes to
 * the bound presenter, and the viewer callback onOptionSelected forwards the chosen organization
 * to the listener passed to the adapter. setOrganizations replaces the whole list and redraws
 * every row.
 */
package com.garvonix.ui.recyclerviews.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.Organization;
import com.garvonix.repos.OrgRepoImpl;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.presenters.OrganizationSettingsPresenter;
import com.garvonix.ui.viewers.OrganizationSettingsViewer;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrganizationSettingsAdapter extends RecyclerView.Adapter<OrganizationSettingsAdapter.OrganizationSettingsViewHolder> {

    public interface OnOptionSelectedListener {
        void onOptionSelected(Organization organization);
    }

    /**
     * Starts empty, so getItemCount is zero until setOrganizations is called.
     */
    private List<Organization> organizations = new ArrayList<>();
    private @NonNull OnOptionSelectedListener listener;


    /**
     * One presenter per organization; entries are added but never removed, and lookups depend on
     * how Organization defines equals and hashCode.
     */
    private final Map<Organization, OrganizationSettingsPresenter> presenters;

    public OrganizationSettingsAdapter(OnOptionSelectedListener listener) {
        this.listener = listener;
        presenters = new ArrayMap<>();
    }

    @Override
    public int getItemCount() {
        return organizations.size();
    }

    /**
     * Returns the cached presenter or builds one with a new OrgRepoImpl, calling initialize before
     * caching it so later binds of the same organization skip that setup.
     */
    public OrganizationSettingsPresenter getPresenter(Organization organization) {
        OrganizationSettingsPresenter presenter = presenters.get(organization);
        if (presenter == null) {
            presenter = new OrganizationSettingsPresenter(new OrgRepoImpl(), organization);
            presenter.initialize();
            presenters.put(organization, presenter);
        }

        return presenter;
    }

    @Override
    public void onBindViewHolder(OrganizationSettingsViewHolder holder, int position) {
        holder.onBind(organizations.get(position));
        // Every row but the last shows a divider; with three rows, positions 0 and 1 show it and
        // position 2 hides it.
        holder.showDivider(position != getItemCount() - 1);
    }

    public void setOrganizations(List<Organization> organizations) {
        // Keeps the caller's list itself rather than a copy, then redraws all rows since no finer
        // change is reported.
        this.organizations = organizations;

        notifyDataSetChanged();
    }

    @Override
    public OrganizationSettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrganizationSettingsViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.org_settings_list_item, parent, false));
    }

    /**
     * Not static, so each holder can reach the adapter's listener and presenter cache.
     */
    public class OrganizationSettingsViewHolder extends BaseViewHolder<Organization> implements OrganizationSettingsViewer {

        private OrganizationSettingsPresenter presenter;
        private final EnhancedTextView orgName;
        private final EnhancedTextView orgAdmins;
        private final EnhancedTextView orgDefault;
        private final View divider;

        public OrganizationSettingsViewHolder(View itemView) {
            super(itemView);

            orgName = ViewFinder.byId(itemView, R.id.org_settings_list_item_name);
            orgAdmins = ViewFinder.byId(itemView, R.id.org_settings_list_item_admins);
            orgDefault = ViewFinder.byId(itemView, R.id.org_settings_list_item_default);
            divider = ViewFinder.byId(itemView, R.id.org_settings_list_item_divider);

            // Clicks that arrive before the first onBind find no presenter and are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.onOptionSelected();
                    }
                }
            });
        }

        @Override
        public void onOptionSelected(Organization organization) {
            listener.onOptionSelected(organization);
        }

        @Override
        public void setAdminText(String text) {
            orgAdmins.setText(text);
            // An empty or null admin text removes the line entirely rather than leaving a blank
            // gap.
            orgAdmins.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void setDefault(boolean isDefault) {
            orgDefault.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setTitleText(String text) {
            orgName.setText(text);
        }

        @Override
        public void showDivider(boolean show) {
            // INVISIBLE keeps the divider's space, so the last row keeps the same height as the
            // others.
            divider.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onBind(Organization organization) {
            // Rebinding swaps in the presenter for this organization and registers this holder as
            // its viewer; the previous presenter stays cached in the adapter.
            presenter = getPresenter(organization);
            presenter.bindViewer(this);
        }
    }
}
