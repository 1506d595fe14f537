package com.garvonix.images

import android.content.Context
import android.net.Uri
import android.widget.ImageView

/**
 * Converts URLs into Images
 *
 * In the simplest cases, just call these methods and all errors are ignored.
 *
 * For most needs, use @placeHolderResID to specify a resource to use while the load is happening.
 *
 * For more advanced use cases, specify an errorHandler and run special code for failure cases here.
 */
interface ImageModule {

  /**
   * urlString may be null. Callers can pass an absent URL without checking first.
   */
  fun load(imageView: ImageView, urlString: String?, size: Int? = null, errorHandler: (() -> Unit)? = null, placeHolderResID: Int? = null)
  /* Load image view with authentication */
  fun loadAuth(imageView: ImageView, urlString: String, size: Int? = null, errorHandler: (() -> Unit)? = null, placeHolderResID: Int? = null)
  /* Load with a nice circular frame */
  fun loadRound(imageView: ImageView, uri : Uri, onSuccess: () -> Unit = {})

  fun load(imageView: ImageView, uri: Uri, size: Int? = null, errorHandler: (() -> Unit)? = null, placeHolderResID: Int? = null)
  fun load(imageView: ImageView, resourceId: Int, size: Int? = null, errorHandler: (() -> Unit)? = null, placeHolderResID: Int? = null)

  /**
   * Asynchronously loads image URL into a Bitmap object
   * @param urlString is the imageViewURI
   * @param imageBitmapLoader is an interface to handle callbacks related to the events surrounding bitmap loading
   */
  fun load(urlString: String, imageBitmapLoader: ImageBitmapLoader)

  /*
   * When an application is loading a bunch of large images and then needs to display a much smaller
   * image, call this method before the image load, then call the method below to return the app
   * to it's original state.
   */
  fun disableImageDownSampling(context: Context)

  /**
   * Counterpart of disableImageDownSampling. Call it after the small image load to restore the
   * default state.
   */
  fun enableImageDownSampling(context: Context)
}
