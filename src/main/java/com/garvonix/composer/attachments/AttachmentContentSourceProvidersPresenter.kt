/*
 * Loads third-party content source providers from the repository, merges them with four fixed
 * local sources and hands the combined list to the viewer. initialize starts observing the
 * repository's LiveData with observeForever, so cleanup has to remove that observer; no lifecycle
 * owner will do it. Every emission rebuilds the list from scratch, with local sources first. Each
 * click, whether local or from a provider, is posted on the event bus on the main thread rather
 * than sent to the viewer.
 */
package com.garvonix.composer.attachments

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garvonix.R
import com.garvonix.arch.BasePresenter
import com.garvonix.contentsource.ContentSourceProviderWithLinkedAccountModel
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.composer.AnnouncementComposerRepo
import com.garvonix.features.composer.contentsources.AttachmentContentSource
import com.garvonix.features.composer.contentsources.AttachmentContentSourceProvidersViewer
import com.garvonix.features.composer.contentsources.toAttachmentContentSources
import com.garvonix.resources.ResourcesWrapper
import com.facebook.drawee.gestures.GestureDetector

class AttachmentContentSourceProvidersPresenter(
        private val repo: AnnouncementComposerRepo
) : BasePresenter<AttachmentContentSourceProvidersViewer>(AttachmentContentSourceProvidersViewer::class.java) {
    /**
     * Rebuilt on every emission; it holds the last list handed to the viewer.
     */
    private var fullContentSources: MutableList<AttachmentContentSource> = mutableListOf()

    /**
     * Kept so that cleanup can detach the observer from the same LiveData instance it was added
     * to.
     */
    private var contentSourcesData: LiveData<List<ContentSourceProviderWithLinkedAccountModel>>? = null

    override fun doUpdateView() {
    }

    override fun cleanup() {
        // Null-safe: if initialize never ran or the repository returned null, there is nothing to
        // remove.
        contentSourcesData?.removeObserver(contentSourceProviderObserver)
    }

    override fun initialize() {
        // When the repository returns null, nothing is observed. This presenter then never calls
        // the viewer, and the fragment stays on its loading view.
        contentSourcesData = repo.getContentSourceProviders(false)?.also {
            it.observeForever(contentSourceProviderObserver)
        }
    }

    private val contentSourceProviderObserver = Observer<List<ContentSourceProviderWithLinkedAccountModel>>{
        // A null or empty provider list is treated as an error, but the local sources are still
        // shown through showError.
        if (!it.isNullOrEmpty()) {
            // Each converted item gets a callback that passes its provider model to
            // handleContentSourceClick.
            showContentSources(it.toAttachmentContentSources { handleContentSourceClick(it) })
        } else {
            showError(ResourcesWrapper.get().getString(R.string.composer_infinity_general_error))
        }
    }


    /**
     * Appends the camera, gallery, voice clip and files entries, in that order, to the given list
     * and returns that same list. Clicking an entry posts a LocalContent event instead of calling
     * the fragment directly.
     */
    private fun addDefaultContentSources(contentSources: MutableList<AttachmentContentSource>): MutableList<AttachmentContentSource> {
        contentSources.addAll(
                listOf(
                        AttachmentContentSource(
                                title = ResourcesWrapper.get().getString(R.string.camera),
                                iconHexColor = R.drawable.ic_composer_attachment_camera,
                                onClickListener = GestureDetector.ClickListener {
                                    EventBusWrapper.get().postOnMainThread(AttachmentDialogClickEvent.LocalContent.OnTakePhotoClickEvent)
                                    true
                                }
                        ),
                        AttachmentContentSource(
                                title = ResourcesWrapper.get().getString(R.string.gallery),
                                iconHexColor = R.drawable.ic_compose_attachment_gallery,
                                onClickListener = GestureDetector.ClickListener {
                                    EventBusWrapper.get().postOnMainThread(AttachmentDialogClickEvent.LocalContent.OnAddPhotoClickEvent)
                                    true
                                }
                        ),
                        AttachmentContentSource(
                                title = ResourcesWrapper.get().getString(R.string.voice_clip),
                                iconHexColor = R.drawable.ic_composer_attachment_voice_clip,
                                onClickListener = GestureDetector.ClickListener {
                                    EventBusWrapper.get().postOnMainThread(AttachmentDialogClickEvent.LocalContent.OnRecordVoiceClipClickEvent)
                                    true
                                }
                        ),
                        AttachmentContentSource(
                                title = ResourcesWrapper.get().getString(R.string.files),
                                iconHexColor = R.drawable.ic_composer_attach_file,
                                onClickListener = GestureDetector.ClickListener {
                                    EventBusWrapper.get().postOnMainThread(AttachmentDialogClickEvent.LocalContent.OnSelectFileClickEvent)
                                    true
                                }
                        )
                )
        )
        return contentSources
    }

    internal fun handleContentSourceClick(contentSource: ContentSourceProviderWithLinkedAccountModel) {
        EventBusWrapper.get().postOnMainThread(AttachmentDialogClickEvent.ThirdPartyContent.OnContentSourceProviderClickedEvent(contentSource))
    }

    internal fun showContentSources(contentSources: List<AttachmentContentSource>) {
        // Starting from a fresh list keeps repeated emissions from stacking duplicate local
        // entries. For example, three providers give seven items: camera, gallery, voice clip,
        // files, then the three providers.
        fullContentSources = mutableListOf()
        fullContentSources = addDefaultContentSources(fullContentSources)
        fullContentSources.addAll(contentSources)
        viewer().showContentSources(fullContentSources)
    }

    internal fun showError(errorMessage: String) {
        fullContentSources = mutableListOf()
        fullContentSources = addDefaultContentSources(fullContentSources)
        // The local entries are pushed before the error, so the four of them stay listed while the
        // viewer's showError reveals the error container.
        viewer().showContentSources(fullContentSources)
        viewer().showError(errorMessage)
    }

}
