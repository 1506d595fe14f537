package com.garvonix.model;

/**
 * A chat's state as a stored column value, by constant name; the constants are the states
 * Chat.States names.
 */
public enum ChatState {
    OPEN,
    REPLIES_DISABLED,
    REMOVED,
    LEFT,
    DEAD
}
