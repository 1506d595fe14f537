package com.garvonix.ui.utility

import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.Group

/**
 * The view's padding, to be put back with [restorePadding] (a new background can reset it).
 */
fun View.savePadding(): Rect = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

/**
 * Puts back padding saved with [savePadding].
 */
fun View.restorePadding(padding: Rect) {
    setPadding(padding.left, padding.top, padding.right, padding.bottom)
}

/**
 * Sets the click listener of every view the group refers to (a group takes no clicks itself).
 */
fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    val root = rootView
    referencedIds.forEach { id ->
        root.findViewById<View>(id)?.setOnClickListener(listener)
    }
}
