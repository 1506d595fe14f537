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

    /**
     * A value of this build's configuration: the string resource of that name, null when the build
     * has none.
     */
    @JvmStatic
    fun getValue(key: String): String? {
        val context = com.garvonix.TeacherApp.appContext
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }
}
