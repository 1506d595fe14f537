// Stand-in for the Twilio Video SDK's com.twilio.video.VideoRenderer (the SDK is not rebuilt): what
// a video track renders into. The stand-in delivers no frames, so it has no methods.
package com.twilio.video

interface VideoRenderer
