/*
 * Binds a header row that shows a profile picture and a name from a FilterDataWrapper. Each bind
 * routes picture clicks to the wrapper's callback and sets the name text. When a picture URL is
 * present, Picasso loads it into the image view. On success the loaded bitmap is swapped for a
 * circular version, and on failure only an error is logged.
 */
package com.garvonix.features.home

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.core.RmdLog
import com.garvonix.ui.BaseViewHolder
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper
import com.garvonix.utils.ViewFinder
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * profile picture + name ui
 */
class ProfilePictureHeaderVH(
    private val context: Context,
    itemView: View
) : BaseViewHolder<FilterDataWrapper>(itemView) {

    companion object {
        private val TAG = ProfilePictureHeaderVH::class.java.simpleName
    }

    override fun onBind(itemViewModel: FilterDataWrapper) {
        val profilePictureView = ViewFinder.byId(itemView, R.id.profilePictureView) as ImageView
        // The listener is set again on every bind, so a click calls the callback of the wrapper
        // bound most recently.
        profilePictureView.setOnClickListener {
            itemViewModel.profilePictureCallback.onProfilePictureClick()
        }

        val nameView = ViewFinder.byId(itemView, R.id.nameView) as EnhancedTextView
        nameView.text = (itemViewModel.headerTitle)

        // With a null or empty URL nothing loads, and the image view keeps its current drawable.
        if (!TextUtils.isEmpty(itemViewModel.profilePictureUrl)) {
            // Without a placeholder, the view keeps its current image while loading.
            Picasso.with(context).load(itemViewModel.profilePictureUrl).noPlaceholder().into(profilePictureView, object : Callback {
                override fun onSuccess() {
                    // Reads back the bitmap that Picasso placed in the view so it can be redrawn
                    // with rounded corners.
                    val bitmap = (profilePictureView.drawable as BitmapDrawable).bitmap
                    val drawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                    // Half the shorter side; for example, 200x100 gives a radius of 50.
                    drawable.setCornerRadius(Math.min(bitmap.width, bitmap.height) / 2.0f)
                    // Circular mode clips the bitmap to a circle, in addition to the corner radius
                    // set above.
                    drawable.isCircular = true
                    profilePictureView.setImageDrawable(drawable)
                }

                override fun onError() {
                    RmdLog.error(TAG, "setProfilePicture Picasso onError: ")
                }
            })
        }
    }
}
