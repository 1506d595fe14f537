// Stand-in for the Twilio Video SDK's com.twilio.video.AudioTrack (the SDK is not rebuilt): a named
// audio track that is on or off. It carries no sound.
package com.twilio.video

abstract class AudioTrack protected constructor(val name: String, enabled: Boolean) {

    var isEnabled: Boolean = enabled
        internal set
}
