/*
 * Callbacks the group-loading presenter issues once it decides where to go.
 */
package com.garvonix.features.onboarding;

public interface LoadGroupsThenNuxViewer {
    void goToChooseDirectAddOrNuxFragment(long groupId);
    void goToNux();
    void goToFeed();
    void sendTimeoutEvent();
}
