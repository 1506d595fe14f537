@file:JvmName("ImageViewExtensionsKt")
@file:JvmMultifileClass

package com.garvonix.ui.views

import android.widget.ImageView
import com.garvonix.ui.model.AvatarImageViewPresentable
import com.garvonix.utils.ViewUtils

/**
 * Shows the avatar described by [presentable] (a picture, or initials on a colour).
 */
fun ImageView.loadPresentable(presentable: AvatarImageViewPresentable) {
    ViewUtils.setUserPic(context, this, presentable)
}
