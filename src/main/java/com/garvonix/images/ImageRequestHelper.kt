/*
 * Declares the image-loading operations: overloads that put an image into an ImageView from a Uri,
 * resource id or URL string, with an optional square size, error callback and placeholder, plus a
 * bitmap-callback variant and a round-cropped variant.
 */
package com.garvonix.images

import android.net.Uri
import android.widget.ImageView

interface ImageRequestHelper {


    fun load(imageView: ImageView, uri: Uri, size: Int? = null, errorHandler: (() -> Unit)? = null, placeholderResID: Int? = null)

    /**
     * This will load the new image and add Authentication
     */
    fun loadAuth(imageView: ImageView, urlString: String, size: Int? = null, errorHandler: (() -> Unit)? = null, placeholderResID: Int? = null)


    fun load(imageView: ImageView, resouceId:Int, size: Int? = null, errorHandler: (() -> Unit)? = null, placeholderResID: Int? = null)

    fun load(imageView: ImageView, urlString: String?, size: Int? = null, errorHandler: (() -> Unit)? = null, placeholderResID: Int? = null)

    /**
     * Delivers the result through imageBitmapLoader instead of into a view.
     */
    fun load(urlString: String,imageBitmapLoader: ImageBitmapLoader)

    fun loadRound(imageView: ImageView, uri: Uri, onSuccess: () -> Unit = {}  )

}
