package com.garvonix.features.composer.shareto

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garvonix.R
import com.garvonix.databinding.ViewShareToHeaderBinding

/**
 * Header of the share-to screens: a title, a cancel action on the left (close icon and text), a
 * right action, and how many recipients are selected.
 */
class ShareToHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewShareToHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.titleTextView.text = title
    }

    fun setLeftActionTextViewText(text: String) {
        binding.leftActionTextView.text = text
    }

    fun setRightActionTextViewText(text: String) {
        binding.rightActionTextView.text = text
    }

    /** Both the close icon and the left action cancel. */
    fun setCancelClickListener(listener: () -> Unit) {
        binding.closeImageView.setOnClickListener { listener() }
        binding.leftActionTextView.setOnClickListener { listener() }
    }

    fun setRightActionClickListener(listener: () -> Unit) {
        binding.rightActionTextView.setOnClickListener { listener() }
    }

    fun setSelectionCount(count: Int) {
        binding.selectedCountTextView.text =
            context.getString(R.string.share_to_header_selected_count, count)
    }
}
