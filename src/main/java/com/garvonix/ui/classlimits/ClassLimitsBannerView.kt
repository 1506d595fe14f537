package com.garvonix.ui.classlimits

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Banner telling the user a class limit has been reached: an info icon, the body text and a call
 * to action. The whole banner is the click target; callers set the listener.
 */
class ClassLimitsBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon = ImageView(context)
    private val body = TextView(context)
    private val cta = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        icon.setImageResource(android.R.drawable.ic_dialog_info)
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.addView(body, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        texts.addView(cta, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun addBodyContent(bodyText: CharSequence, ctaText: CharSequence) {
        body.text = bodyText
        cta.text = ctaText
    }

    fun hideIcon(hidden: Boolean) {
        icon.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}
