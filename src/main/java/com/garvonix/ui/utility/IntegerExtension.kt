package com.garvonix.ui.utility

/**
 * Returns null if the integer id is -1 (no id).
 */
fun Int.validateId(): Int? {
    // Used with the -1 defaults in TypedArrayExtension, so a missing value becomes null.
    return if(this == -1) null else this
}
