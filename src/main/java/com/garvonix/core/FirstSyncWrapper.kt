package com.garvonix.core

import com.garvonix.singletons.FirstSyncPrefs

/**
 * Hands out the first-sync record: which lists have been fetched from the server at least once.
 */
object FirstSyncWrapper {
    @JvmStatic
    fun get(): FirstSyncPrefs = FirstSyncPrefs.getInstance()
}
