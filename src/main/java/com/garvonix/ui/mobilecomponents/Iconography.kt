package com.garvonix.ui.mobilecomponents

import androidx.annotation.DrawableRes

/**
 * An icon shown by a component, as a drawable resource.
 */
data class Iconography(@DrawableRes val drawableRes: Int)
