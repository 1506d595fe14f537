package com.garvonix.ui.mobilecomponents

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.garvonix.R

/**
 * A line of text that ends with a call to action, drawn bold in the link colour.
 */
class CtaTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Shows the text [textRes] followed by the call to action [ctaRes].
     */
    fun addTextAndCtaByStringResource(@StringRes textRes: Int, @StringRes ctaRes: Int) {
        val text = SpannableStringBuilder(context.getText(textRes)).append(' ')
        val start = text.length
        text.append(context.getText(ctaRes))
        text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.cta_text)),
            start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setText(text)
    }
}
