/*
 * Deprecated commands for per-group chat settings, switch states and office hours.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.Availability;
import com.garvonix.model.Group;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;

@Deprecated
public interface ChatSettingsViewer extends RemindRequest.OnResponseFailListener {

    void redrawGroupsList(List<Group> groups, boolean allowChatForAllEnabled);
    void updateSwitchState(int position, boolean enableAllButton);
    /**
     * Reverts by list position, the same kind of index updateSwitchState takes.
     */
    void revertSwitchStateDueNetworkFailure(int position);

    void onOfficeHoursButtonClicked();

    void updateOfficeHoursButton(List<Availability> availabilities);
}
