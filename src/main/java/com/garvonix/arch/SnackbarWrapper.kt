package com.garvonix.arch

import android.view.View

/**
 * Data for showing a snackbar.
 * By default a snackbar shows just the text.
 */
data class SnackbarWrapper(
        val text: CharSequence,
        val length: Int = 0,
        val actionText: String? = null,
        val actionClickListener: (view: View) -> Unit = {}
)
