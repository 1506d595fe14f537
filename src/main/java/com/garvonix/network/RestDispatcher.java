/*
 * Serves as the central hub for API traffic: a lazily created singleton that holds the base URLs,
 * the access token manager, three Volley request queues and one instance of each operations
 * implementation. Each implementation is built with this dispatcher, and the add methods are how
 * requests reach the queues. The endpoint is loaded from settings at construction and saved again
 * whenever setEndpoint(String) runs. The main queue can be stopped, restarted and emptied, while
 * the events queue is only created on its first use.
 */
package com.garvonix.network;

import android.app.Application;
import android.content.Context;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.NoCache;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.network.api.ChatOperations;
import com.garvonix.network.api.DevicesOperations;
import com.garvonix.network.api.EventsOperations;
import com.garvonix.network.api.ExperimentOperations;
import com.garvonix.network.api.GroupsOperations;
import com.garvonix.network.api.LeadsOperations;
import com.garvonix.network.api.MessagesOperations;
import com.garvonix.network.api.NotificationsOperations;
import com.garvonix.network.api.SessionOperations;
import com.garvonix.network.api.SettingsOperations;
import com.garvonix.network.api.SubscribersOperations;
import com.garvonix.network.api.SubscriptionsOperations;
import com.garvonix.network.api.UserOperations;
import com.garvonix.network.impl.ChatOperationsImpl;
import com.garvonix.network.impl.DevicesOperationsImpl;
import com.garvonix.network.impl.EventsOperationsImpl;
import com.garvonix.network.impl.ExperimentsOperationsImpl;
import com.garvonix.network.impl.GroupsOperationsImpl;
import com.garvonix.network.impl.LeadsOperationsImpl;
import com.garvonix.network.impl.MessagesOperationsImpl;
import com.garvonix.network.impl.NotificationsOperationsImpl;
import com.garvonix.network.impl.SessionOperationsImpl;
import com.garvonix.network.impl.SettingsOperationsImpl;
import com.garvonix.network.impl.SubscribersOperationsImpl;
import com.garvonix.network.impl.SubscriptionsOperationsImpl;
import com.garvonix.network.impl.UserOperationsImpl;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.utils.SharedPrefUtils;

import java.io.File;

/**
 * Provides operations for communicating with the API.
 */
public class RestDispatcher {

    /**
     * Created in the constructor; the suspend, resume, clear and cancel methods read this field
     * directly, so they rely on it being non-null.
     */
    private RemindRequestQueue requestQueue;
    /**
     * Like the main queue, this is created in the constructor and read directly by
     * cancelAllPendingRequests.
     */
    private RequestQueue unlockingRequestQueue;
    /**
     * Stays null until the first addToEventQueue call, and the cancel and cache-clearing methods
     * never touch it.
     */
    private RequestQueue eventsRequestQueue;
    private AccessTokenManager accessTokenManager;
    private BaseUrl baseUrl;

    private final UserOperations userOperations;
    private final LeadsOperations leadsOperations;
    private final DevicesOperations devicesOperations;
    private final GroupsOperations groupsOperations;
    private final MessagesOperations messagesOperations;
    private final NotificationsOperations notificationsOperations;
    private final SessionOperations sessionOperations;
    private final SubscribersOperations subscribersOperations;
    private final SubscriptionsOperations subscriptionsOperations;
    private final EventsOperations eventsOperations;
    private final SettingsOperations settingsOperations;
    private final ExperimentOperations experimentOperations;
    private final ChatOperations chatOperations;

    /**
     * getInstance is synchronized, so concurrent first calls still create only one shared
     * instance; the constructor is public as well, so separate instances can also be made.
     */
    private static RestDispatcher instance;

    public synchronized static RestDispatcher getInstance() {
        if (instance == null) {
            instance = new RestDispatcher();
        }
        return instance;
    }

    public RestDispatcher() {
        Context context = TeacherApp.getInstance();
        //Load currently set endpoint
        String prefListening = SharedPrefUtils.SETTINGS_PREFS.getString("app_end_point", context.getString(R.string.default_endpoint));
        // A saved value that begins with http is replaced by the default, because
        // setEndpoint(String) adds the scheme and subdomain itself and a full URL would end up
        // with a doubled scheme.
        if (prefListening.startsWith("http")) {
            prefListening = context.getString(R.string.default_endpoint);
        }
        // Runs before the operations objects are built, so baseUrl is already set when they
        // receive this dispatcher; it also writes the chosen endpoint back to settings, which
        // replaces a rejected http value.
        setEndpoint(prefListening);
        // The two cached queues are created and started here; the events queue waits until it is
        // first used.
        unlockingRequestQueue = getUnlockingQueue();
        requestQueue = getRequestQueue();
        accessTokenManager = AccessTokenManager.getInstance();
        // Each implementation receives a dispatcher that is only partly built: the operation
        // fields assigned after it are still null, so its constructor would get null from those
        // getters.
        devicesOperations = new DevicesOperationsImpl(this);
        groupsOperations = new GroupsOperationsImpl(this);
        leadsOperations = new LeadsOperationsImpl(this);
        messagesOperations = new MessagesOperationsImpl(this);
        notificationsOperations = new NotificationsOperationsImpl(this);
        sessionOperations = new SessionOperationsImpl(this);
        subscribersOperations = new SubscribersOperationsImpl(this);
        subscriptionsOperations = new SubscriptionsOperationsImpl(this);
        userOperations = new UserOperationsImpl(this);
        eventsOperations = new EventsOperationsImpl(this);
        settingsOperations = new SettingsOperationsImpl(this);
        experimentOperations = new ExperimentsOperationsImpl(this);
        chatOperations = new ChatOperationsImpl(this);
    }

