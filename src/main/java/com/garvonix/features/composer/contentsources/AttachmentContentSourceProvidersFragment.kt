/*
 * Fragment that shows the composer's attachment sources in a four-column grid and forwards every
 * click to its parent fragment. Its presenter is built with AnnouncementComposerRepoImpl and a
 * flag for whether the developer whitelist feature is enabled. The ViewAnimator starts on the
 * loading child. showContentSources and showError both switch it to the content child, showing
 * either the filled grid or the error container. All click and error callbacks go through
 * getListener, so they are dropped when the parent is not an AttachmentSourceListener.
 */
package com.garvonix.features.composer.contentsources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ViewAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.contentsource.ContentSourceProviderWithLinkedAccountModel
import com.garvonix.features.composer.AnnouncementComposerRepoImpl
import com.garvonix.features.composer.attachment.AttachmentSourceListener
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.network.graphql.ComposerContentSourcesQuery
import com.garvonix.utils.Feature
import com.garvonix.users.FeatureUtils

class AttachmentContentSourceProvidersFragment : BaseMvpFragment<AttachmentContentSourceProvidersPresenter>(), AttachmentContentSourceProvidersViewer {

    /**
     * These lateinit fields are set in onCreateView. Calling showContentSources or showError
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AttachmentContentSourcesAdapter
    private lateinit var contentSourcesView: RecyclerView
    private lateinit var viewAnimator: ViewAnimator
    private lateinit var errorContainer: RelativeLayout

    /**
     * The as? cast yields null when there is no parent fragment or the parent does not implement
     * the interface, which turns every forward into a no-op.
     */
    private fun getListener(): AttachmentSourceListener? {
        return parentFragment as? AttachmentSourceListener
    }

    override fun createPresenter(): AttachmentContentSourceProvidersPresenter {
        return AttachmentContentSourceProvidersPresenter(AnnouncementComposerRepoImpl(), FeatureUtils.isEnabled(Feature.ContentSourcesDeveloperWhitelist))
    }

    override fun getScreenName(metadata: Map<String, Any?>?): String {
        return "composer_attachment_content_sources_dialog"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_composer_attachment_content_sources, container, false)

        contentSourcesView = view.findViewById(R.id.contentSourcesView)
        viewAnimator = view.findViewById(R.id.viewAnimator)
        errorContainer = view.findViewById(R.id.errorContainer)

        // Child 0 is the loading state, shown until the presenter reports content or an error.
        viewAnimator.displayedChild = LOADING_VIEW_POSITION

        adapter = AttachmentContentSourcesAdapter()
        contentSourcesView.adapter = adapter
        contentSourcesView.layoutManager = GridLayoutManager(context, GRID_COLUMNS)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTakeAPhotoClick() {
        getListener()?.onTakeAPhotoClick()
    }

    override fun onAddPhotoClick() {
        getListener()?.onAddPhotoClick()
    }

    override fun onSelectFileClicked() {
        getListener()?.onSelectFileClicked()
    }

    override fun onRecordAVoiceClipClick() {
        getListener()?.onRecordAVoiceClipClick()
    }

    /**
     * There are two overloads, one for each content source model type, and each goes to the
     * listener's matching onContentSourceClick.
     */
    override fun onContentSourceClicked(contentSource: ContentSourceProviderWithLinkedAccountModel) {
        getListener()?.onContentSourceClick(contentSource)
    }

    override fun onContentSourceClicked(contentSource: ComposerContentSourcesQuery.ContentSource) {
        getListener()?.onContentSourceClick(contentSource)
    }

    override fun showContentSources(contentSources: List<AttachmentContentSource>) {
        viewAnimator.displayedChild = CONTENT_VIEW_POSITION
        errorContainer.visibility = View.GONE
        adapter.clearAndAddList(contentSources)
    }

    override fun showError(errorMessage: String) {
        // The content child is shown here too, with the error container made visible. The adapter
        // is not touched, so the grid keeps whatever it last held, and the message itself goes to
        // the parent instead of being displayed here.
        viewAnimator.displayedChild = CONTENT_VIEW_POSITION
        errorContainer.visibility = View.VISIBLE
        getListener()?.onContentSourcesError(errorMessage)
    }

    companion object {
        /**
         * The column count is used by the GridLayoutManager, and the two positions are child
         * indexes in the ViewAnimator.
         */
        const val GRID_COLUMNS = 4
        const val LOADING_VIEW_POSITION = 0
        const val CONTENT_VIEW_POSITION = 1
    }
}
