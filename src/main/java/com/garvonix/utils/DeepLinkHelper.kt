package com.garvonix.utils

import android.net.Uri

object DeepLinkHelper {
    /**
     * Creates a [ShareOnRemindData] from a deep link [Uri].
     * Handles misspelling of the "referrer" key to gracefully deal with older deep link data values
     *
     * e.g., remind101:////attach/post?type=link&referer=tiktok&url=https://www.youtube.com/
     */
    @JvmStatic
    fun uriToShareOnRemindData(uri: Uri): ShareOnRemindData {
        // The correct spelling wins when both keys are present, and the map always stores the
        // value under "referrer". Missing parameters map to null.
        val referer =
            uri.getQueryParameter("referrer") ?: uri.getQueryParameter("referer")
        return ShareOnRemindData(
            mapOf(
                "referrer" to referer,
                "url" to uri.getQueryParameter("url"),
                "text" to uri.getQueryParameter("text")
            )
        )
    }
}
