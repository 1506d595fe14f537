package com.garvonix.network

import java.io.File

/**
 * Told, on the main thread, how a file download ended.
 */
interface FileDownloadListener {
    fun onFileDownloaded(outputFile: File)

    fun onDownloadFailure(e: Exception)
}
