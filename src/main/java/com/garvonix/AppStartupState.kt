package com.garvonix

/**
 * Whether the app is in its first start since the process was created (a cold boot) or was
 * brought back to the foreground (a warm start). Startup performance traces are told apart by it.
 */
object AppStartupState {

    @JvmStatic
    @Volatile
    var isColdBoot: Boolean = true

    /**
     * Called when the app comes back to the foreground after having been in the background: from
     * then on starts are warm.
     */
    @JvmStatic
    fun onReturnedToForeground() {
        isColdBoot = false
    }
}
