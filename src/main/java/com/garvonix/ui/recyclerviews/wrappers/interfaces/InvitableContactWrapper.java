/*
 * A device contact row with an added flag and divider behavior.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.model.AndroidContact;

public interface InvitableContactWrapper extends DividerWrapper {
    AndroidContact getContact();
    boolean isAdded();
}
