package com.garvonix.ui.mobilecomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garvonix.ui.databinding.FullwidthButtonBinding

/**
 * A button as wide as its parent, with a spinner that can stand in for its label while its action
 * runs. The label comes from `android:text`.
 */
class FullWidthButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = FullwidthButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        binding.button.text = attributes.getText(0)
        attributes.recycle()
        binding.progressSpinner.visibility = View.GONE
    }

    /**
     * Taps on the button go to [listener].
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.button.setOnClickListener(listener)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.button.isEnabled = enabled
    }
}
