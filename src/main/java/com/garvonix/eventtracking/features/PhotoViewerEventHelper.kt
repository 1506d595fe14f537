/*
 * Sends photo viewer events: each method passes one of the three key constants to
 * RemindEventHelper.sendEventKey and does nothing else.
 */
package com.garvonix.eventtracking.features

import com.garvonix.eventtracking.RemindEventHelper

object PhotoViewerEventHelper {
    /**
     * Sent as-is, so editing a string changes the key every caller sends.
     */
    const val PHOTO_VIEWER_VIEW = "photo_viewer.view"
    const val PHOTO_VIEWER_CLOSE_CLICK = "photo_viewer.close.click"
    const val PHOTO_VIEWER_SHARE_CLICK = "photo_viewer.share.click"

    @JvmStatic
    fun sendPhotoViewerViewEvent() {
        RemindEventHelper.sendEventKey(PHOTO_VIEWER_VIEW)
    }

    @JvmStatic
    fun sendPhotoViewerCloseClickEvent() {
        RemindEventHelper.sendEventKey(PHOTO_VIEWER_CLOSE_CLICK)
    }

    @JvmStatic
    fun sendPhotoViewerShareClickEvent() {
        RemindEventHelper.sendEventKey(PHOTO_VIEWER_SHARE_CLICK)
    }
}
