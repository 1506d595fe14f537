/*
 * Fills an inflated banner layout from a BannerConfiguration. Either variant sets the optional
 * leading icon. A Normal configuration shows plain text with no chevron. A CTA appends the action
 * text in bold after a space and shows the chevron.
 */
package com.garvonix.ui.mobilecomponents

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garvonix.ui.databinding.BannerLayoutBinding

/**
 * An information strip ([BannerType.INFO]): an optional icon, a text and, for a call to action, the
 * action's text in bold with a chevron.
 */
class Banner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this frame at construction, so present can be called as soon as the
     * view exists.
     */
    private val binding = BannerLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Shows [configuration].
     */
    fun present(configuration: BannerConfiguration) {
        val icon = configuration.leadingIconography
        // A missing icon is GONE rather than INVISIBLE, so it takes no space in the layout.
        if (icon != null) {
            binding.icon.setImageResource(icon.drawableRes)
            binding.icon.visibility = View.VISIBLE
        } else {
            binding.icon.visibility = View.GONE
        }
        when (configuration) {
            is BannerConfiguration.Normal -> {
                binding.textView.text = configuration.text
                binding.chevron.visibility = View.GONE
            }
            is BannerConfiguration.CTA -> {
                // Example: text "Hi" plus a space gives length 3, so start is 3. After "Go" is
                // appended the bold span covers 3 to 5, only the action text.
                val text = SpannableStringBuilder(configuration.text).append(' ')
                val start = text.length
                text.append(configuration.ctaText)
                text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.textView.text = text
                binding.chevron.visibility = View.VISIBLE
            }
        }
    }
}
