package com.garvonix.composer.data.extensions

import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.shared.models.messagetarget.TargetFilterItem

/**
 * The filters a recipient can be narrowed by (each marked selected or not); null when it has none.
 */
val MessageTarget.filters: List<TargetFilterItem>?
    get() = targetFilters()?.roleTargetFilters
