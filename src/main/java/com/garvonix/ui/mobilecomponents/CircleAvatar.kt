package com.garvonix.ui.mobilecomponents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.garvonix.ui.databinding.CircleAvatarLayoutBinding

/**
 * A round avatar showing a picture, from a bitmap or a drawable resource.
 */
class CircleAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CircleAvatarLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        clipToOutline = true
    }

    /**
     * Shows [bitmap]; null clears the picture.
     */
    fun setAvatarBitMap(bitmap: Bitmap?) {
        binding.imageView.setImageBitmap(bitmap)
    }

    /**
     * Shows the drawable [avatarResourceId]; null clears the picture.
     */
    fun setAvatarId(avatarResourceId: Int?) {
        if (avatarResourceId == null) {
            binding.imageView.setImageDrawable(null)
        } else {
            binding.imageView.setImageResource(avatarResourceId)
        }
    }
}
