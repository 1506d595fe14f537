package com.garvonix.ui.fragments;

/**
 * A host that hears when one of its dialogs is dismissed.
 */
public interface DialogDismissListener {

    void onDismissDialog();
}
