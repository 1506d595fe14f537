/*
 * Defines the screen operations the presenter drives: the header and lead list, the selection and
 * invite button states, the tooltip, closing, tracking metadata, the screen view event and direct
 * add.
 */
package com.garvonix.features.tymk;

import androidx.collection.ArrayMap;

import com.garvonix.ui.recyclerviews.wrappers.TymkDataWrapper;

import java.util.List;

public interface TYMKViewer {
    void setH1(String newText);
    void showLeads(List<TymkDataWrapper> wrappers);
    void updateDeselectionText(int selectedCount);
    void close();
    void showTooltip(String message);
    void updateInviteText(String inviteText);
    void setInviteEnabled(boolean state);
    void injectTrackingMetadata(ArrayMap<String, Object> trackingMetaData);
    void sendViewEvent();
    void setDirectAddVisibility(boolean visible);
    void goToDirectAdd(long groupId, String groupName);
}
