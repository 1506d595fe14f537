// Stand-in for the Twilio Video SDK's com.twilio.video.ConnectOptions (the SDK is not rebuilt): which
// room to join, and with what access token. The stand-in's rooms grant every token and take it as
// the participant's identity.
package com.twilio.video

class ConnectOptions private constructor(val accessToken: String, val roomName: String) {

    class Builder(private val accessToken: String) {
        private var roomName = ""

        fun roomName(roomName: String): Builder = apply { this.roomName = roomName }

        fun build(): ConnectOptions = ConnectOptions(accessToken, roomName)
    }
}
