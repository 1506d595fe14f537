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
