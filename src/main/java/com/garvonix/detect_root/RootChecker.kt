package com.garvonix.detect_root

/**
 * Tells whether the device the app runs on is rooted.
 */
interface RootChecker {
    fun isRooted(): Boolean
}
