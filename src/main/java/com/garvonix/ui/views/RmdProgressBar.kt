/*
 * Plain ProgressBar subclass whose overloaded constructors let it be built from code or inflated
 * from XML.
 */
package com.garvonix.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class RmdProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr)
