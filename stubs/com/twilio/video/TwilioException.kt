// Stand-in for the Twilio Video SDK's com.twilio.video.TwilioException (the SDK is not rebuilt): an
// error of the video service, with its code.
package com.twilio.video

class TwilioException(val code: Int, message: String?) : Exception(message)
