package com.garvonix.repos;

/**
 * Streams (a class's announcements, a chat) as stored on the device.
 */
public interface StreamsRepository {

    /**
     * Fetches the stream from the server in the background and stores it; observers of the stored
     * stream see the change.
     */
    void refreshStream(String streamUuid);
}
