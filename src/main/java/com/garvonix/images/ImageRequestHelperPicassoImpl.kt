/*
 * Implements ImageRequestHelper on Picasso with two instances from PicassoFactory: loadAuth uses
 * the one whose client carries the RemindGraphQLClient header interceptor, and every other load
 * uses the other. The view overloads build a RequestCreator and pass it to loadImage. loadImage
 * applies the optional resize, then either shows the placeholder alone or starts the remote
 * request. The bitmap variant keeps its Target in pendingTargets until Picasso reports a result.
 */
package com.garvonix.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import jp.wasabeef.picasso.transformations.CropCircleTransformation

/**
 * This connects to picasso and sets up a singleton.
 *
 */

class ImageRequestHelperPicassoImpl(context: Context) : ImageRequestHelper {

    /**
     * Built per helper instance, but both wrap downloaders that PicassoFactory creates once and
     * shares.
     */
    private val authPicasso: Picasso = PicassoFactory.getAuthPicasso(context)
    private val unAuthPicasso: Picasso = PicassoFactory.getUnAuthPicasso(context)

    // Picasso holds targets weakly, so pending targets are kept here until they finish.
    private val pendingTargets = mutableSetOf<Target>()

    companion object {

        private var imageRequestHelper: ImageRequestHelper? = null

        // Each call builds a new helper, and so two new Picasso instances. It stores the helper in
        // imageRequestHelper and returns it, replacing any earlier one.
        fun newInstance(context: Context): ImageRequestHelper {
            imageRequestHelper = ImageRequestHelperPicassoImpl(context)
            return imageRequestHelper!!
        }


    }


    private fun loadImage(imageView: ImageView, requestCreator: RequestCreator, size: Int? = null, errorHandler: (() -> Unit)?, placeholderResID: Int? = null) {

        // Resizing happens only for a positive size. With size 200 the image is scaled to fill
        // 200x200 and cropped around its centre. A null, 0 or negative size keeps the source
        // dimensions.
        if (size != null && size > 0) {
            requestCreator.resize(size, size).centerCrop()
        }

        // A non-null placeholderResID takes precedence: only that resource is shown, and the
        // prepared request is never started.
        if(placeholderResID!=null)
        {
            loadLocalResource(placeholderResID,imageView)
        }
        else
        {
            loadRemoteResource(imageView, requestCreator, errorHandler)
        }
    }

    private fun loadLocalResource(placeholderResID: Int, imageView: ImageView)
    {
        // Cancel any pending load into this view so it cannot later replace the
        // resource.
        unAuthPicasso.cancelRequest(imageView)
        authPicasso.cancelRequest(imageView)
        imageView.setImageResource(placeholderResID)
    }
    private fun loadRemoteResource(imageView: ImageView, requestCreator: RequestCreator, errorHandler: (() -> Unit)?)
    {
        // Only failure needs handling here, since on success Picasso has already set the image on
        // the view.
        requestCreator.into(imageView, object : Callback {
            override fun onSuccess() {}

            override fun onError() {
                errorHandler?.invoke()
            }
        })
    }



    override fun load(imageView: ImageView, urlString: String?, size: Int?, errorHandler: (() -> Unit)?, placeholderResID:Int?) {
        // Blank or null URLs become null, because Picasso throws on an empty path but treats a
        // null path as nothing to fetch.
        val requestCreator: RequestCreator = unAuthPicasso!!.load(if (urlString.isNullOrBlank()) null else urlString)

        loadImage(imageView, requestCreator, size, errorHandler,placeholderResID)

    }




    override fun loadAuth(imageView: ImageView, urlString: String, size: Int?, errorHandler: (() -> Unit)?,placeholderResID: Int?) {
        val requestCreator: RequestCreator = authPicasso!!.load(if (urlString.isBlank()) null else urlString)

        loadImage(imageView, requestCreator, size, errorHandler,placeholderResID)

    }

    override fun loadRound(imageView: ImageView, uri: Uri, onSuccess: () -> Unit) {
        // With noPlaceholder, Picasso leaves the view's current image in place while loading.
        // Failures are ignored, and onSuccess fires only after the circle-cropped image is set.
        unAuthPicasso!!.load(uri).noPlaceholder().transform(CropCircleTransformation()).into(imageView, object : Callback {
            override fun onSuccess() {
                onSuccess.invoke()
            }

            override fun onError() {
            }
        })
    }

    override fun load(urlString: String, imageBitmapLoader: ImageBitmapLoader) {
        // Start is always reported first. A blank URL then finishes at once with a null bitmap and
        // makes no request.
        imageBitmapLoader.onImageBitmapLoaderStart()
        if (urlString.isBlank()) {
            imageBitmapLoader.onImageBitmapLoaderFinshLoad(bitmap = null)
            return
        }
        val target = object:Target{
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }

            override fun onBitmapFailed(errorDrawable: Drawable?) {
                pendingTargets.remove(this)
                imageBitmapLoader.onImageBitmapLoaderFinshLoad(bitmap = null)

            }

            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                pendingTargets.remove(this)
                imageBitmapLoader!!.onImageBitmapLoaderFinshLoad(bitmap)

            }
        }
        // Added before the request starts. Both callbacks remove the target again, so the set
        // holds only loads still in flight.
        pendingTargets.add(target)
        unAuthPicasso.load(urlString).into(target)

    }


    override fun load(imageView: ImageView, uri: Uri, size: Int?, errorHandler: (() -> Unit)?,placeholderResID: Int?) {

        val requestCreator = unAuthPicasso!!.load(uri)

        loadImage(imageView, requestCreator, size, errorHandler,placeholderResID)
    }

    override fun load(imageView: ImageView, resouceId: Int, size: Int?, errorHandler: (() -> Unit)?,placeholderResID: Int?) {
        val requestCreator = unAuthPicasso!!.load(resouceId)

        loadImage(imageView, requestCreator, size, errorHandler,placeholderResID)
    }


}
