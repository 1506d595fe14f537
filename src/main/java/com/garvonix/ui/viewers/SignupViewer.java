package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.presenters.SignUpPresenter;

import java.util.List;

public interface SignupViewer {

    void showSignIn();

    void showProgressBar(boolean show);

    void finishSignUp();

    void showNetworkError(RemindRequestException e);

    /**
     * Receives the full fragment list together with the phone number still to verify.
     */
    void setFragments(List<SignUpPresenter.FragmentHolder> fragments, String phoneNumberToVerify);

    void goToScreen(int page);
}
