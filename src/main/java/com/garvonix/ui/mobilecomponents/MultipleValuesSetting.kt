/*
 * Fills a settings row once, at construction, from its XML attributes. The title is taken from
 * android:text and the description from android:contentDescription, and the description line is
 * hidden when empty. Nothing here sets the chosen value.
 */
package com.garvonix.ui.mobilecomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garvonix.ui.databinding.MultipleValueSettingComponentBinding

/**
 * A settings row whose value is picked from several: a title (`android:text`), a description
 * (`android:contentDescription`), the value chosen and a chevron.
 */
class MultipleValuesSetting @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        MultipleValueSettingComponentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The indices follow this array's order: 0 is the title, 1 the description.
        val attributes = context.obtainStyledAttributes(
            attrs, intArrayOf(android.R.attr.text, android.R.attr.contentDescription)
        )
        binding.multipleValuesSettingsTitle.text = attributes.getText(0)
        val description = attributes.getText(1)
        // The description is copied out before recycling, since the TypedArray is invalid
        // afterwards.
        attributes.recycle()
        binding.multipleValuesSettingsDescription.text = description
        binding.multipleValuesSettingsDescription.visibility =
            if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
