package com.garvonix.ui.activities;

import com.garvonix.models.RelatedUser;

/**
 * A host activity that edits a related user's private note.
 */
public interface OnPrivateNoteListener {

    /** The user asked to edit the note about this user. */
    void onEditPrivateNoteClicked(RelatedUser user);

    /** The note was edited to this text. */
    void onPrivateNoteChanged(String note);
}
