package com.garvonix;

import com.garvonix.features.eventtracking.ViewportTrackingModule;

/**
 * Holds the app-wide viewport tracking module (what announcements were on screen and for how long).
 */
public final class ViewportTrackingWrapper {

    private static ViewportTrackingModule module;

    private ViewportTrackingWrapper() {
    }

    public static synchronized ViewportTrackingModule getViewportTrackingModule() {
        if (module == null) {
            module = new ViewportTrackingModule();
        }
        return module;
    }

    public static synchronized void setViewportTrackingModule(ViewportTrackingModule trackingModule) {
        module = trackingModule;
    }
}
