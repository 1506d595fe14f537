/*
 * Maps district targets to the organization type string and passes every other target type through
 * unchanged.
 */
@file:JvmName("MessageTargetKt")

package com.garvonix.shared.models.messagetarget

fun MessageTarget.getTypePreferOrgType(): String {
    return if (this.type() == MessageTarget.TYPE_DISTRICT) {
        MessageTarget.TYPE_ORG
    } else {
        this.type()
    }
}
