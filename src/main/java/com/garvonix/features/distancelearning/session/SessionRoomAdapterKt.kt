/*
 * Inflates a layout with this ViewGroup as parent, leaving it unattached by default so the caller,
 * such as the adapter, decides where it goes.
 */
@file:JvmName("SessionRoomAdapterKt")

package com.garvonix.features.distancelearning.session

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate(
    @LayoutRes layoutRes: Int,
    attachToRoot: Boolean = false
): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
