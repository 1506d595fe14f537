/*
 * Declares the callbacks for a screen listing leads with an invite action: heading, lead rows,
 * invite text and its enablement, a deselection count, a tooltip, a direct-add route taking a
 * group id and name, and tracking hooks.
 */
package com.garvonix.ui.viewers;

import androidx.collection.ArrayMap;

import com.garvonix.ui.recyclerviews.wrappers.TymkDataWrapper;

import java.util.List;

public interface TYMKViewer {

    void setH1(String h1);

    void showLeads(List<TymkDataWrapper> wrappers);

    void updateInviteText(String inviteText);

    void setInviteEnabled(boolean enabled);

    /**
     * Shows the direct-add option only when visible is true.
     */
    void setDirectAddVisibility(boolean visible);

    void updateDeselectionText(int count);

    void showTooltip(String text);

    void goToDirectAdd(long groupId, String groupName);

    void sendViewEvent();

    void close();

    void injectTrackingMetadata(ArrayMap<String, Object> metadata);
}
