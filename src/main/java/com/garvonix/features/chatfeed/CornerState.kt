package com.garvonix.features.chatfeed

/**
 * Which corners of a message bubble are rounded, from its place in a stack of messages by one
 * side: a lone message (Single), or the top, middle or bottom of a stack, received or sent.
 */
sealed class CornerState {
    object Single : CornerState()

    sealed class Received : CornerState() {
        object Top : Received()
        object Middle : Received()
        object Bottom : Received()
    }

    sealed class Sent : CornerState() {
        object Top : Sent()
        object Middle : Sent()
        object Bottom : Sent()
    }
}
