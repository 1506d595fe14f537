/*
 * Switches the user's two-way messaging preference optimistically. The new value is shown at once,
 * with a progress bar, while the patch runs. Success re-reads the value from UserWrapper and
 * prompts for a bulk update; failure restores the previous value and shows an error.
 * doBulkUpdateClicked then sets the state of every chat to match. isPatching blocks new clicks
 * while a preference patch is in flight.
 */
package com.garvonix.features.settings;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.models.User;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.UserRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.users.UserWrapper;

import java.util.HashMap;

public class TwoWaySettingsPresenter extends BasePresenter<TwoWaySettingsViewer> {
    public static final String TWO_WAY_MESSAGING = "two_way_messaging";
    private UserRepo repo;
    /**
     * Seeded from UserWrapper at construction and replaced optimistically by updatePrefs.
     */
    private boolean twoWayMessagingEnabled;
    private boolean isPatching = false;

    public TwoWaySettingsPresenter(UserRepo repo) {
        super(TwoWaySettingsViewer.class);
        this.repo = repo;
        twoWayMessagingEnabled = UserWrapper.getInstance().isTwoWayMessagingEnabled();
    }

    private void onBulkUpdateSucceeded(int responseCode, Void body, RmdBundle extra) {
        isPatching = false;
        refreshProgressBar();
    }

    private void onBulkUpdateFailed(RemindRequestException rre) {
        isPatching = false;
        refreshProgressBar();
        viewer().showMessage(ResourcesWrapper.get().getString(R.string.rest_service_failure_message));
    }

    private void onPrefsPatched(User user) {
        isPatching = false;
        twoWayMessagingEnabled = UserWrapper.getInstance().isTwoWayMessagingEnabled();
        updateView();
        viewer().promptForBulkUpdate();
    }

    /**
     * previousTwoWayValue is the value captured before the optimistic change, so the checkmark
     * returns to it.
     */
    private void onPrefsPatchFailed(boolean previousTwoWayValue, RemindRequestException rre) {
        isPatching = false;
        twoWayMessagingEnabled = previousTwoWayValue;
        updateView();
        viewer().showMessage(ResourcesWrapper.get().getString(R.string.rest_service_failure_message));
    }

    private void refreshProgressBar() {
        viewer().showProgressBar(isPatching);
    }

    /**
     * The old value is captured before the overwrite so the failure lambda can roll back to it.
     */
    private void updatePrefs(boolean newTwoWaySetting) {
        boolean previousTwoWaySetting = twoWayMessagingEnabled;
        twoWayMessagingEnabled = newTwoWaySetting;
        isPatching = true;
        updateView();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(TWO_WAY_MESSAGING, newTwoWaySetting);

        repo.patchUserPreferences(UserWrapper.getInstance().getUserId(), hashMap, true,
            this::onPrefsPatched, (RemindRequestException rre) -> onPrefsPatchFailed(previousTwoWaySetting, rre));
    }

    @Override
    public void cleanup() {}

    public void cancelBulkUpdate() {
        viewer().leaveFragment();
    }

    public void doBulkUpdateClicked() {
        isPatching = true;
        refreshProgressBar();
        // true maps to "open" and false to "replies_disabled".
        String desiredState = twoWayMessagingEnabled ? "open" : "replies_disabled";
        V2.getInstance().chat()
            .bulkSetChatState(desiredState,
                this::onBulkUpdateSucceeded,
                this::onBulkUpdateFailed);
    }

    @Override
    public void doUpdateView() {
        viewer().setTwoWayMessagingButtonCheck(twoWayMessagingEnabled);
        viewer().showProgressBar(isPatching);
    }

    @Override
    public void initialize() {

    }

    /**
     * Ignored while a patch is running, so two preference patches never overlap.
     */
    public void onOneWayClicked() {
        if (!isPatching) {
            updatePrefs(false);
        }
    }

    public void onTwoWayClicked() {
        if (!isPatching) {
            updatePrefs(true);
        }
    }
}
