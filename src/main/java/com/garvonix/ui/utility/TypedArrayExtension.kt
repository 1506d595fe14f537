/*
 * Reads a resource id or integer attribute from a TypedArray, returning -1 when the attribute is
 * absent.
 */
package com.garvonix.ui.utility

import android.content.res.TypedArray
import androidx.annotation.AnyRes

@AnyRes
fun TypedArray.getResourceIdOrNoId(resourceId: Int): Int {
    return this.getResourceId(resourceId, -1)
}

@AnyRes
fun TypedArray.getIntegerOrNoId(resourceId: Int): Int {
    return this.getInteger(resourceId, -1)
}
