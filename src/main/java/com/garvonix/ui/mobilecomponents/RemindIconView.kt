/*
 * Shows the drawable named by android:src in an inflated image view, read once at construction.
 */
package com.garvonix.ui.mobilecomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garvonix.ui.databinding.RemindIconViewBinding

/**
 * An icon of the app's set, from `android:src`.
 */
class RemindIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = RemindIconViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src))
        // Without android:src, getDrawable gives null and the image stays empty.
        binding.remindIconView.setImageDrawable(attributes.getDrawable(0))
        attributes.recycle()
    }
}
