/*
 * Declares one navigation callback that opens an image full screen, with optional shared-element
 * transitions.
 */
package com.garvonix.ui.listeners;

import androidx.core.util.Pair;
import android.view.View;

import java.util.Date;

public interface BaseAnnouncementNavInterface {
   void navigateToZoomableImage(String url, String originalUrl, Date date, Pair<View, String>... sharedElements);
}
