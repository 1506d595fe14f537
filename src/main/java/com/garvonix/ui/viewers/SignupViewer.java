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
     * Receives the full fragment list together with the tag of the current one.
     */
    void setFragments(List<SignUpPresenter.FragmentHolder> fragments, String currentTag);

    void goToScreen(int page);
}
