/*
 * Manages per-class chat settings for a viewer passed in at construction. It loads the groups once
 * and keeps them in memory. It sends a patch for a single switch, or for every group still closed
 * to chats, and redraws the list with a flag saying whether any group still has chats off.
 * initialGroupsLoad must finish before the switch or enable-all actions, because they read the
 * loaded list.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;

import com.garvonix.TeacherApp;
import com.garvonix.loaders.GroupsLoader;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Availability;
import com.garvonix.model.Group;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.ChatSettingsViewer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Deprecated
public class ChatSettingsPresenter {
	private ChatSettingsViewer viewer;
	private List<Group> groups;

	public ChatSettingsPresenter(ChatSettingsViewer viewer) {
		this.viewer = viewer;
	}

	public void initialGroupsLoad() {
		GroupsLoader groupsLoadTask = new GroupsLoader(TeacherApp.getAppContext().getContentResolver()) {
			@Override
			protected void onPostExecute(List<Group> result) {
				groups = result;
				// The second argument is true while at least one group still has subscriber chats
				// off.
				viewer.redrawGroupsList(result, !isAllGroupsEnabledForChat());
			}
		};

		groupsLoadTask.execute();
	}

	public void officeHoursOn(List<Availability> availabilities) {
		viewer.updateOfficeHoursButton(availabilities);
	}

	public void officeHoursRestored(List<Availability> availabilities) {
		viewer.updateOfficeHoursButton(availabilities);
	}

	public void switchButtonClicked(Long groupId, final int position, boolean isChecked) {
		// The patch body carries only the chat flag; the group id travels separately.
		final Group group = new Group();
		group.setSubscriberInitiatedChats(isChecked);

		API.v2().classes().patchGroup(groupId, group, new RemindRequest.OnResponseSuccessListener<Group>() {
			@Override
			public void onResponseSuccess(int response, Group groupResponse, Bundle args) {
				// position indexes the loaded list, and the local group takes the value the server
				// returned rather than isChecked.
				groups.get(position).setSubscriberInitiatedChats(groupResponse.isSubscriberInitiatedChats());
				viewer.updateSwitchState(position, !isAllGroupsEnabledForChat());
			}
		}, new RemindRequest.OnResponseFailListener() {
			@Override
			public void onResponseFail(int response, ApiErrorCode apiError, String errorMessage, Map<String, String> headers) {
				// On failure the switch at that position is reverted and the error is passed on;
				// the local list was not changed for this request.
				viewer.revertSwitchStateDueNetworkFailure(position);
				viewer.onResponseFail(response, apiError, errorMessage, headers);
			}
		});
	}

	private boolean isAllGroupsEnabledForChat() {
		for (Group group : groups) {
			if (!group.isSubscriberInitiatedChatsPrimitive()) {
				return false;
			}
		}

		return true;
	}

	public void enableChatForAll() {
		Set<Group> groupsToPatch = new HashSet<Group>();
		final List<Group> changedGroups = new ArrayList<Group>();
		for (int i = 0; i < groups.size(); i++) {
			Group group = groups.get(i);

			// Only groups currently closed to chats are patched, so repeated calls send nothing
			// new.
			boolean couldChatBefore = group.isSubscriberInitiatedChatsPrimitive();
			if (!couldChatBefore) {
				// A fresh Group holding just the id and the flag is sent, rather than the full
				// local object.
				Group tempGroup = new Group();
				tempGroup.setId(group.getId());
				tempGroup.setSubscriberInitiatedChats(true);

				// The local group is updated before the request, so the list redraws as enabled at
				// once; the group is recorded in case it must be reverted.
				group.setSubscriberInitiatedChats(true);
				changedGroups.add(group);

				groupsToPatch.add(tempGroup);
			}
		}

		// When every group already allows chats, no request is sent and nothing is redrawn.
		if (!groupsToPatch.isEmpty()) {
			viewer.redrawGroupsList(groups, isAllGroupsEnabledForChat() ? false : true);

			// No success listener is given; only a failure acts, setting each changed group back
			// to false and redrawing.
			API.v2().classes().patchGroups(groupsToPatch, null, new RemindRequest.OnResponseFailListener() {
				@Override
				public void onResponseFail(int response, ApiErrorCode apiError, String errorMessage, Map<String, String> headers) {
					for (Group changed : changedGroups) {
						changed.setSubscriberInitiatedChats(false);
					}
					viewer.redrawGroupsList(groups, !isAllGroupsEnabledForChat());
					viewer.onResponseFail(response, apiError, errorMessage, headers);
				}
			});
		}
	}

	public void onOfficeHoursButtonClicked() {
		viewer.onOfficeHoursButtonClicked();
	}
}
