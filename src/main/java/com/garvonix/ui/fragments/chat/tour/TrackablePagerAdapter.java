/*
 * Pager adapter base that requires subclasses to report a screen name for each page position,
 * given a property map.
 */
package com.garvonix.ui.fragments.chat.tour;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;

public abstract class TrackablePagerAdapter extends PagerAdapter {
    public abstract String getScreenName(int position, ArrayMap<String, Object> props);
}
