/*
 * Shows a bottom sheet of attachment sources and passes every tap to `listener`, so `listener` has
 * to be assigned before the sheet is shown. The option to pick a file appears only when the user's
 * `Feature.FileAttachments` flag is on; otherwise it is removed from the layout. The row of recent
 * gallery photos appears only when storage permission is already granted. In that case the latest
 * gallery images fill the ten thumbnail views, and tapping one sends its Uri to `onPhotoSelected`.
 */
package com.garvonix.features.composer.attachment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvonix.R
import com.garvonix.eventtracking.Trackable
import com.garvonix.ui.views.load
import com.garvonix.users.UserWrapper
import com.garvonix.utils.AttachmentUtils
import com.garvonix.utils.Feature
import com.garvonix.utils.PermissionManager
import java.io.File

class AttachmentSheetDialog : BottomSheetDialogFragment(), Trackable {
    /**
     * Because this is lateinit, the first tap throws if nothing has assigned a listener.
     */
    lateinit var listener: AttachmentSourceListener

    // Gallery images related members
    var recentPhotosView: HorizontalScrollView? = null
    /**
     * Filled by `initRecentImageViews` during `onCreateView` with ten thumbnails in layout order.
     * `displayRecentPhotosFromGallery` indexes into it, so it has to be filled first.
     */
    private lateinit var recentImageViews: MutableList<SimpleDraweeView>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_composer_attachment, container, false)

        view.findViewById<LinearLayout>(R.id.addAPhotoContainer).setOnClickListener { listener.onAddPhotoClick() }

        view.findViewById<LinearLayout>(R.id.takeAPhotoContainer).setOnClickListener { listener.onTakeAPhotoClick() }

        view.findViewById<LinearLayout>(R.id.recordVoiceClipContainer).setOnClickListener {
            listener.onRecordAVoiceClipClick()
        }

        val fileSelectContainer = view.findViewById<View>(R.id.fileSelectContainer)

        // When the feature is off, the container is hidden and never gets a click listener.
        if (UserWrapper.getInstance().isFeatureEnabled(Feature.FileAttachments)) {
            fileSelectContainer.setOnClickListener {
                listener.onSelectFileClicked()
            }
        } else {
            fileSelectContainer.visibility = View.GONE
        }

        recentPhotosView = view.findViewById(R.id.recentPhotosView)
        initRecentImageViews(view)

        view.findViewById<LinearLayout>(R.id.galleryIconContainer).setOnClickListener {
            listener.onAddPhotoClick()
        }

        // Only checks the permission and never shows the system prompt. If the permission is
        // missing, the photo row is hidden instead of requested.
        if (PermissionManager.getInstance()
            .isPermissionEnabledNoSystemAsk(context, PermissionManager.PermissionReq.WRITE_EXTERNAL_STORAGE)) {
            // Asks for ten photos, one for each thumbnail view.
            displayRecentPhotosFromGallery(10)
        } else {
            recentPhotosView!!.visibility = View.GONE
        }

        return view
    }

    /**
     * List position decides which thumbnail a filename lands in: the first returned filename goes
     * to `recentImage1`.
     */
    private fun initRecentImageViews(view: View) {
        recentImageViews = ArrayList<SimpleDraweeView>()
        recentImageViews.add(view.findViewById<View>(R.id.recentImage1) as SimpleDraweeView)
        recentImageViews.add(view.findViewById<View>(R.id.recentImage2) as SimpleDraweeView)
        recentImageViews.add(view.findViewById<View>(R.id.recentImage3) as SimpleDraweeView)
        recentImageViews.add(view.findViewById<View>(R.id.recentImage4) as SimpleDraweeView)
        recentImageViews.add(view.findViewById<View>(R.id.recentImage5) as SimpleDraweeView)
        recentImageViews.add(view.findViewById<View>(R.id.recentImage6) as SimpleDraweeView)
        recentImageViews.add(view.findViewById<View>(R.id.recentImage7) as SimpleDraweeView)
        recentImageViews.add(view.findViewById<View>(R.id.recentImage8) as SimpleDraweeView)
        recentImageViews.add(view.findViewById<View>(R.id.recentImage9) as SimpleDraweeView)
        recentImageViews.add(view.findViewById<View>(R.id.recentImage10) as SimpleDraweeView)
    }

    private fun displayRecentPhotosFromGallery(maxPhotos: Int) {
        // Caps the request at the number of thumbnail views. For example, `maxPhotos` 12 with ten
        // views asks the gallery for 10.
        val numPhotos = Math.min(recentImageViews.size, maxPhotos)
        val filenames: List<String> =
            AttachmentUtils.getLatestImagesFromGallery(context, numPhotos)
        // Starts at -1 and is incremented before use, so the first filename goes to index 0.
        var idx = -1
        for (filename in filenames) {
            idx++
            val imageView: SimpleDraweeView = recentImageViews[idx]
            imageView.load(Uri.fromFile(File(filename)))
            // Only filled thumbnails are made visible. Any views past the number of returned files
            // keep their layout visibility.
            imageView.visibility = View.VISIBLE
            imageView.setOnClickListener {
                // The Uri is resolved when the thumbnail is tapped, through `getUriFromFilename`,
                // not from the file Uri used for display.
                val localUri: Uri = AttachmentUtils.getUriFromFilename(filename)
                listener.onPhotoSelected(localUri)
            }
        }
        // The row is shown even when the gallery returned no filenames.
        recentPhotosView!!.visibility = View.VISIBLE
    }

    /**
     * Always returns the same screen name and ignores `metadata`.
     */
    override fun getScreenName(metadata: Map<String?, Any?>?): String {
        return "composer_attachment_dialog"
    }
}
