/*
 * Shows attachment content sources in a four-column grid, with data pushed in by
 * AttachmentContentSourceProvidersPresenter through the viewer interface. The view opens on the
 * loading child of a ViewAnimator. The presenter later calls showContentSources or showError, and
 * both switch to the content child. Clicks and error messages are passed up to the parent fragment
 * when it implements AttachmentSourceListener.
 */
package com.garvonix.composer.attachments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ViewAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.features.composer.AnnouncementComposerRepoImpl
import com.garvonix.features.composer.attachment.AttachmentSourceListener
import com.garvonix.features.composer.contentsources.AttachmentContentSource
import com.garvonix.features.composer.contentsources.AttachmentContentSourceProvidersViewer
import com.garvonix.features.composer.contentsources.AttachmentContentSourcesAdapter
import com.garvonix.features.mvp.BaseMvpFragment

class AttachmentContentSourceProvidersFragment :
        BaseMvpFragment<AttachmentContentSourceProvidersPresenter>(),
        AttachmentContentSourceProvidersViewer {

    companion object {
        const val GRID_COLUMNS = 4

        /**
         * Indexes of the ViewAnimator children in layout order: 0 is the loading view and 1 is the
         * content view.
         */
        const val LOADING_VIEW_POSITION = 0
        const val CONTENT_VIEW_POSITION = 1
    }

    // widgets
    private lateinit var contentSourcesView: RecyclerView
    private lateinit var viewAnimator: ViewAnimator
    private lateinit var errorContainer: RelativeLayout

    //data
    private lateinit var adapter: AttachmentContentSourcesAdapter

    /**
     * Looked up on every access, so it is null when there is no parent fragment or the parent does
     * not implement AttachmentSourceListener. Calls made through it are then silently dropped.
     */
    private val listener: AttachmentSourceListener?
        get() = parentFragment as? AttachmentSourceListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_composer_attachment_content_sources, container, false)

        contentSourcesView = view.findViewById(R.id.contentSourcesView)
        viewAnimator = view.findViewById(R.id.viewAnimator)
        errorContainer = view.findViewById(R.id.errorContainer)

        // display loading progress
        viewAnimator.displayedChild = LOADING_VIEW_POSITION

        // A new, empty adapter is made each time the view is created, so the grid stays empty
        // until showContentSources is called.
        adapter = AttachmentContentSourcesAdapter()
        contentSourcesView.adapter = adapter
        contentSourcesView.layoutManager = GridLayoutManager(context, GRID_COLUMNS)

        return view
    }

    override fun showContentSources(contentSources: List<AttachmentContentSource>) {
        viewAnimator.displayedChild = CONTENT_VIEW_POSITION
        // Hiding the error container here means a later successful load clears an error shown
        // earlier.
        errorContainer.visibility = View.GONE
        adapter.clearAndAddList(contentSources)
    }

    override fun showError(errorMessage: String) {
        // Switches to the content view rather than a separate error view, so the grid stays
        // visible. The presenter fills it with the default sources just before calling this.
        viewAnimator.displayedChild = CONTENT_VIEW_POSITION
        errorContainer.visibility = View.VISIBLE

        listener?.onContentSourcesError(errorMessage)
    }

    override fun createPresenter() = AttachmentContentSourceProvidersPresenter(AnnouncementComposerRepoImpl())

    override fun getScreenName(metadata: Map<String, Any>?): String = "composer_attachment_content_sources_dialog"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAddPhotoClick() {
        listener?.onAddPhotoClick()
    }

    override fun onRecordAVoiceClipClick() {
        listener?.onRecordAVoiceClipClick()
    }

    override fun onTakeAPhotoClick() {
        listener?.onTakeAPhotoClick()
    }

    override fun onSelectFileClicked() {
        listener?.onSelectFileClicked()
    }

}
