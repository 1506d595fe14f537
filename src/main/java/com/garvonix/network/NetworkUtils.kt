/*
 * Gives the app one shared file downloader, built on first use over an OkHttp client whose
 * interceptor adds the client and auth headers. downloadFile builds the request, enqueues it on
 * OkHttp's threads, streams the body into the target file and posts the outcome to the main
 * thread.
 */
package com.garvonix.network

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

object NetworkUtils {

    /**
     * Kotlin's lazy builds this once, even under concurrent first calls, so every download shares
     * one client and its connection pool.
     */
    private val downloader by lazy {
        FileNetworkDownloader(
            OkHttpClient.Builder()
                .addInterceptor(
                    RemindHeaderInterceptor(
                        AuthenticatedRemindRequestHelperImpl(),
                        UnAuthenticatedRemindRequestHelperImpl()
                    )
                )
                .build()
        )
    }

    @JvmStatic
    fun getFileNetworkDownloader(): FileNetworkDownloader = downloader

    /**
     * Downloads a url into a file in the background; the listener hears the outcome on the main
     * thread. A failed download leaves no partial file behind.
     */
    class FileNetworkDownloader(private val client: OkHttpClient) {

        private val mainThread = Handler(Looper.getMainLooper())

        fun downloadFile(url: String, outputFile: File, listener: FileDownloadListener) {
            // A malformed url makes url() throw IllegalArgumentException. That error reaches the
            // listener on the main thread, like every other failure, instead of the caller.
            val request = try {
                Request.Builder().url(url).build()
            } catch (e: IllegalArgumentException) {
                mainThread.post { listener.onDownloadFailure(e) }
                return
            }
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Deletes whatever is at outputFile, so a failed call leaves no file at that
                    // path.
                    outputFile.delete()
                    mainThread.post { listener.onDownloadFailure(e) }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // use closes the response, and its body stream, on every path, including
                        // the throws below.
                        response.use {
                            // Non-2xx codes such as 404 become an IOException, so they take the
                            // same cleanup path as I/O errors.
                            if (!it.isSuccessful) {
                                throw IOException("Download failed with HTTP ${it.code}")
                            }
                            val body = it.body ?: throw IOException("Download had no body")
                            // parentFile is null for a bare relative name, and then no directory
                            // is created.
                            outputFile.parentFile?.mkdirs()
                            outputFile.outputStream().use { out -> body.byteStream().copyTo(out) }
                        }
                        // Posted only after both use blocks have closed, so the listener gets a
                        // fully written file.
                        mainThread.post { listener.onFileDownloaded(outputFile) }
                    } catch (e: Exception) {
                        // Also catches failures in the middle of copying and removes the partly
                        // written file.
                        outputFile.delete()
                        mainThread.post { listener.onDownloadFailure(e) }
                    }
                }
            })
        }
    }
}
