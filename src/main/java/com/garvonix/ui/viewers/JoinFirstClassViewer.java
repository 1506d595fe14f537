package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

/**
 * Step for joining a first class. Each show flag controls one element of the view independently.
 */
public interface JoinFirstClassViewer {
    /**
     * The animate flag chooses between an animated and an immediate change of visibility.
     */
    void showNextButton(boolean show, boolean animate);

    void showProgressBar(boolean show);

    void showCreateClass(boolean show);

    void showSearchClass(boolean show);

    void showDivider(boolean show);

    void goToCreateClass();

    void goToSearchClass();

    void showNetworkError(RemindRequestException ex);

    void onJoinClassSubmitted();
}
