/*
 * Returns the same fixed string on every call and takes no input.
 */
package com.garvonix.features.home

object HomeActivityGqlNavListTrigger : () -> String {
    override fun invoke(): String = "uses_non_v2_class_feature_on"
}
