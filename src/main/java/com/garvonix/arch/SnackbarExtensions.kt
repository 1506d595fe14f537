package com.garvonix.arch

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * Shows text in a short snackbar over the activity's content; onDismissed runs once the snackbar
 * is gone.
 */
fun Activity.showSnackbar(text: CharSequence, onDismissed: () -> Unit = {}) {
    showSnackbar(findViewById<View>(android.R.id.content), text, onDismissed)
}

/**
 * Shows text in a short snackbar over the fragment's view (or its activity's content when the
 * view is gone); nothing is shown once the fragment is detached.
 */
fun Fragment.showSnackbar(text: CharSequence, onDismissed: () -> Unit = {}) {
    val anchor = view ?: activity?.findViewById<View>(android.R.id.content)
    showSnackbar(anchor, text, onDismissed)
}

private fun showSnackbar(anchor: View?, text: CharSequence, onDismissed: () -> Unit) {
    if (anchor == null) {
        onDismissed()
        return
    }
    Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT)
        .addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                onDismissed()
            }
        })
        .show()
}
