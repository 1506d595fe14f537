package com.garvonix.ui.presenters;

import android.os.Bundle;

import com.garvonix.R;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.User;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.TwoWaySettingsViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the 2way messaging settings
 */
public class TwoWaySettingsPresenter extends BasePresenter<TwoWaySettingsViewer> {
    private boolean isPatching = false;
    /**
     * Starts from the stored preference, so the toggle matches it before any patch.
     */
    private boolean twoWayMessagingEnabled = SharedPrefUtils.USER_PREFS.getBoolean("two_way_messaging");

    /*
     Initialize the presenter to make use of the TwoWaySettingsViewer interface
     */
    public TwoWaySettingsPresenter(){
        super(TwoWaySettingsViewer.class);
    }

    @Override
    public void cleanup() {}

    @Override
    public void initialize() {}

    @Override
    protected void doUpdateView() {
        // Show the correct two way messaging button based on machine current status
        viewer().setTwoWayMessagingButtonCheck(twoWayMessagingEnabled);

        viewer().showProgressBar(isPatching);
    }

    /**
     * Turns on two way messaging for this user
     */
    public void onTwoWayClicked() {
        //ignore clicks while a patch is running
        if(!isPatching){
           updatePrefs(true);
        }
    }

    /**
     * Turns off two way messaging for this user
     */
    public void onOneWayClicked() {
        //ignore clicks while a patch is running
        if(!isPatching){
            updatePrefs(false);
        }
    }

    /**
     * Updates the two way messaging preference for this user
     */
    private void updatePrefs(final boolean setTwoWay){
        // The toggle is updated optimistically; wasTwoWay is kept so a failed patch can restore
        // it.
        final boolean wasTwoWay = twoWayMessagingEnabled;
        twoWayMessagingEnabled = setTwoWay;
        isPatching = true;

        // Shows the new toggle state and the progress bar before the request returns.
        updateView();

        HashMap<String, Object> data = new HashMap<>();
        data.put("two_way_messaging", setTwoWay);

        //send the patch to the server
        API.getInstance().getV2().user().patchUserPreferences(UserUtils.getUserId(), data, true, new RemindRequest.OnResponseSuccessListener<User>() {
            @Override
            public void onResponseSuccess(int responseCode, User data, Bundle bundle) {
                isPatching = false;

                // re-read the stored preference
                twoWayMessagingEnabled = SharedPrefUtils.USER_PREFS.getBoolean("two_way_messaging");
                updateView();

                // The bulk update prompt only appears after a successful patch.
                viewer().promptForBulkUpdate();
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(int responseCode, ApiErrorCode errorCode, String errorString, Map<String, String> invalidFields) {
                isPatching = false;
                twoWayMessagingEnabled = wasTwoWay;
                updateView();
                viewer().showMessage(ResUtil.getString(R.string.rest_service_failure_message));
            }
        });
    }

    public void doBulkUpdateClicked(){
        isPatching = true;
        // Only the progress bar is refreshed; the toggle is left as it is.
        refreshProgressBar();

        // The state follows the current toggle; enabled sends "open", disabled sends
        // "replies_disabled".
        String state = "replies_disabled";
        if(twoWayMessagingEnabled){
            state = "open";
        }
        API.v2().chat().bulkSetChatState(state, new RemindRequest.OnResponseSuccessListener<Void>() {
            @Override
            public void onResponseSuccess(int responseCode, Void caller, Bundle bundle) {
                isPatching = false;
                refreshProgressBar();
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(int responseCode, ApiErrorCode errorCode, String errorString, Map<String, String> invalidFields) {
                isPatching = false;
                refreshProgressBar();
                viewer().showMessage(ResUtil.getString(R.string.rest_service_failure_message));
            }
        });

    }


    private void refreshProgressBar(){ viewer().showProgressBar(isPatching);}

    public void cancelBulkUpdate(){
        // Leaves without changing existing chats.
        viewer().leaveFragment();
    }
}
