// Stand-in for the Twilio Video SDK's remote tracks and their publications (com.twilio.video.
// RemoteAudioTrack, RemoteVideoTrack, RemoteDataTrack and their *Publication classes; the SDK is not
// rebuilt): what another participant of the room publishes, as this participant receives it. No
// media flows.
package com.twilio.video

class RemoteAudioTrack internal constructor(name: String, enabled: Boolean) : AudioTrack(name, enabled)

class RemoteVideoTrack internal constructor(name: String, enabled: Boolean) : VideoTrack(name, enabled)

class RemoteDataTrack internal constructor(val name: String)

class RemoteAudioTrackPublication internal constructor(val remoteAudioTrack: RemoteAudioTrack?)

class RemoteVideoTrackPublication internal constructor(val remoteVideoTrack: RemoteVideoTrack?)

class RemoteDataTrackPublication internal constructor(val remoteDataTrack: RemoteDataTrack?)
