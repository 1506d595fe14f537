package com.garvonix.feed.models

import com.garvonix.R

/**
 * Holds no state, so every instance returns the same id. Callers must resolve it to pixels
 * themselves.
 */
class ClassFeedVerticalSpaceModel : AdapterDelegateModel {
  // Dimension resource id of the space height
  val spaceHeight: Int
    get() = R.dimen.grid_3
}
