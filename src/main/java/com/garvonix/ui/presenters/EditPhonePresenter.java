/*
 * Keeps the phone number being edited, shows the next button only while the trimmed number is
 * non-empty, and on next posts an SMS verification request for it. On success the viewer moves to
 * the verify-phone step with the number that was sent; on failure it shows the network error. The
 * isPostRequestRunning flag blocks a second post until one of the two callbacks has run.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.viewers.EditPhoneViewer;

import java.util.Map;

public class EditPhonePresenter extends BasePresenter<EditPhoneViewer> {
    /**
     * Never null: the constructor turns a null current number into an empty string, and every
     * stored value is trimmed first.
     */
    @NonNull
    private String number;
    /**
     * Set before the post and cleared in both callbacks, so repeated taps during a request send
     * nothing.
     */
    private boolean isPostRequestRunning = false;

    public EditPhonePresenter(@Nullable String currentNumber) {
        super(EditPhoneViewer.class);
        this.number = currentNumber == null ? "" : currentNumber.trim();
    }

    @Override
    public void initialize() {
        // no-op
    }

    @Override
    public void cleanup() {
        // no-op
    }

    @Override
    protected void doUpdateView() {
        viewer().setPhoneNumber(number);
        // A full view refresh sets the button without animation; only typing in
        // onPhoneNumberChanged animates it.
        updateNextButton(false);
    }

    public void onPhoneNumberChanged(String number) {
        this.number = number.trim();
        updateNextButton(true);
    }

    private void updateNextButton(boolean animate) {
        // Because number is trimmed, input of only spaces, such as "   ", becomes "" and hides the
        // button.
        boolean shouldShowNext = !number.isEmpty();
        viewer().showNextButton(shouldShowNext, animate);
    }

    public void onNextPressed() {
        if (!isPostRequestRunning) {
            isPostRequestRunning = true;
            final String requestedNumber = number;

            API.v2().devices().postSMSVerification(
                    requestedNumber,
                    new RemindRequest.OnResponseSuccessListener<Map>() {
                        @Override
                        public void onResponseSuccess(
                                int statusCode, Map returnedObject, RmdBundle additionalData) {
                            isPostRequestRunning = false;
                            // Passes the number the request was sent for, so edits made during the
                            // request are not passed on.
                            viewer().goToVerifyPhone(requestedNumber);
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException error) {
                            // Clearing the flag here lets the user press next again to retry after
                            // the error is shown.
                            isPostRequestRunning = false;
                            viewer().showNetworkError(error);
                        }
                    }
            );
        }
    }
}
