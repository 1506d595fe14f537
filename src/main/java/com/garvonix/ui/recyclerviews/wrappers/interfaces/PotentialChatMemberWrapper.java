package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.AddableWrapper;

/**
 * A row showing someone who can be added to a chat.
 */
public interface PotentialChatMemberWrapper extends ViewIdWrapper, DividerWrapper, SelectableWrapper,
        AddableWrapper {

    PotentialChatMember getPotentialChatMember();

    OnItemClickListener<PotentialChatMember> getPcmClickListener();
}
