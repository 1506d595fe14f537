package com.garvonix.ui.recyclerviews.wrappers.interfaces

import androidx.annotation.DimenRes

/**
 * An empty row of a list that only takes up vertical space.
 */
interface VerticalSpaceWrapper {
    /**
     * Height of the space, as a dimension resource.
     */
    @get:DimenRes
    val spaceHeight: Int
}
