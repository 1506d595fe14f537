/*
 * Implements ImageModule by setting up Fresco's image pipeline and passing every load call,
 * unchanged, to an ImageRequestHelper built with Picasso. The constructor initializes Fresco with
 * downsampling on. The two toggle methods build a new pipeline configuration and reinitialize the
 * pipeline factory with downsampling off or back on. The load methods pass straight to the helper
 * and never touch the Fresco configuration.
 */
package com.garvonix.images

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory

// ImageModule implementation, uses Fresco and Picasso for loading Images
class ImageModuleImpl(context: Context) : ImageModule {

    /**
     * Runs at construction, so Fresco starts with downsampling enabled, the same setting that
     * enableImageDownSampling restores later.
     */
    init {
        val config = ImagePipelineConfig
                .newBuilder(context)
                .setDownsampleEnabled(true)
                .build()
        Fresco.initialize(context, config)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this helper is created
     * after Fresco is initialized.
     */
    private val imageRequestHelper: ImageRequestHelper = ImageRequestHelperPicassoImpl.newInstance(context)

    override fun disableImageDownSampling(context: Context) {
        val config = ImagePipelineConfig
                .newBuilder(context)
                .setDownsampleEnabled(false)
                .build()
        // Replaces the factory's configuration; follow this with enableImageDownSampling to return
        // to the construction-time setting.
        ImagePipelineFactory.initialize(config)
    }

    override fun enableImageDownSampling(context: Context) {
        val config = ImagePipelineConfig
                .newBuilder(context)
                .setDownsampleEnabled(true)
                .build()
        ImagePipelineFactory.initialize(config)
    }

    /**
     * Each load overload below hands its arguments unchanged to the helper, including null size,
     * handler and placeholder.
     */
    override fun load(imageView: ImageView, urlString: String?, size: Int?, errorHandler: (() -> Unit)?, placeHolderResID: Int?) {
        imageRequestHelper.load(imageView, urlString, size, errorHandler, placeHolderResID)
    }

    override fun loadAuth(imageView: ImageView, urlString: String, size: Int?, errorHandler: (() -> Unit)?, placeHolderResID: Int?) {
        imageRequestHelper.loadAuth(imageView, urlString, size, errorHandler, placeHolderResID)
    }

    override fun loadRound(imageView: ImageView, uri: Uri, onSuccess: () -> Unit) {
        imageRequestHelper.loadRound(imageView, uri, onSuccess)
    }

    override fun load(imageView: ImageView, uri: Uri, size: Int?, errorHandler: (() -> Unit)?, placeHolderResID: Int?) {
        imageRequestHelper.load(imageView, uri, size, errorHandler, placeHolderResID)
    }

    override fun load(imageView: ImageView, resourceId: Int, size: Int?, errorHandler: (() -> Unit)?, placeHolderResID: Int?) {
        imageRequestHelper.load(imageView, resourceId, size, errorHandler, placeHolderResID)
    }

    override fun load(urlString: String, imageBitmapLoader: ImageBitmapLoader) {
        imageRequestHelper.load(urlString, imageBitmapLoader)
    }
}
