package com.garvonix.detect_root

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Counts a device as rooted when its build is signed with test keys or an su binary sits in one
 * of the usual places.
 */
class RootBeerRootChecker(private val context: Context) : RootChecker {

    override fun isRooted(): Boolean = hasTestKeys() || hasSuBinary()

    private fun hasTestKeys(): Boolean = Build.TAGS?.contains("test-keys") == true

    private fun hasSuBinary(): Boolean = SU_PATHS.any { File(it, "su").exists() }

    companion object {
        private val SU_PATHS = listOf(
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache/",
            "/data/",
            "/dev/"
        )
    }
}
