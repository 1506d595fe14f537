package com.garvonix.ui.listeners;

import android.support.v4.util.Pair;
import android.view.View;

import java.util.Date;

public interface BaseAnnouncementNavInterface {
   /**
    * Any number of shared-element pairs can be passed, including none.
    */
   void navigateToZoomableImage(String url, String originalUrl, Date date, Pair<View, String>... sharedElements);
}
