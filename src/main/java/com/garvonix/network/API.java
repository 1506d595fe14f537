package com.garvonix.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.NoCache;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.singletons.SettingsPrefs;
import com.garvonix.users.AccessTokenManager;
import com.garvonix.users.AccessTokenWrapper;
import com.garvonix.network.api.ReactNativeOperations;
import com.garvonix.network.impl.ReactNativeOperationsImpl;

import java.io.File;

/**
 * The REST dispatcher: it owns the Volley queues (main, unlocking and events), knows the API base
 * url and hands out the V2 operations. The endpoint comes from the settings pref "app_end_point"
 * (a bare host such as "example.org"; calls go to https://api.&lt;endpoint&gt;/ and events to
 * https://events.&lt;endpoint&gt;/).
 */
public class API {

    public static final String SETTINGS_SLOW_MODE = "slow_mode_enabled";

    private static API instance;

    private final Context context;
    private RemindRequestQueue requestQueue;
    private RequestQueue unlockingRequestQueue;
    private RequestQueue eventsRequestQueue;
    private BaseUrl baseUrl;
    private String endpoint;
    private V2 v2;
    private ReactNativeOperations reactNetworkBridge;

    public static synchronized API getInstance() {
        if (instance == null) {
            instance = new API(TeacherApp.Companion.getAppContext());
        }
        return instance;
    }

    /**
     * The V2 operations of the shared dispatcher.
     */
    public static V2 v2() {
        return getInstance().getV2();
    }

    /**
     * The pass-through operations the React Native screens' network bridge sends its requests
     * with, on the shared dispatcher.
     */
    public static synchronized ReactNativeOperations reactNetworkBridge() {
        API api = getInstance();
        if (api.reactNetworkBridge == null) {
            api.reactNetworkBridge = new ReactNativeOperationsImpl(api);
        }
        return api.reactNetworkBridge;
    }

    public static AccessTokenManager getAccessTokenManager() {
        return AccessTokenWrapper.getAccessTokenManager();
    }

    protected API(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String endpoint = getSettings().getString(SettingsPrefs.SETTINGS_ENDPOINT, null);
        // A stored full url is refused; the setting holds a bare host.
        if (endpoint == null || endpoint.length() == 0 || endpoint.startsWith("http")) {
            endpoint = this.context.getString(R.string.default_endpoint);
        }
        setEndpoint(endpoint);
    }

    /** The running application's settings. */
    private SharedPreferences getSettings() {
        return TeacherApp.Companion.getAppContext().getSharedPreferences(SettingsPrefs.SETTINGS_FILENAME, Context.MODE_PRIVATE);
    }

    public synchronized V2 getV2() {
        if (v2 == null) {
            v2 = new V2(this);
        }
        return v2;
    }

    /**
     * Builds the api and events urls for the given endpoint, makes them active and saves it.
     */
    public void setEndpoint(String endPoint) {
        setEndpoint(String.format("https://api.%s", endPoint), String.format("https://events.%s", endPoint));
        getSettings().edit().putString(SettingsPrefs.SETTINGS_ENDPOINT, endPoint).apply();
        endpoint = endPoint;
    }

    /**
     * Takes two full urls, one for the API and one for events; nothing is saved.
     */
    public void setEndpoint(String apiEndpoint, String eventsEndpoint) {
        BaseUrl url = new BaseUrl();
        url.apiBaseUrl = apiEndpoint;
        url.eventsBaseUrl = eventsEndpoint;
        baseUrl = url;
    }

    /**
     * The bare host last given to {@link #setEndpoint(String)}, such as "example.org".
     */
    public String getEndpoint() {
        return endpoint;
    }

    /**
     * The urls of the endpoint setting, read on each call: a new setting (the developer options,
     * a start pointed at another server) applies from the next request, GraphQL included.
     */
    public synchronized BaseUrl getBaseUrl() {
        String setting = getSettings().getString(SettingsPrefs.SETTINGS_ENDPOINT, null);
        if (setting != null && setting.length() > 0 && !setting.startsWith("http") && !setting.equals(endpoint)) {
            setEndpoint(setting);
            NetworkHelper.INSTANCE.resetBaseUrl(setting);
            RemindGraphQLClient.INSTANCE.resetBaseUrl(setting);
        }
        return baseUrl;
    }

    public boolean isSlowModeEnabled() {
        return getSettings().getBoolean(SETTINGS_SLOW_MODE, false);
    }

    public synchronized RemindRequestQueue getRequestQueue() {
        if (requestQueue == null) {
            File cacheDir = new File(context.getCacheDir(), "volley");
            Network network = new RetryingBasicNetwork(new OkHttpStack());
            requestQueue = new RemindRequestQueue(new DiskBasedCache(cacheDir), network);
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * A single-threaded queue for requests that must run one at a time.
     */
    public synchronized RequestQueue getUnlockingQueue() {
        if (unlockingRequestQueue == null) {
            File cacheDir = new File(context.getCacheDir(), "volley");
            Network network = new RetryingBasicNetwork(new OkHttpStack());
            unlockingRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network, 1);
            unlockingRequestQueue.start();
        }
        return unlockingRequestQueue;
    }

    /**
     * Events go out in order and are never cached.
     */
    public synchronized RequestQueue getEventsQueue() {
        if (eventsRequestQueue == null) {
            Network network = new RetryingBasicNetwork(new OkHttpStack());
            eventsRequestQueue = new RequestQueue(new NoCache(), network, 1);
            eventsRequestQueue.start();
        }
        return eventsRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        invalidateCacheForWrite(request);
        getRequestQueue().add(request);
    }

    public <T> void addToUnlockingQueue(Request<T> request) {
        invalidateCacheForWrite(request);
        getUnlockingQueue().add(request);
    }

    public <T> void addToEventQueue(Request<T> request) {
        getEventsQueue().add(request);
    }

    /**
     * A write drops the cached GET answer of its own url, so the next read sees the change.
     */
    private void invalidateCacheForWrite(Request<?> request) {
        if (request.getMethod() != Request.Method.GET) {
            getRequestQueue().getCache().remove(request.getUrl());
        }
    }

    public void suspendMainQueue() {
        if (!getRequestQueue().isStopped()) {
            getRequestQueue().stop();
        }
    }

    public void resumeMainQueue() {
        if (getRequestQueue().isStopped()) {
            getRequestQueue().start();
        }
    }

    public boolean isMainQueueStopped() {
        return getRequestQueue().isStopped();
    }

    public void cancelAllPendingRequests() {
        getRequestQueue().cancelAll(request -> true);
        getUnlockingQueue().cancelAll(request -> true);
    }

    public void clearCache() {
        getRequestQueue().getCache().clear();
        getUnlockingQueue().getCache().clear();
    }

    public static class BaseUrl {
        public String apiBaseUrl;
        public String eventsBaseUrl;
    }
}
