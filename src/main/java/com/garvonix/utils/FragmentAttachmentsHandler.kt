/*
 * Supplies default attachment actions to any class that can hand over its fragment: camera
 * capture, gallery pick, voice recording, a file chooser, and runtime permission checks and
 * requests. Every action calls fragment() again, so it must return a fragment that is attached,
 * has a context and, for recording, has a live view lifecycle. The voice clip result is delivered
 * through the deferred the caller passes in, while the file chooser's result arrives through the
 * fragment's activity-result callback.
 */
package com.garvonix.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.garvonix.R
import com.garvonix.composer.attachments.AttachmentSourceResult
import com.garvonix.composer.compose.SystemPermissionState
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.fragments.annoucement.RecordVoiceClipFragment

import java.io.File

import kotlinx.coroutines.CompletableDeferred

interface FragmentAttachmentsHandler {

    fun fragment(): Fragment

    fun takePicture(): String {
        val packageName = "com.garvonix"

        return AttachmentUtils.takePicture(
            fragment(),
            packageName
        )
    }

    fun choosePictureFromGallery() {
        AttachmentUtils.choosePicture(fragment())
    }

    fun recordAudioNote(deferred: CompletableDeferred<Result<AttachmentSourceResult, Unit>>?) {
        val recordVoiceClipDialog = RecordVoiceClipFragment.newInstance()
        recordVoiceClipDialog.show(
            fragment().parentFragmentManager,
            RecordVoiceClipFragment.TAG
        )
        // Observing with the view lifecycle owner stops delivery once the fragment's view is
        // destroyed; only a Done event completes the deferred, other events are ignored, and a
        // null deferred simply drops the recorded file.
        recordVoiceClipDialog.events.observe(fragment().viewLifecycleOwner) {
            when (it) {
                is RecordVoiceClipFragment.Events.Done -> {
                    deferred?.complete(
                        Success(
                            AttachmentSourceResult.AudioRecorder(
                                Uri.fromFile(File(it.filePath))
                            )
                        )
                    )
                }
            }
        }
    }

    fun showFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        }
        // The chooser title comes from resources, and the picked file is reported back under
        // request code 140.
        fragment().startActivityForResult(
            Intent.createChooser(
                intent,
                ResourcesWrapper.get().getString(R.string.attachment_choose_file)
            ),
            140
        )
    }

    /**
     * Grants only when every listed permission is granted; a single missing one gives NotGranted,
     * and an empty permission list counts as Granted.
     */
    fun checkForExistingPermission(permissionReq: PermissionManager.PermissionReq): SystemPermissionState {
        val names = permissionReq.permissions
        val missingPermissions = mutableListOf<String>().apply {
            for (name in names) {
                val permission =
                    ContextCompat.checkSelfPermission(fragment().requireContext(), name)
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    add(name)
                }
            }
        }

        if (missingPermissions.isEmpty()) return SystemPermissionState.Granted
        return SystemPermissionState.NotGranted
    }

    fun getPermissions(permissionReq: PermissionManager.PermissionReq) {
        fragment().requestPermissions(
            permissionReq.permissions,
            permissionReq.requestCode()
        )
    }
}
