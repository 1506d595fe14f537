package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.models.NuxScript;

/**
 * A step of the new-user tour shown as a chat message.
 */
public interface NuxStepChatMessageWrapper extends ViewIdWrapper {

    NuxScript.NuxStep getNuxStep();

    String getSenderName();
}
