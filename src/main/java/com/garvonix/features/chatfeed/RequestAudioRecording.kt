/*
 * Requests an audio-recorder attachment through the system attachments delegate.
 */
package com.garvonix.features.chatfeed

import com.garvonix.composer.attachments.AttachmentSource

suspend fun requestAudioRecording(vm: ChatStreamComposerViewModel) =
    vm.systemAttachmentsDelegate.requestAttachments(AttachmentSource.AudioRecorder)
