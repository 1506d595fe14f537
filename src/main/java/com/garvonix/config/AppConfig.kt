package com.garvonix.config

import com.garvonix.core.AppWrapper

/**
 * What this build of the app is.
 */
object AppConfig {
    /**
     * The variant of the running build: a debuggable (developer's) build is Debug, any other
     * Release. Null while the app has not started yet (no app module installed).
     */
    @JvmStatic
    val currentVariant: BuildVariants?
        get() = try {
            if (AppWrapper.get().isDeveloperBuild) BuildVariants.Debug else BuildVariants.Release
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
}
