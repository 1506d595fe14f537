package com.garvonix.users

import com.garvonix.utils.Feature

/**
 * Kotlin shorthand that delegates to FeatureUtils, so both paths read the same user state.
 */
fun Feature.isEnabled(): Boolean = FeatureUtils.isEnabled(this)

/**
 * The same check called with the feature as argument.
 */
@JvmName("isFeatureEnabled")
fun isEnabled(feature: Feature): Boolean = FeatureUtils.isEnabled(feature)

/**
 * The same check read as a property.
 */
val Feature.isEnabled: Boolean
    @JvmName("isEnabledProperty") get() = FeatureUtils.isEnabled(this)
