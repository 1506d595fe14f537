package com.garvonix.utils

import android.content.res.TypedArray

/**
 * The resource ids of a typed array (0 where an item has none). The array is recycled.
 */
fun toIntArray(typedArray: TypedArray): IntArray {
    val ids = IntArray(typedArray.length()) { typedArray.getResourceId(it, 0) }
    typedArray.recycle()
    return ids
}
