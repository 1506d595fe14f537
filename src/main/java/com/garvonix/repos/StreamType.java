package com.garvonix.repos;

/**
 * The kinds of stream: a chat, or the announcements of an entity (a class or an organization).
 */
public enum StreamType {
    CHAT,
    ENTITY
}
