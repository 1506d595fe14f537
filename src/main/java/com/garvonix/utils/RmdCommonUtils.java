package com.garvonix.utils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garvonix.models.QuickPromotion;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;

public class RmdCommonUtils {

    /**
     * Shows the dialog unless a fragment with the same tag is already shown. Nothing happens for a
     * missing or finishing activity, or, without allowStateLoss, once the activity's state is saved.
     */
    public static void showDialogIfDoesNotExist(@Nullable FragmentActivity activity, DialogFragment dialog,
                                                @Nullable String tag, boolean allowStateLoss) {
        if (activity == null || activity.isFinishing() || dialog == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (tag != null && manager.findFragmentByTag(tag) != null) {
            return;
        }
        if (manager.isStateSaved()) {
            if (!allowStateLoss) {
                return;
            }
            manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            dialog.show(manager, tag);
        }
    }

    /**
     * Shows the quick promotion as a confirmation dialog (its texts, buttons and image as
     * ConfirmationDialogFragment.Builder.fromQP sets them), the buttons answering to listener.
     * Nothing happens while another confirmation dialog is shown or once the state is saved.
     */
    public static void showQuickPromotion(QuickPromotion quickPromotion, @Nullable FragmentActivity activity,
                                          ConfirmationDialogFragment.UserSelectionListener listener) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment.Builder("QuickPromotionModal")
                .fromQP(quickPromotion)
                .build(listener);
        showDialogIfDoesNotExist(activity, dialog, ConfirmationDialogFragment.TAG, false);
    }
}
