/*
 * Describes a divider-capable list item that wraps a device contact and reports whether it was
 * added.
 */
package com.garvonix.features.home.people;

import com.garvonix.models.AndroidContact;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.DividerWrapper;

public interface InvitableContactWrapper extends DividerWrapper {
    boolean isAdded();
    AndroidContact getContact();
}
