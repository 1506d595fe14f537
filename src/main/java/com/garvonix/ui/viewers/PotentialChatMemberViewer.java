package com.garvonix.ui.viewers;

import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.RelatedUser.Reachability;
import com.garvonix.models.RelatedUser;

/**
 * Row for a possible chat member.
 */
public interface PotentialChatMemberViewer {
    void bindAvatar(RelatedUser relatedUser, boolean disabled);
    void bindDescription(String name, String connectionDescription, String privateNote);
    /**
     * The selection, the state, the already-added flag and the reachability all feed one display call.
     */
    void showMemberState(boolean isSelected, PotentialChatMemberState state, boolean alreadyAdded, Reachability reachability);
    void showDivider(boolean showDivider);
    /**
     * Receives the whole PotentialChatMember, not just an id.
     */
    void potentialChatMemberClicked(PotentialChatMember potentialChatMember);
}
