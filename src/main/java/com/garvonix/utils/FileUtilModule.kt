package com.garvonix.utils

import android.content.Context

/**
 * Where the app keeps its own files; installed through FileUtilWrapper.set.
 */
interface FileUtilModule {
    /** The absolute path of the app's internal files directory. */
    fun getInternalFilesDirPath(context: Context): String
}
