/*
 * Tracking hooks for a paged tour: button taps and page views.
 */
package com.garvonix.ui.listeners;

public interface PagedTourTrackingListener {
    void trackPagerTapEvent(String button);
    void trackPagerViewEvent(int position);
}
