/*
 * Opens an authorization URL, passed as an intent extra, in a Chrome Custom Tab, and does the
 * setup off the main thread. onCreate reads the URL and queues initializeAppAuth on a
 * single-thread executor. That method creates the AppAuth service, queues a task that builds the
 * Custom Tabs intent, then queues doAuth, which waits on the latch and launches the tab. Because
 * the executor has one thread, these tasks run in the order they were submitted. onStop shuts the
 * executor down, and onDestroy disposes the service.
 */
package com.garvonix.features.settings.accountsettings.accountlinking

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import net.openid.appauth.AuthorizationService

/**
 * Shows login page in a Chrome Custom Tab
 */
class AuthLinkingActivity : AppCompatActivity() {

    /**
     * Holds the built Custom Tabs intent. The warm-up task writes it, doAuth reads it, and it is
     * reset to null at each initialization.
     */
    private val authIntent = AtomicReference<CustomTabsIntent>()
    /**
     * Counted down once the intent has been built. warmUpBrowser swaps in a fresh latch before it
     * queues the builder task.
     */
    private var authIntentLatch = CountDownLatch(1)

    private lateinit var executor: ExecutorService
    private var authUrl: String? = null
    private var authService: AuthorizationService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        executor = Executors.newSingleThreadExecutor()
        authUrl = intent.getStringExtra(EXTRA_AUTH_URL)

        executor.submit { initializeAppAuth() }
    }

    override fun onStart() {
        super.onStart()
        // Only replaces an executor that onStop shut down. Initialization is not resubmitted here,
        // so a launch dropped by onStop does not rerun.
        if (executor.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
        }
    }

    override fun onStop() {
        super.onStop()
        // shutdownNow interrupts a running task and discards queued ones, so a pending warm-up or
        // launch is abandoned when the activity stops.
        executor.shutdownNow()
    }

    override fun onDestroy() {
        super.onDestroy()
        authService?.dispose()
    }

    @WorkerThread
    private fun initializeAppAuth() {
        Log.i(TAG, "Initializing AppAuth")
        authService = AuthorizationService(this)
        authIntent.set(null)
        warmUpBrowser()
        // Queued behind the warm-up task on the same single thread, so the warm-up has already
        // finished by the time doAuth runs.
        executor.submit { doAuth() }
    }

    private fun warmUpBrowser() {
        authIntentLatch = CountDownLatch(1)
        executor.execute {
            Log.i(TAG, "Warming up browser instance for auth request")
            val intentBuilder = authService!!.createCustomTabsIntentBuilder(Uri.parse(authUrl))
            authIntent.set(intentBuilder.build())
            authIntentLatch.countDown()
        }
    }

    @WorkerThread
    private fun doAuth() {
        // Wait until the warmed-up custom tab intent is ready
        try {
            authIntentLatch.await()
        } catch (ex: InterruptedException) {
            Log.w(TAG, "Interrupted while waiting for auth intent")
        }
        authIntent.get().launchUrl(this, Uri.parse(authUrl!!))
    }

    companion object {
        const val EXTRA_AUTH_URL = "auth_url"
        private val TAG: String = AuthLinkingActivity::class.java.simpleName

        /**
         * Builds the launch intent with the URL stored under EXTRA_AUTH_URL, the key that onCreate
         * reads.
         */
        fun getIntent(context: Context, authUrl: String): Intent {
            return Intent(context, AuthLinkingActivity::class.java).apply {
                putExtra(EXTRA_AUTH_URL, authUrl)
            }
        }

    }
}
