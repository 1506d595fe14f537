package com.garvonix.ui.mobilecomponents

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.garvonix.ui.databinding.TextfieldLayoutBinding

/**
 * A text field with a title above it and room for helper and error text under it. The title comes
 * from `android:hint`.
 */
class TextFieldLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = TextfieldLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        val title = attributes.getText(0)
        attributes.recycle()
        binding.titleTextView.text = title
        binding.titleTextView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.helperTextView.visibility = View.GONE
        binding.errorTextView.visibility = View.GONE
        binding.progressBarContainer.visibility = View.GONE
        binding.accessoryLayout.visibility = View.GONE
    }

    /**
     * The text typed in the field.
     */
    fun text(): String = binding.editText.text?.toString().orEmpty()

    /**
     * Follows what is typed in the field.
     */
    fun addTextChangedListener(watcher: TextWatcher) = binding.editText.addTextChangedListener(watcher)

    /**
     * Puts the cursor in the field and opens the keyboard for it.
     */
    fun requestEditTextFocus() {
        val editText = binding.editText
        if (editText.requestFocus()) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
