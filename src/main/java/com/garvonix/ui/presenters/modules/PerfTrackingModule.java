package com.garvonix.ui.presenters.modules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.arch.BaseModule;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Times how long a screen takes to show its data, from the start time (or the module's creation)
 * until both the data is loaded and the network request has finished. The timing is sent once,
 * as the event "performance.load_&lt;name&gt;"; an error drops it.
 */
public class PerfTrackingModule extends BaseModule {

    @NonNull
    private final String name;
    private final long startTime;
    @Nullable
    private Long dataLoadedAt;
    @Nullable
    private Long networkFinishedAt;
    private boolean cachedDataIncomplete;
    private boolean done;

    public PerfTrackingModule(@NonNull String name) {
        this(name, null);
    }

    /**
     * @param startTime start of the timing, on {@link CommonUtils#getTimeMillis()}'s clock; null
     *                  starts it now
     */
    public PerfTrackingModule(@NonNull String name, @Nullable Long startTime) {
        this.name = name;
        this.startTime = startTime != null ? startTime : CommonUtils.getTimeMillis();
    }

    /**
     * The screen has data to show. Only the first call counts.
     */
    public void setDataLoaded() {
        if (dataLoadedAt == null) {
            dataLoadedAt = CommonUtils.getTimeMillis() - startTime;
        }
        sendIfComplete();
    }

    /**
     * The network request for the screen's data has finished. Only the first call counts.
     */
    public void setNetworkRequestFinished() {
        if (networkFinishedAt == null) {
            networkFinishedAt = CommonUtils.getTimeMillis() - startTime;
        }
        sendIfComplete();
    }

    /**
     * The cached data was not enough to show the screen, so the network data was waited for.
     */
    public void setCachedDataIncomplete() {
        cachedDataIncomplete = true;
    }

    /**
     * Loading failed; nothing is sent.
     */
    public void setError() {
        done = true;
    }

    private void sendIfComplete() {
        if (done || dataLoadedAt == null || networkFinishedAt == null) {
            return;
        }
        done = true;
        Map<String, Object> properties = new HashMap<>();
        properties.put("data_loaded", dataLoadedAt);
        properties.put("network_finished", networkFinishedAt);
        properties.put("duration", Math.max(dataLoadedAt, networkFinishedAt));
        properties.put("cached_data_incomplete", cachedDataIncomplete);
        RemindEventHelper.sendEvent("performance.load_" + name, properties);
    }

    @Override
    public void updateView() {
        // Nothing to show.
    }
}
