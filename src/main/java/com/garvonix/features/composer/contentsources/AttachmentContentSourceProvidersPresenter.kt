/*
 * Builds the composer's list of attachment options. Four fixed entries (camera, gallery, voice
 * clip, files) always come first, followed by any entries loaded from the repository. On
 * initialize, the constructor flag picks one of two loading paths: observing a LiveData of content
 * source providers, or running a one-shot query with success and failure callbacks. Both paths end
 * in showContentSources or showError, which rebuild fullContentSources and hand it to the viewer.
 * Taps are not handled here; each option posts an event on the main thread for other code to act
 * on, and cleanup must run to detach the forever-observer.
 */
package com.garvonix.features.composer.contentsources

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.facebook.drawee.gestures.GestureDetector
import com.garvonix.R
import com.garvonix.arch.BasePresenter
import com.garvonix.contentsource.ContentSourceProviderWithLinkedAccountModel
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.features.composer.AnnouncementComposerRepo
import com.garvonix.network.MissingGQLDataException
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.ComposerContentSourcesQuery
import com.garvonix.resources.ResourcesWrapper

class AttachmentContentSourceProvidersPresenter(
        private val repo: AnnouncementComposerRepo,
        val isComposerInfinityEnabled: Boolean
) : BasePresenter<AttachmentContentSourceProvidersViewer>(
        AttachmentContentSourceProvidersViewer::class.java) {

    /**
     * Set only on the LiveData path, so cleanup can detach the observer; it stays null when the
     * query path is used.
     */
    private var contentSourcesData: LiveData<List<ContentSourceProviderWithLinkedAccountModel>>? = null

    private val contentSourceProviderObserver = object :
            Observer<List<ContentSourceProviderWithLinkedAccountModel>> {
        override fun onChanged(providers: List<ContentSourceProviderWithLinkedAccountModel>?) {
            when {
                // The explicit null check lets Kotlin smart-cast providers to non-null. An empty
                // list counts as a failure, so zero providers shows the general error alongside
                // the four defaults.
                providers != null && !providers.isNullOrEmpty() -> {
                    showContentSources(
                            providers.toAttachmentContentSources { contentSource ->
                                handleContentSourceClick(contentSource)
                            })
                }
                else -> {
                    showError(ResourcesWrapper.get().getString(R.string.composer_infinity_general_error))
                }
            }
        }
    }

    /**
     * Each show call replaces this with a new list instead of clearing it, so a list already
     * handed to the viewer is never mutated afterwards.
     */
    var fullContentSources: MutableList<AttachmentContentSource> = ArrayList()

    // Adds the built-in camera, gallery, voice clip and file sources to the given list.
    private fun addDefaultContentSources(
            contentSources: MutableList<AttachmentContentSource>
    ): MutableList<AttachmentContentSource> {
        contentSources.addAll(
                listOf(AttachmentContentSource(
                        name = ResourcesWrapper.get().getString(R.string.camera),
                        imageDrawableResource = R.drawable.ic_composer_attachment_camera,
                        clickListener = GestureDetector.ClickListener {
                            EventBusWrapper.get().postOnMainThread(OnTakePhotoClickEvent())
                            return@ClickListener true
                        }
                ),
                        AttachmentContentSource(
                                name = ResourcesWrapper.get().getString(R.string.gallery),
                                imageDrawableResource = R.drawable.ic_compose_attachment_gallery,
                                clickListener = GestureDetector.ClickListener {
                                    EventBusWrapper.get().postOnMainThread(OnAddPhotoClickEvent())
                                    return@ClickListener true
                                }
                        ),
                        AttachmentContentSource(
                                name = ResourcesWrapper.get().getString(R.string.voice_clip),
                                imageDrawableResource = R.drawable.ic_composer_attachment_voice_clip,
                                clickListener = GestureDetector.ClickListener {
                                    EventBusWrapper.get().postOnMainThread(OnRecordVoiceCLipClickEvent())
                                    return@ClickListener true
                                }
                        ),
                        AttachmentContentSource(
                                name = ResourcesWrapper.get().getString(R.string.files),
                                imageDrawableResource = R.drawable.ic_composer_attach_file,
                                clickListener = GestureDetector.ClickListener {
                                    EventBusWrapper.get().postOnMainThread(OnSelectFileClickEvent())
                                    return@ClickListener true
                                })
                )
        )
        // Returns the same list it was given, so showContentSources can chain addAll onto it.
        return contentSources
    }

    override fun initialize() {
        when {
            isComposerInfinityEnabled -> {
                contentSourcesData = repo.getContentSourceProviders(isPreview = false)
                // observeForever has no lifecycle owner, so the observer stays registered until
                // cleanup removes it. If the LiveData already holds a value, it is delivered at
                // once.
                contentSourcesData!!.observeForever(contentSourceProviderObserver)
            }
            else -> repo.getContentSources(
                    OnResponseListeners.OnResponseSuccessListener<ComposerContentSourcesQuery.Data> { data ->
                        data?.let {
                            showContentSources(
                                    it.toAttachmentContentSources { contentSource ->
                                        handleContentSourceClick(contentSource)
                                    })
                        } ?: run {
                            showError(MissingGQLDataException.errorMessage)
                        }
                    },
                    OnResponseListeners.OnResponseFailListener { showError(it.errorMessage) })
        }
    }

    /**
     * The two overloads are chosen by argument type. Provider models from the LiveData path post
     * this event; query sources post the other one.
     */
    private fun handleContentSourceClick(
            contentSource: ContentSourceProviderWithLinkedAccountModel
    ) {
        EventBusWrapper.get().postOnMainThread(OnContentSourceProviderClickedEvent(contentSource))
    }

    private fun handleContentSourceClick(contentSource: ComposerContentSourcesQuery.ContentSource) {
        EventBusWrapper.get().postOnMainThread(OnContentSourceClickedEvent(contentSource))
    }

    internal fun showContentSources(contentSources: List<AttachmentContentSource>) {
        fullContentSources = ArrayList()
        // The defaults are added before the loaded sources, so they always lead the list.
        addDefaultContentSources(fullContentSources).addAll(contentSources)
        viewer().showContentSources(fullContentSources)
    }

    internal fun showError(errorMessage: String) {
        fullContentSources = ArrayList()
        addDefaultContentSources(fullContentSources)
        // The viewer receives the default-only list before the error, so the built-in options stay
        // usable when loading fails.
        viewer().showContentSources(fullContentSources)
        viewer().showError(errorMessage)
    }

    override fun cleanup() {
        contentSourcesData?.removeObserver(contentSourceProviderObserver)
    }

    /**
     * Intentionally empty; all rendering happens through showContentSources and showError.
     */
    override fun doUpdateView() {
    }
}
