// Stand-in for the Twilio Video SDK's com.twilio.video.VideoTrack (the SDK is not rebuilt): a named
// video track that keeps the renderers added to it. It carries no video, so no frames reach them.
package com.twilio.video

abstract class VideoTrack protected constructor(val name: String, enabled: Boolean = true) {

    private val renderers = mutableListOf<VideoRenderer>()

    /** Whether the track is on (a camera turned off leaves its track disabled). */
    var isEnabled: Boolean = enabled
        internal set

    @Synchronized
    fun addRenderer(videoRenderer: VideoRenderer) {
        if (videoRenderer !in renderers) {
            renderers.add(videoRenderer)
        }
    }

    @Synchronized
    fun removeRenderer(videoRenderer: VideoRenderer) {
        renderers.remove(videoRenderer)
    }
}
