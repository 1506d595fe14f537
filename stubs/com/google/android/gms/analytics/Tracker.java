// Stand-in for play-services-analytics's com.google.android.gms.analytics.Tracker: the analytics
// service is not rebuilt, so hits are written to logcat with the current screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        Log.d("Tracker", hit.toString());
    }
}
