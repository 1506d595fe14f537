/*
 * Callbacks the join-first-class presenter drives: showing search, create, divider, Next and
 * progress, navigating away, reporting the join and showing network errors.
 */
package com.garvonix.features.onboarding.joinfirstclass;

import com.garvonix.network.RemindRequestException;

public interface JoinFirstClassViewer {

    void showSearchClass(boolean visible);

    void goToSearchClass();

    void showCreateClass(boolean visible);

    void goToCreateClass();

    void showNextButton(boolean visible, boolean animate);

    void showProgressBar(boolean show);

    void onJoinClassSubmitted();

    void showNetworkError(RemindRequestException error);

    void showDivider(boolean visible);
}
