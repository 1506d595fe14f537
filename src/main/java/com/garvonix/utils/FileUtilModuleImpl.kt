package com.garvonix.utils

import android.content.Context

/**
 * The file module TeacherApp installs: the context's own files directory.
 */
class FileUtilModuleImpl : FileUtilModule {
    override fun getInternalFilesDirPath(context: Context): String = context.filesDir.absolutePath
}
