/*
 * Callbacks reporting an attachment source error or which file, photo or voice-clip action was
 * tapped.
 */
package com.garvonix.features.composer.attachment

interface AttachmentSourceListener {

    fun onContentSourcesError(message: String)

    fun onSelectFileClicked()

    fun onTakeAPhotoClick()

    fun onAddPhotoClick()

    fun onRecordAVoiceClipClick()
}
