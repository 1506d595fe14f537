package com.garvonix.images

import android.graphics.Bitmap

/**
 * Implement this interface to handle asynchronous loading of a Bitmap
 */
interface ImageBitmapLoader {
  fun onImageBitmapLoaderStart()
  /**
   * The bitmap may be null, so implementations must handle a load that yields none.
   */
  fun onImageBitmapLoaderFinshLoad(bitmap: Bitmap?)
}
