/*
 * Declares what the title step of activity creation must do: show the action bar, header and hint,
 * prefill the title, enable next, and hand back the entered title.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.DrawableRes;

public interface RmdActivityCreationTitleEntryViewer {
    void updateActionBar(String title, int iconResId);

    void updateHeader(@DrawableRes int iconResId, String text);
    void updateHint(String hint);

    void prefillTitle(String title);

    void updateNextButton(boolean enabled);

    void onTitleEntered(String title);
}
