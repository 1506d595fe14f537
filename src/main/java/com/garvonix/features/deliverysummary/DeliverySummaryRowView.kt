package com.garvonix.features.deliverysummary

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.garvonix.R
import com.garvonix.databinding.ViewDeliverySummaryRowBinding

/**
 * One row of the large delivery summary (delivered, read, error, ...), laid out horizontally.
 */
class DeliverySummaryRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewDeliverySummaryRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Shows the row's title, how many recipients are in it and their share of all recipients.
     */
    fun show(title: String, count: Int, recipientCount: Int) {
        binding.deliverySummaryRowTitleText.text = title
        binding.deliverySummaryRowCountText.text = count.toString()
        binding.deliverySummaryRowPercentText.text = context.getString(R.string.delivery_summary_row_percent,
            if (recipientCount > 0) count * 100 / recipientCount else 0)
    }
}
