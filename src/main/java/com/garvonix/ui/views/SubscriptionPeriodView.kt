/*
 * Selectable card showing one subscription period's title, description and price, inflated from
 * its own layout into this vertical, centered LinearLayout. Callers fill the texts through the
 * setters, switch the highlight with setSelection and react to taps through onClicked. The click
 * listener reads onClicked at tap time, so the callback can be assigned after construction.
 */
package com.garvonix.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.utils.ResUtil

class SubscriptionPeriodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.layout_subscription_period, this, true)
        // The lambda looks up onClicked on every tap, so while it is null a tap does nothing.
        setOnClickListener { onClicked?.invoke() }
    }

    fun setSubscriptionPeriodTitle(titleText: String) {
        findViewById<EnhancedTextView>(R.id.subscriptionPeriodTitle).text = titleText
    }

    fun setSubscriptionPeriodDescription(descriptionText: String) {
        findViewById<EnhancedTextView>(R.id.subscriptionPeriodDescription).text = descriptionText
    }

    /**
     * Border, top tab fill, title color and check icon all switch together from the one flag, so
     * selected and unselected looks never mix; when unselected the icon is GONE and takes no
     * space.
     */
    fun setSelection(isSelected: Boolean) {
        background =
            ResUtil.getDrawable(if (isSelected) R.drawable.rounded_brand_border else R.drawable.rounded_koala_border)
        findViewById<ConstraintLayout>(R.id.subscriptionTopTab).background =
            ResUtil.getDrawable(if (isSelected) R.drawable.rounded_top_brand_fill else R.drawable.rounded_top_gray_border)
        findViewById<EnhancedTextView>(R.id.subscriptionPeriodTitle).setTextColor(
            ResUtil.getColor(
                if (isSelected) com.garvonix.ui.R.color.white else com.garvonix.ui.R.color.thunder
            )
        )
        findViewById<ImageView>(R.id.selectionCheckIcon).visibility =
            if (isSelected) View.VISIBLE else View.GONE
    }

    fun setSubscriptionPrice(priceText: String) {
        findViewById<EnhancedTextView>(R.id.subscriptionPrice).text = priceText
    }

    var onClicked: (() -> Unit)? = null
}
