/*
 * Owns the lead-invite screen state: it loads leads, selects every uninvited one, and asks the
 * repo for the leads' organizations and the user's staff class in parallel. Every change rebuilds
 * the row wrappers and then calls updateView, whose doUpdateView pushes metadata, list, header and
 * button states to the viewer. Inviting posts the selected ids and closes at once.
 */
package com.garvonix.features.tymk;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.common.collect.Lists;
import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.Crash;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.Lead;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.sharedprefs.PromptPrefs;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.TymkDataWrapper;
import com.garvonix.users.UserWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TYMKPresenter extends BasePresenter<TYMKViewer> {

    TYMKRepo repo;

    /**
     * Ids of checked leads. selectAllLeads adds only uninvited leads, and only uninvited rows are
     * shown, so clicks touch only those ids.
     */
    @NonNull Set<Long> selectedIds = new HashSet<Long>();

    /**
     * Full server list, including invited leads. It is filtered again in every updateDataWrappers
     * call.
     */
    @NonNull List<Lead> leads = new ArrayList<Lead>();
    /**
     * Filled asynchronously; the header names the organization only when this list holds exactly
     * one entry.
     */
    @NonNull List<Organization> orgs = new ArrayList<Organization>();
    /**
     * Rebuilt only by updateDataWrappers, so selection changes must call it before updateView or
     * the list shows stale checkmarks.
     */
    @NonNull private List<TymkDataWrapper> wrappers = new ArrayList<TymkDataWrapper>();
    private String trigger;
    /**
     * Stays null until the staff class loads, and direct add is hidden and ignored while it is
     * null or has a non-positive id.
     */
    private Group group;

    /**
     * Count of uninvited leads taken right after the first select-all, reported as "total".
     */
    int visibleCount;

    /**
     * Toggles the row's id, then rebuilds wrappers before redrawing so the row's check state
     * follows the set.
     */
    OnItemClickListener<Lead> onItemClickListener = new OnItemClickListener<Lead>() {
        @Override
        public void onItemClick(Lead item) {
            if (selectedIds.contains(item.getId())) {
                selectedIds.remove(item.getId());
            } else {
                selectedIds.add(item.getId());
            }

            updateDataWrappers();
            updateView();
        }
    };

    public TYMKPresenter(TYMKRepo repo, String trigger) {
        super(TYMKViewer.class);
        this.repo = repo;
        this.trigger = trigger;
    }

    @Override
    public void initialize() {

        // Dismiss the prompt in case the user backgrounds the app while the modal is open
        PromptPrefs.getInstance().dismissPrompt("6.11.tymk_modal");

        V2.getInstance().leads().getLeads(new RemindRequest.OnResponseSuccessListener<Lead[]>() {
            @Override
            public void onResponseSuccess(int statusCode, Lead[] leads, RmdBundle bundle) {

                // An empty result closes the screen without drawing anything.
                if (leads.length == 0) {
                    onCloseClicked();
                    return;
                }
                // Copied into a mutable list.
                TYMKPresenter.this.leads = Lists.newArrayList(leads);

                // Select all of the leads
                selectAllLeads();

                // Org ids are deduplicated; leads in orgs 5, 5 and 9 request only {5, 9}.
                HashSet<Long> orgIdSet = new HashSet<Long>();
                for (Lead lead : TYMKPresenter.this.leads) {
                    orgIdSet.add(lead.getOrgId());
                }
                // Runs after the first draw; its callback swaps in the orgs and redraws so the
                // header can name a single organization.
                repo.getOrgsForIds(orgIdSet.toArray(new Long[]{}), orgs -> {
                    TYMKPresenter.this.orgs = orgs;
                    updateView();
                });

                // Record the total number of resulting leads
                visibleCount = selectedIds.size();

                updateDataWrappers();
                updateView();

                // send view event
                viewer().sendViewEvent();
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException exception) {
                Crash.assertError("Unable to retrieve leads for TYMK. Closing. %s", exception);
                onCloseClicked();
            }
        });

        // Requested independently of the leads; only a positive primary organization id triggers
        // the lookup.
        Long primaryOrgId = UserWrapper.getInstance().getPrimaryOrganizationId();
        if (primaryOrgId != null && primaryOrgId > 0) {
            repo.getStaffClassForOrg(primaryOrgId, group -> {
                if (group != null) {
                    this.group = group;
                    updateView();
                }
            });
        }
    }

    @Override
    public void cleanup() {
    }

    /**
     * Adds to the current set without clearing it; already-invited leads are never selected.
     */
    final void selectAllLeads() {
        for (Lead lead : leads) {
            if (!lead.isInvited()) {
                selectedIds.add(lead.getId());
            }
        }
    }

    final void updateDataWrappers() {

        List<TymkDataWrapper> list = new ArrayList<>(leads.size());

        // Create a single list of data wrappers
        for (Lead lead : leads) {
            if (!lead.isInvited()) {
                // Invited leads get no row.
                list.add(TymkDataWrapper.makeLeadItem(lead, selectedIds.contains(lead.getId()), onItemClickListener));
            }
        }

        // Remove the divider on the last item
        if (!list.isEmpty()) {
            TymkDataWrapper last = list.get(list.size() - 1);
            last.setDivider(false);
        }

        wrappers = list;
    }

    @Override
    protected void doUpdateView() {
        injectEventMetadata();
        viewer().showLeads(wrappers);

        // Zero or several organizations fall back to the generic header.
        if (orgs.size() != 1) {
            viewer().setH1(ResourcesWrapper.get().getString(R.string.share_remind_with_teachers));
        } else {
            viewer().setH1(ResourcesWrapper.get().getString(R.string.share_remind_with_teachers_at_s, orgs.get(0).getName()));
        }

        viewer().updateDeselectionText(selectedIds.size());

        viewer().updateInviteText(ResourcesWrapper.get().getString(R.string.invite));
        // Invite is disabled whenever nothing is selected.
        viewer().setInviteEnabled(!selectedIds.isEmpty());
        viewer().setDirectAddVisibility(group != null && group.getId() > 0);
    }

    public void onCloseClicked() {
        viewer().close();
    }

    public void onHelpClicked() {
        viewer().showTooltip(ResourcesWrapper.get().getString(R.string.tymk_legal));
    }

    public void onDeselectAllClicked() {
        // With nothing selected the button selects all uninvited leads again, otherwise it clears
        // the selection.
        if (selectedIds.isEmpty()) {
            selectAllLeads();
        } else {
            selectedIds.clear();
        }

        updateDataWrappers();
        updateView();
    }

    public void onInviteClicked() {
        // The invite request is not awaited: the screen closes right after it is sent, and a
        // failure is only reported through Crash.assertEquals on its status code.
        V2.getInstance().leads().postLeadsInvite(
                selectedIds.toArray(new Long[selectedIds.size()]),
                null,
                trigger,
                null,
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException exception) {
                        Crash.assertEquals(599, exception.getStatusCode(), "P0 if > 100 reports: API error posting leads %s", exception);
                    }
                });

        onCloseClicked();
    }

    public void onDirectAddClicked() {
        if (group != null && group.getId() > 0) {
            viewer().goToDirectAdd(group.getId(), group.getName());
        }
    }

    /**
     * Values are stored as strings; trigger may be null if the presenter got none.
     */
    public void injectEventMetadata() {
        ArrayMap<String, Object> eventMetadata = new ArrayMap<>();
        eventMetadata.put("total", String.valueOf(visibleCount));
        eventMetadata.put("selected", String.valueOf(selectedIds.size()));
        eventMetadata.put("trigger", trigger);
        viewer().injectTrackingMetadata(eventMetadata);
    }
}
