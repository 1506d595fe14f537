/*
 * Fetches experiment variables from an external API on its own host, not getBaseUrl, and caches
 * them in shared preferences. getExperimentVariables builds the query URL, optionally adds the
 * current user, and queues a RemindRequest. Its parse callback stores the first response entry's
 * variable map as JSON under "experiments" in EXPERIMENT_PREFS.
 */
package com.garvonix.network.impl;

import android.os.Bundle;

import com.android.volley.NetworkResponse;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.model.Vars;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.api.ExperimentOperations;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.HashMap;

public class ExperimentsOperationsImpl extends RemindOperations implements ExperimentOperations
{
    public ExperimentsOperationsImpl(RestDispatcher restDispatcher)
    {
        super(restDispatcher);
    }

    @Override
    public void getExperimentVariables(final RemindRequest.OnResponseSuccessListener<Vars> responseListener,
                                       RemindRequest.OnResponseFailListener errorListener)
    {
        // NOTE this is a leanplum api call, thus different url requirements
        long userId = UserUtils.getUserId();
        String url = "https://www.leanplum.com/api?includeDefaults=true" +
                "&appId=" + TeacherApp.getInstance().getString(R.string.leanplum_app_id)
                + "&clientKey=" + TeacherApp.getInstance().getString(R.string.leanplum_client_key)
                + "&apiVersion=1.0.6&action=getVars";

        // A user id of -1 leaves the userId parameter out; any other value, e.g. 123, appends
        // "&userId=123".
        if(userId != -1)
        {
            url += "&userId=";
            url += userId;
        }

        RemindRequest<Vars> request = new RemindRequest<Vars>(url, Vars.class, new RemindRequest.OnResponseReadyListener<Vars>()
        {
            @Override
            public Bundle onResponseParsed(Vars returnedObject, NetworkResponse response) throws Exception
            {
                // Only the first entry of the response list is read. A null object, a null or
                // empty list, a null first entry or a null vars map all leave the stored
                // experiments untouched, and Bundle.EMPTY is returned either way.
                if (returnedObject != null && returnedObject.getResponse() != null &&
                        !returnedObject.getResponse().isEmpty())
                {
                    Vars.VarsResponse varsResponse = returnedObject.getResponse().get(0);
                    if(varsResponse != null)
                    {
                        HashMap<String,Object> vars = varsResponse.getVars();
                        if(vars != null)
                        {
                            // The whole map becomes one JSON string that overwrites any earlier
                            // value under this key.
                            SharedPrefUtils.EXPERIMENT_PREFS.putString("experiments", JsonUtils.stringFromObject(vars));
                        }
                    }
                }
                return Bundle.EMPTY;
            }
        }, responseListener, errorListener);
        // Unlike the other operations here, this request is queued with the UNBLOCKING_FORCED mode
        // rather than the default addToRequestQueue overload.
        addToRequestQueue(request, RemindOperations.Enqueue.UNBLOCKING_FORCED);
    }
}
