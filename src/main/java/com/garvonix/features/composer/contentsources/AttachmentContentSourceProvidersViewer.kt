/*
 * View contract that shows attachment sources or an error and receives taps for file, photo and
 * voice clip options.
 */
package com.garvonix.features.composer.contentsources

interface AttachmentContentSourceProvidersViewer {
    fun showContentSources(contentSources: List<AttachmentContentSource>)
    fun showError(errorMessage: String)
    fun onSelectFileClicked()
    fun onTakeAPhotoClick()
    fun onAddPhotoClick()
    fun onRecordAVoiceClipClick()
}
