/*
 * Fragment lookup by class simple-name tag, plus a visibility check that only tests for non-null.
 */
@file:JvmName("DialogExtensionsKt")

package com.garvonix.ui.helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

inline fun <reified T : Fragment> FragmentManager.fragmentOfType(): T? {
    return findFragmentByTag(T::class.java.simpleName) as? T
}

fun Fragment?.isVisible(): Boolean = this != null
