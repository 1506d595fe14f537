/*
 * Shows the leads returned by the API, lets the user choose which uninvited ones to invite, and
 * posts the invites. initialize starts a leads request and, separately, a lookup of the user's
 * primary org class. The leads callback fills the selection and the row wrappers, then loads the
 * organizations for those leads; each async result is stored in a field and followed by
 * updateView. selectedIds is the shared state: clicks and deselect-all change it, then
 * updateDataWrappers rebuilds the rows before doUpdateView pushes rows, heading, counts and
 * buttons to the viewer. The screen closes on an empty or failed lead load and right after invites
 * are sent.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.common.collect.Lists;
import com.garvonix.R;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.Group;
import com.garvonix.model.Lead;
import com.garvonix.model.Organization;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.PromptPrefs;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.TymkDataWrapper;
import com.garvonix.ui.viewers.TYMKViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TYMKPresenter extends BasePresenter<TYMKViewer> {
  /**
   * Set once from selectedIds.size() right after the first selectAllLeads, so it equals the number
   * of uninvited lead ids; later toggles do not change it, and it is reported as "total" in
   * tracking.
   */
  private int visibleCount;
  /**
   * Ids of the leads currently checked; only uninvited leads are added by selectAllLeads, and
   * onInviteClicked sends exactly this set.
   */
  @NonNull
  private Set<Long> selectedIds = new HashSet<>();
  @NonNull
  private List<Lead> leads = new ArrayList<>();
  @NonNull
  private List<Organization> orgs = new ArrayList<>();
  @NonNull
  private List<TymkDataWrapper> wrappers = new ArrayList<>();
  /**
   * Passed unchanged to the invite request and to the tracking metadata.
   */
  private String trigger;
  /**
   * Stays null until the org class loader returns non-null data; it gates the direct-add button
   * and onDirectAddClicked.
   */
  private Group group;

  public TYMKPresenter(String forTrigger) {
    super(TYMKViewer.class);
    trigger = forTrigger;
  }

  @Override public void initialize() {
    PromptPrefs.dismissPrompt("6.11.tymk_modal");
    API.v2().leads()
      .getLeads(new RemindRequest.OnResponseSuccessListener<Lead[]>() {
        @Override public void onResponseSuccess(int statusCode, Lead[] data, Bundle additionalData) {
          // With no leads the screen closes at once, so no organizations are loaded and no view
          // event is sent.
          if (data.length == 0) {
            onCloseClicked();
            return;
          }
          leads = Lists.newArrayList(data);
          // The selection must be filled before visibleCount is read below and before the wrappers
          // are built.
          selectAllLeads();
          // The HashSet collapses duplicates, so three leads from two organizations request two
          // organizations.
          HashSet<Long> orgIds = new HashSet<>();
          for (Lead lead : leads) {
            orgIds.add(lead.getOrgId());
          }
          // This loads asynchronously; until it returns, orgs is empty and the heading uses the
          // generic text.
          Loaders.make()
            .organizationsFor(orgIds.toArray(new Long[0]), new CallBack<List<Organization>>() {
              @Override public void onDataLoaded(List<Organization> data) {
                orgs = data;
                updateView();
              }
            })
            .runOneTimeOnly();
          visibleCount = selectedIds.size();
          updateDataWrappers();
          updateView();
          viewer().sendViewEvent();
        }
      }, new RemindRequest.OnResponseFailListener() {
        @Override public void onResponseFail(RemindRequestException error) {
          Crash.assertError("Unable to retrieve leads for TYMK. Closing. %s", error);
          onCloseClicked();
        }
      });
    // Runs alongside the leads request, and only when the primary org id is present and positive.
    Long orgId = UserUtils.getPrimaryOrganizationId();
    if (orgId != null && orgId > 0) {
      Loaders.make().orgClassFor(orgId, new CallBack<Group>() {
        @Override public void onDataLoaded(Group data) {
          if (data != null) {
            group = data;
            updateView();
          }
        }
      }).runOneTimeOnly();
    }
  }

  private void selectAllLeads() {
    for (Lead lead : leads) {
      if (!lead.isInvited()) {
        selectedIds.add(lead.getId());
      }
    }
  }

  /**
   * Toggles the clicked lead's id in the selection, then rebuilds the wrappers so the row's check
   * state and the counts shown match.
   */
  OnItemClickListener<Lead> onItemClickListener = new OnItemClickListener<Lead>() {
    @Override public void onItemClick(Lead item) {
      if (selectedIds.contains(item.getId())) {
        selectedIds.remove(item.getId());
      } else {
        selectedIds.add(item.getId());
      }
      updateDataWrappers();
      updateView();
    }
  };

  /**
   * Builds one row per uninvited lead, checked when its id is selected; invited leads never get a
   * row. The last row loses its divider, and the isEmpty guard keeps get(-1) from running when
   * every lead is invited.
   */
  private void updateDataWrappers() {
    List<TymkDataWrapper> result = new ArrayList<>(leads.size());
    for (Lead lead : leads) {
      if (!lead.isInvited()) {
        result.add(TymkDataWrapper.makeLeadItem(lead, selectedIds.contains(lead.getId()), onItemClickListener));
      }
    }
    if (!result.isEmpty()) {
      result.get(result.size() - 1).setDivider(false);
    }
    wrappers = result;
  }

  @Override protected void doUpdateView() {
    injectEventMetadata();
    viewer().showLeads(wrappers);
    // Zero orgs, or two or more, give the generic heading; exactly one org puts that
    // organization's name into the heading.
    if (orgs.size() != 1) {
      viewer().setH1(ResUtil.getString(R.string.share_remind_with_teachers));
    } else {
      viewer().setH1(ResUtil.getString(R.string.share_remind_with_teachers_at_s, orgs.get(0).getName()));
    }
    viewer().updateDeselectionText(selectedIds.size());
    viewer().updateInviteText(ResUtil.getString(R.string.invite));
    // Invite is enabled only while at least one lead is selected.
    viewer().setInviteEnabled(!selectedIds.isEmpty());
    viewer().setDirectAddVisibility(group != null && group.getId() > 0);
  }

  @Override public void cleanup() {

  }

  public void onCloseClicked() {
    viewer().close();
  }

  public void onHelpClicked() {
    viewer().showTooltip(ResUtil.getString(R.string.tymk_legal));
  }

  /**
   * Works as a toggle: with nothing selected it reselects every uninvited lead, otherwise it
   * clears the whole selection.
   */
  public void onDeselectAllClicked() {
    if (selectedIds.isEmpty()) {
      selectAllLeads();
    } else {
      selectedIds.clear();
    }
    updateDataWrappers();
    updateView();
  }

  /**
   * The request is not awaited; the screen closes straight after. Only the failure path runs code,
   * passing the status code to Crash.assertEquals against 599.
   */
  public void onInviteClicked() {
    API.v2().leads().postLeadsInvite(
      selectedIds.toArray(new Long[selectedIds.size()]),
      null,
      trigger,
      null,
      new RemindRequest.OnResponseFailListener() {
        @Override public void onResponseFail(RemindRequestException error) {
          Crash.assertEquals(599, error.getStatusCode(), "P0 if > 100 reports: API error posting leads %s", error);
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
   * Sends both counts as strings: "total" is the count fixed at load, "selected" is the current
   * selection size.
   */
  public void injectEventMetadata() {
    ArrayMap<String, Object> properties = new ArrayMap<>();
    properties.put("total", String.valueOf(visibleCount));
    properties.put("selected", String.valueOf(selectedIds.size()));
    properties.put("trigger", trigger);
    viewer().injectTrackingMetadata(properties);
  }
}
