/*
 * Shows the image named by the hosting activity's intent extra "IMAGE_URI" in a crop view and adds
 * a save menu item. On save, the current crop is written to a file and handed to the presenter.
 * The presenter turns it into a URI string and calls back returnToEditProfileScreen, which returns
 * that string to the caller and finishes the activity.
 */
package com.garvonix.features.profilepicture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.lyft.android.scissors.CropView
import com.garvonix.R
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.utils.ViewUtils

class EditProfilePictureFragment : BaseMvpFragment<EditProfilePicturePresenter>(), EditProfilePictureViewer {

    var cropView: CropView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_edit_profile_picture, container, false)

        cropView = view.findViewById(R.id.cropView)

        // If the extra is missing, nothing is loaded and the crop view stays empty.
        if (requireActivity().intent.hasExtra("IMAGE_URI")) {
            cropView!!.extensions().load(Uri.parse(requireActivity().intent.extras?.getString("IMAGE_URI")))
        }

        // Without this, onCreateOptionsMenu is never called and the save item never appears.
        setHasOptionsMenu(true)
        setTitle(getString(R.string.crop_photo))

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.generic_save_menu, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ai_save -> {
                // Crops whatever the view currently shows. The presenter then builds a file URI
                // from the resulting file.
                val croppedFile = ViewUtils.getFileFromCropView(context, cropView)
                presenter.onSaveButtonClicked(croppedFile)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun createPresenter() = EditProfilePicturePresenter()

    override fun returnToEditProfileScreen(profilePictureUrl: String) {
        val data = Intent()
        // Uses the same "IMAGE_URI" key as the incoming extra, so the caller reads the result the
        // same way it passed the input.
        data.putExtra("IMAGE_URI", profilePictureUrl)
        // The result must be set before finish() for the calling activity to receive RESULT_OK
        // with this data.
        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

    override fun getScreenName(metadata: Map<String, Any?>) = "edit_profile_picture"

    companion object {

       @JvmField
       val TAG: String = EditProfilePictureFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(imageUri: String) = EditProfilePictureFragment().apply {
            val args = Bundle()
            args.putString("IMAGE_URI", imageUri)
            arguments = args
        }
    }
}
