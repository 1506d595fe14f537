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

    void updateAmountPerPerson(@NonNull String text, boolean visible);

    void updateNextButton(String text);

    /**
     * isTotal tells whether amount is the total or the per-person value.
     */
    void onAmountEntered(int amount, boolean isTotal);

    void setToggle(boolean isTotal);
}
