package com.garvonix.features.distancelearning.session

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Page indicator above the pages of a session's screen-share view.
 */
class SessionPageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
