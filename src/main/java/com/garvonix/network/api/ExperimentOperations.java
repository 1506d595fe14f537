/*
 * Declares one asynchronous call that fetches experiment variables as Vars through success or
 * failure listeners.
 */
package com.garvonix.network.api;

import com.garvonix.model.Vars;
import com.garvonix.network.requests.RemindRequest;

public interface ExperimentOperations {
    void getExperimentVariables(RemindRequest.OnResponseSuccessListener<Vars> onSuccessListener, RemindRequest.OnResponseFailListener onFailListener);
}
