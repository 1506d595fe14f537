/*
 * Passes this TextView, the substring, the LinkSpan_Blue style and a listener wrapping the lambda
 * to SpannableUtils.
 */
package com.garvonix.utils

import android.view.View
import android.widget.TextView
import com.garvonix.R

fun TextView.addLinkText(clickableSubstring: String, onClicked: () -> Unit) {
    SpannableUtils.setClickableLinkSpan(
        this,
        clickableSubstring,
        R.style.LinkSpan_Blue,
        View.OnClickListener { onClicked.invoke() }
    )
}
