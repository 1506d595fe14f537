package com.garvonix.features.home

import com.garvonix.eventtracking.Trackable

/**
 * Reports "home" as the tracked screen name and ignores any properties map passed in.
 */
object HomeActivityTrackable : Trackable {
    override fun getScreenName(properties: MutableMap<String, Any>?): String {
        return "home"
    }
}
