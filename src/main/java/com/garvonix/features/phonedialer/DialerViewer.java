/*
 * Callbacks the dialer presenter uses to drive its screen: action bar, dialed number, continue
 * button, choosing a school by sheet or full list, the two outcomes of a call interstitial or a
 * direct-add flow, and an under-13 error.
 */
package com.garvonix.features.phonedialer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.models.RelatedUser;
import com.garvonix.shared.models.SingleSelectionItem;

import java.util.ArrayList;

public interface DialerViewer {

    void updateActionBar();

    void updateNumber(@NonNull String number);

    void showContinueButton(boolean visible, boolean animate);

    void showBottomSheet(String phoneNumber);

    void showAllSchools(ArrayList<SingleSelectionItem<Organization>> schools);

    /**
     * phoneNumber is the dialed number, which the call interstitial hands to the phone's dialer.
     */
    void showCallInterstitial(@NonNull RelatedUser relatedUser, @CallInterstitialPresenter.ToastType int toastType, @NonNull String phoneNumber);

    /**
     * suggestedClass may be null; both values go into the direct-add screen's arguments.
     */
    void showDirectAdd(@Nullable Group suggestedClass, @NonNull String phoneNumber);

    void showUnder13Error(String name);
}
