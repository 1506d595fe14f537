package com.garvonix.events;

/**
 * Posted after the user's classes were refreshed from the server.
 */
public class GroupsUpdatedEvent {
}