    /**
     * On the first call this builds the main queue with a disk cache in the app cache's volley
     * folder and a RetryingBasicNetwork over an OkHttpStack, then starts it; later calls return
     * the same queue.
     */
    protected RemindRequestQueue getRequestQueue() {
        if (requestQueue == null) {
            final Application application = TeacherApp.getInstance();
            File cacheDir = new File(application.getCacheDir(), "volley");
            Network network = new RetryingBasicNetwork(new OkHttpStack());
            requestQueue = new RemindRequestQueue(new DiskBasedCache(cacheDir), network);
            requestQueue.start();
        }
        return requestQueue;
    }

    /*
     * An alternate, single-threaded queue used for unlocking requests
     */
    protected RequestQueue getUnlockingQueue() {
        if (unlockingRequestQueue == null) {
            final Application application = TeacherApp.getInstance();
            File cacheDir = new File(application.getCacheDir(), "volley");
            Network network = new RetryingBasicNetwork(new OkHttpStack());
            // The thread-pool argument of 1 gives a single network dispatcher, so requests run one
            // at a time; the cache points at the same volley directory as the main queue.
            unlockingRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network, 1);
            unlockingRequestQueue.start();
        }
        return unlockingRequestQueue;
    }

    /*
     * Event requests should happen in order, and should have no cache.
     */
    protected RequestQueue getEventsQueue() {
        if (eventsRequestQueue == null) {
            Network network = new RetryingBasicNetwork(new OkHttpStack());
            eventsRequestQueue = new RequestQueue(new NoCache(), network, 1);
            eventsRequestQueue.start();
        }
        return eventsRequestQueue;
    }

    public void suspendMainQueue() {
        // Stops the queue only when it is running, and cancels no queued requests itself;
        // clearQueue and cancelAllPendingRequests are what drop them.
        if (!requestQueue.isStopped()) {
            requestQueue.stop();
        }
    }

    public void cancelAllPendingRequests() {
        // A filter that returns true matches every request, so everything in the main and
        // unlocking queues is cancelled, while the events queue is left alone.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        unlockingRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    public void resumeMainQueue() {
        // The isStopped check keeps a running queue from being started a second time.
        if (requestQueue.isStopped()) {
            requestQueue.start();
        }
    }

    public boolean isMainQueueStopped() {
        return requestQueue.isStopped();
    }

    public void clearQueue() {
        // Uses the same match-everything filter as cancelAllPendingRequests but acts on the main
        // queue only.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Goes through getRequestQueue rather than the field, so a missing queue is created on
        // demand.
        getRequestQueue().add(request);
    }

    public <T> void addToUnlockingQueue(Request<T> request) {
        getUnlockingQueue().add(request);
    }

    public <T> void addToEventQueue(RemindRequest<T> request) {
        // Only RemindRequest instances are accepted here, and the first call creates the events
        // queue.
        getEventsQueue().add(request);
    }

    public UserOperations getUserOperations() {
        return userOperations;
    }

    public LeadsOperations getLeadsOperations() {
        return leadsOperations;
    }

    public DevicesOperations getDevicesOperations() {
        return devicesOperations;
    }

    public GroupsOperations getGroupsOperations() {
        return groupsOperations;
    }

    public MessagesOperations getMessagesOperations() {
        return messagesOperations;
    }

    public NotificationsOperations getNotificationsOperations() {
        return notificationsOperations;
    }

    public SessionOperations getSessionOperations() {
        return sessionOperations;
    }

    public SubscribersOperations getSubscribersOperations() {
        return subscribersOperations;
    }

    public SubscriptionsOperations getSubscriptionsOperations() {
        return subscriptionsOperations;
    }

    public EventsOperations getEventsOperations() {
        return eventsOperations;
    }

    public SettingsOperations getSettingsOperations() {
        return settingsOperations;
    }

    public ExperimentOperations getExperimentsOperations() {
        return experimentOperations;
    }

    public ChatOperations getChatOperations() {
        return chatOperations;
    }

    public void clearCache() {
        // Clears only the two disk-cached queues; the events queue uses NoCache and stores
        // nothing.
        getRequestQueue().getCache().clear();
        getUnlockingQueue().getCache().clear();
    }

    public BaseUrl getBaseUrl() {
        return baseUrl;
    }

    public void setAccessTokenManager(AccessTokenManager accessTokenManager) {
        // Replaces the manager that the constructor took from AccessTokenManager.getInstance.
        this.accessTokenManager = accessTokenManager;
    }

    public AccessTokenManager getAccessTokenManager() {
        return accessTokenManager;
    }

    /*
     * Builds the api and events urls for the given endpoint, makes them active and saves the endpoint
     */
    public void setEndpoint(String endPoint) {
        setEndpoint(String.format("https://api.%s", endPoint), String.format("https://events.%s", endPoint));

        SharedPrefUtils.SETTINGS_PREFS.putString("app_end_point", endPoint);
    }

    /*
     * Takes two full urls, one for the base API and one for events
     */
    public void setEndpoint(String apiEndpoint, String eventsEndPoint) {
        // Makes a new BaseUrl each time rather than changing the old one, so a caller holding an
        // earlier getBaseUrl result keeps the old URLs; this overload saves nothing to settings.
        baseUrl = new BaseUrl();

        baseUrl.apiBaseUrl = apiEndpoint;
        baseUrl.eventsBaseUrl = eventsEndPoint;
    }

    /**
     * An inner, non-static class, so each instance holds a reference to the dispatcher that
     * created it; its public fields are set directly by setEndpoint.
     */
    public class BaseUrl {
        public String apiBaseUrl;
        public String eventsBaseUrl;
    }
}
