/*
 * Builds a settings row from XML attributes: a bold header over a description, stacked in a column
 * that fills the row's spare width, with a switch at the end that a tap anywhere on the row flips.
 */
package com.garvonix.ui.mobilecomponents

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat

/**
 * A settings row with a header (`android:text`) over a description
 * (`android:contentDescription`), and a switch at its end.
 */
class ToggleWithTextAndHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val headerView = TextView(context)
    private val textView = TextView(context)
    private val toggle = SwitchCompat(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The getText indices follow the order of this array: 0 is text and 1 is
        // contentDescription.
        val attributes = context.obtainStyledAttributes(
            attrs, intArrayOf(android.R.attr.text, android.R.attr.contentDescription)
        )
        headerView.text = attributes.getText(0)
        textView.text = attributes.getText(1)
        attributes.recycle()
        // Passing the current typeface keeps its family and only adds bold.
        headerView.setTypeface(headerView.typeface, Typeface.BOLD)

        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.addView(headerView)
        texts.addView(textView)
        // A width of 0 with weight 1 lets the column fill whatever width the switch leaves.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(toggle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { toggle.toggle() }
    }
}
