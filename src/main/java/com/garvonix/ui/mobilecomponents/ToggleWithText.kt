package com.garvonix.ui.mobilecomponents

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat

/**
 * A settings row: a text (`android:text`) with a switch at its end.
 */
class ToggleWithText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textView = TextView(context)
    private val toggle = SwitchCompat(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        textView.text = attributes.getText(0)
        attributes.recycle()
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(toggle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { toggle.toggle() }
    }

    /** Whether the switch is on. */
    var isChecked: Boolean
        get() = toggle.isChecked
        set(value) { toggle.isChecked = value }

    /** Called with the switch's new state each time it changes. */
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        toggle.setOnCheckedChangeListener { _, checked -> listener(checked) }
    }
}
