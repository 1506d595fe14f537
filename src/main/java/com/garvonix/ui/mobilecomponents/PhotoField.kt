/*
 * Shows a circular avatar with a caption beneath it, styled as one of the PhotoFieldType variants,
 * and implements ImageBitmapLoader so a loaded bitmap can replace the avatar. Init inflates the
 * layout, resolves the type from XML attributes, then calls present, so the type is fixed before
 * callers present content or set listeners. The loader callbacks show and hide the progress bar
 * around bitmap delivery.
 */
package com.garvonix.ui.mobilecomponents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garvonix.images.ImageBitmapLoader
import com.garvonix.ui.R
import com.garvonix.ui.utility.validateId

/**
 * Custom view used when display photo, in Editable or ReadOnly
 */
class PhotoField @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ImageBitmapLoader {

  private var photoFieldType: PhotoFieldType? = null
  private lateinit var avatar: CircleAvatar
  private lateinit var textView: TextView
  private lateinit var progressBar: ProgressBar

  init {
    // attachToRoot is true, so the inflated children become children of this FrameLayout and the
    // findViewById calls below can locate them.
    LayoutInflater.from(context)
      .inflate(R.layout.photofield_layout, this, true)
    avatar = findViewById(R.id.avatar)
    textView = findViewById(R.id.textView)
    progressBar = findViewById(R.id.progressBarIndicator)

    val attributes = context.obtainStyledAttributes(attrs, R.styleable.PhotoField, 0, 0)
    // -1 is the fallback when the attribute is absent and matches neither enum id: 0 gives
    // READONLY, 1 gives EDITABLE, anything else gives null and the throw below.
    val type = attributes.getInteger(R.styleable.PhotoField_photoFieldType, -1)
    photoFieldType = when (type) {
      PhotoFieldType.EDITABLE.id -> PhotoFieldType.EDITABLE
      PhotoFieldType.READONLY.id -> PhotoFieldType.READONLY
      else -> null
    }
    if (photoFieldType == null) {
      throw RuntimeException(
        "Missing attribute photoFieldType, " +
            "In apply style= `R.style.PhotoField_Editable` " +
            "or `R.style.PhotoField_Readable`"
      )
    }

    val avatarId =
      attributes.getResourceId(
        R.styleable.PhotoField_photoAvatar,
        -1
      ).validateId()
    val text = attributes.getString(R.styleable.PhotoField_photoText)
    val textString = text ?: ""
    present(textString, avatarId)
    attributes.recycle()
  }

  /**
   * Both branches set the caption's top margin, font, colour and size: READONLY uses the xsmall
   * margin, font_xlarge and chalkboard colour, EDITABLE the xxsmall margin, font_medium and mascot
   * colour.
   */
  private fun configureWith(type: PhotoFieldType, text: String) {
    when (type) {
      PhotoFieldType.READONLY -> {
        (textView.layoutParams as ConstraintLayout.LayoutParams).setMargins(
          0,
          resources.getDimension(R.dimen.xsmall).toInt(),
          0,
          0
        )
        with(textView) {
          setText(text)
          typeface = Typeface.createFromAsset(
            context.resources.assets,
            "fonts/austinnewstext_roman_app.tff"
          )
          setTextColor(ContextCompat.getColor(context, R.color.chalkboard))
          // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX or the size
          // would be scaled a second time.
          setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.font_xlarge)
          )
        }
      }
      PhotoFieldType.EDITABLE -> {
        (textView.layoutParams as ConstraintLayout.LayoutParams).setMargins(
          0,
          resources.getDimension(R.dimen.xxsmall).toInt(),
          0,
          0
        )
        with(textView) {
          setText(text)
          typeface = ResourcesCompat.getFont(context, R.font.proximanovaremind_semibold)
          setTextColor(ContextCompat.getColor(context, R.color.mascot))
          setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.font_medium)
          )
        }
      }
      else -> {
      }
    }
  }

  override fun onImageBitmapLoaderStart() {
    progressBar.visibility = View.VISIBLE
  }

  /**
   * Hides the indicator shown by onImageBitmapLoaderStart and hands the bitmap, which may be null,
   * to the avatar.
   */
  override fun onImageBitmapLoaderFinshLoad(bitmap: Bitmap?) {
    progressBar.visibility = View.GONE
    avatar.setAvatarBitMap(bitmap)
  }

  /**
   * Presents [PhotoField] with given parameters
   * @param text are String text displais when present [PhotoField]
   * @param avatarResourceId is the id of the avatar inside drawable folder
   */
  fun present(text: String, avatarResourceId: Int? = null) {
    // Does nothing while the type is unset; because init throws without a type, this body runs on
    // every call after construction.
    photoFieldType?.let {
      avatar.setAvatarId(avatarResourceId)
      configureWith(it, text)
    }
  }

  /**
   * OnClickListener can set only in PhotoFieldType.EDITABLE.
   * In type PhotoFieldType.READONLY won't have any click.
   */
  override fun setOnClickListener(l: View.OnClickListener?) {
    // READONLY fields silently discard the listener, so they never become clickable through this
    // method.
    if (photoFieldType == PhotoFieldType.EDITABLE) {
      super.setOnClickListener(l)
    }
  }
}
