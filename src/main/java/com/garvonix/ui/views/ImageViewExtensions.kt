@file:JvmName("ImageViewExtensionsKt")
@file:JvmMultifileClass

package com.garvonix.ui.views

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.garvonix.R
import com.garvonix.images.ImageModuleWrapper

/**
 * Loads the image at [url] into this view; a null url loads nothing.
 */
fun ImageView.load(url: String?) {
    ImageModuleWrapper.get().load(this, url)
}

/**
 * Loads the image at [uri] into this view.
 */
fun ImageView.load(uri: Uri) {
    ImageModuleWrapper.get().load(this, uri)
}

/**
 * Loads the image at [uri] into this view, cut to a circle.
 */
fun ImageView.loadRound(uri: Uri) {
    ImageModuleWrapper.get().loadRound(this, uri)
}

/**
 * Shows [initials] on a filled circle in place of a picture.
 */
fun ImageView.loadInitials(initials: String?) {
    setImageDrawable(
        InitialsDrawable(
            initials.orEmpty(),
            ContextCompat.getColor(context, R.color.avatar_initials_background),
            ContextCompat.getColor(context, R.color.avatar_initials_text)
        )
    )
}

/**
 * A filled circle with up to two letters centred on it.
 */
private class InitialsDrawable(initials: String, backgroundColor: Int, textColor: Int) : Drawable() {

    private val text = initials.trim().take(2).uppercase()
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint)
        if (text.isNotEmpty()) {
            textPaint.textSize = radius * 0.8f
            val baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        circlePaint.alpha = alpha
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        circlePaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
