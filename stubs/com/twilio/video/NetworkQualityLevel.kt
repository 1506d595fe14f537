// Stand-in for the Twilio Video SDK's com.twilio.video.NetworkQualityLevel (the SDK is not rebuilt):
// a participant's network quality, from unknown and zero (worst) to five (best).
package com.twilio.video

enum class NetworkQualityLevel {
    NETWORK_QUALITY_LEVEL_UNKNOWN,
    NETWORK_QUALITY_LEVEL_ZERO,
    NETWORK_QUALITY_LEVEL_ONE,
    NETWORK_QUALITY_LEVEL_TWO,
    NETWORK_QUALITY_LEVEL_THREE,
    NETWORK_QUALITY_LEVEL_FOUR,
    NETWORK_QUALITY_LEVEL_FIVE
}
