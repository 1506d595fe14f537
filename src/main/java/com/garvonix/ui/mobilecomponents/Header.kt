/*
 * Sets a header title from the android:text attribute once, when the view is built. The subtitle
 * view is hidden there and nothing here shows it again.
 */
package com.garvonix.ui.mobilecomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garvonix.ui.databinding.LayoutHeaderBinding

/**
 * A section header: its title comes from `android:text`; the subtitle line under it stays
 * hidden.
 */
class Header @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Only android:text is requested, so index 0 of the array is that attribute; a missing one
        // gives a null title.
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        binding.headerText.text = attributes.getText(0)
        // The TypedArray is recycled only after its value is read, since it must not be used once
        // returned.
        attributes.recycle()
        binding.subtitle.visibility = View.GONE
    }
}
