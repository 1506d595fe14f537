package com.garvonix.arch

import android.os.Bundle

/**
 * The Parcelable stored under key; throws IllegalStateException when there is none (or it has
 * another type), since the caller cannot go on without it.
 */
inline fun <reified T> Bundle.requireParcelable(key: String): T {
    val value = get(key)
    return value as? T
        ?: throw IllegalStateException("Bundle has no ${T::class.java.simpleName} under \"$key\"")
}

/** The same as [Bundle.requireParcelable], with the bundle passed in. */
@JvmName("requireParcelableIn")
inline fun <reified T> requireParcelable(bundle: Bundle, key: String): T = bundle.requireParcelable(key)
