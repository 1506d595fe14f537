package com.garvonix.ui.viewers;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Amount step of activity creation.
 */
public interface RmdActivityCreationAmountEntryViewer {
    void updateActionBar(String title, int iconResId);

    void updateHeader(@DrawableRes int iconResId, String text);

    void showToggle(boolean show);

    void updateAmountPerPerson(@NonNull String text, boolean forceCursorVisible);

    void updateNextButton(String text);

    /**
     * byRemindEnabled tells whether the use-to-collect toggle is on; the amount is per person.
     */
    void onAmountEntered(int amountPerPerson, boolean byRemindEnabled);

    void setToggle(boolean checkedState);
}
