package com.garvonix.features.distancelearning

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garvonix.databinding.ItemSessionUserBinding
import com.twilio.video.VideoTrack

/**
 * One participant's tile in a session: their video when a track is given, else their profile
 * photo. The video view inside has the id sessionUserVideo.
 */
class SessionVideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ItemSessionUserBinding.inflate(LayoutInflater.from(context), this, true)
    private var renderedTrack: VideoTrack? = null

    /**
     * Moves the video view from the track it showed to [videoTrack]. A null track shows the photo
     * instead.
     */
    fun renderVideoTrack(videoTrack: VideoTrack?) {
        val videoView = binding.sessionUserVideo
        if (renderedTrack !== videoTrack) {
            renderedTrack?.removeRenderer(videoView)
            videoTrack?.addRenderer(videoView)
            renderedTrack = videoTrack
        }
        videoView.visibility = if (videoTrack != null) View.VISIBLE else View.GONE
        binding.sessionUserPhotoGroup.visibility = if (videoTrack != null) View.GONE else View.VISIBLE
    }
}
