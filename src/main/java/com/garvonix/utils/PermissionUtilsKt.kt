/*
 * Extension form of PermissionUtils.isGranted, called directly on a Permission.
 */
package com.garvonix.utils

fun Permission.isGranted(): Boolean = PermissionUtils.isGranted(this)
