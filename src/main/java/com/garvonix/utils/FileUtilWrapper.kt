/*
 * Static file-name helpers plus a holder for one FileUtilModule; set must run before get, since
 * reading the uninitialized lateinit field throws.
 */
package com.garvonix.utils

class FileUtilWrapper {

    companion object {
        private lateinit var fileModule: FileUtilModule

        @JvmStatic
        fun removeExtensions(filename: String): String =
            filename.substringBeforeLast(".")

        @JvmStatic
        fun cleanFileName(filename: String): String =
            filename.replace(" ", "_")

        @JvmStatic
        fun set(fileModule: FileUtilModule) {
            this.fileModule = fileModule
        }

        @JvmStatic
        fun get() = this.fileModule
    }
}
