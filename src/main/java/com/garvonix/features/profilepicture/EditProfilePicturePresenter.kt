/*
 * Does no lifecycle work. Its one action converts the cropped file to a file URI string and passes
 * it to the viewer so the screen can close.
 */
package com.garvonix.features.profilepicture

import android.net.Uri

import com.garvonix.arch.BasePresenter

import java.io.File

class EditProfilePicturePresenter : BasePresenter<EditProfilePictureViewer>(EditProfilePictureViewer::class.java) {

    override fun initialize() {}

    override fun doUpdateView() {}

    override fun cleanup() {}

    fun onSaveButtonClicked(croppedFile: File) {
        viewer().returnToEditProfileScreen(Uri.fromFile(croppedFile).toString())
    }
}
