/*
 * Static feature-flag check that asks the current user wrapper whether a feature is enabled.
 */
package com.garvonix.users

import com.garvonix.utils.Feature

class FeatureUtils {
    companion object {
        @JvmStatic
        fun isEnabled(feature: Feature): Boolean =
            UserWrapper.getInstance().isFeatureEnabled(feature)
    }
}
