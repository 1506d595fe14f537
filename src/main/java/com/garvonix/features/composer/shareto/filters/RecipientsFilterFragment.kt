/*
 * Shows a screen for narrowing which recipients of a message target are included, and hands the
 * chosen filters back to the calling activity. getInstance stores the MessageTarget in the
 * arguments, and the view model factory reads it back from there. onCreateView binds the lateinit
 * views and routes the header buttons to the view model. onActivityCreated, which runs after
 * onCreateView, then subscribes three streams: repo counts go to the view model, view states are
 * drawn by updateViewState, and one-shot events either refresh adapter rows or finish the
 * activity.
 */
package com.garvonix.features.composer.shareto.filters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.arch.requireParcelable
import com.garvonix.composer.compose.observe
import com.garvonix.database.room.RecipientCountsWrapper
import com.garvonix.features.composer.shareto.ShareToHeader
import com.garvonix.features.composer.shareto.filters.adapter.RecipientsFilterAdapter
import com.garvonix.images.ImageModuleWrapper
import com.garvonix.models.RecipientCount
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.ui.fragments.BaseFragment

class RecipientsFilterFragment : BaseFragment() {

    companion object {
        const val MESSAGE_TARGET_EXTRA = "message_target"
        const val MESSAGE_TARGET_UUID_EXTRA = "message_target_uuid"
        const val TARGET_FILTERS_EXTRA = "target_filters"

        /**
         * The target is stored under MESSAGE_TARGET_EXTRA because both the view model factory and
         * onActivityCreated read it back from the arguments with requireArguments.
         */
        @JvmStatic
        fun getInstance(messageTarget: MessageTarget): RecipientsFilterFragment =
            RecipientsFilterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(MESSAGE_TARGET_EXTRA, messageTarget)
                }
            }
    }

    private lateinit var recyclerView: RecyclerView
    /**
     * The adapter is created with the fragment but attached to the RecyclerView only when the
     * first view state arrives.
     */
    private var adapter: RecipientsFilterAdapter = RecipientsFilterAdapter()

    private lateinit var shareToHeader: ShareToHeader
    private lateinit var targetAvatarImageView: ImageView
    private lateinit var targetTitleTextView: EnhancedTextView
    private lateinit var targetSubtitleTextView: EnhancedTextView

    private lateinit var repo: RecipientsFilterRepo


    /**
     * The factory builds the view model from the argument target, its targetFilters() and its own
     * RecipientsFilterRepoImpl, which is a separate instance from the repo field set in
     * onActivityCreated.
     */
    private val viewModel: RecipientsFilterViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val messageTarget = requireArguments().requireParcelable<MessageTarget>(MESSAGE_TARGET_EXTRA)
                return RecipientsFilterViewModel(
                    messageTarget,
                    messageTarget.targetFilters(),
                    RecipientsFilterRepoImpl(RecipientCountsWrapper.module)
                ) as T
            }
        }
    }


    override fun getScreenName(metadata: MutableMap<String, Any>?): String {
        return "recipient_fragment"
    }


    /**
     * Counts from the repo are passed to the view model, not to the adapter; the adapter is
     * redrawn only through the event observer's notify calls.
     */
    private fun updateRecipientCount(counts: List<RecipientCount>) {
        viewModel.onRecipientChangeCount(counts)
    }

    private fun updateViewState(viewState: RecipientsFilterView) {
        viewState.run {

            if (recyclerView.adapter == null) {
                recyclerView.adapter = adapter
            }

            // Items are assigned only while the adapter has none, so later view states never
            // replace the list and the first list stays in place; rows update only through the
            // notify calls in the event observer.
            if (adapter.items == null) {
                adapter.items = viewState.items
                adapter.notifyDataSetChanged()
            }

            targetTitleTextView.text = viewState.targetTitle
            targetSubtitleTextView.text = viewState.targetSubtitle

            ImageModuleWrapper.get().load(targetAvatarImageView, viewState.targetAvatarUrl)

            // A null selectionCount leaves the header's count as it was; otherwise the value is
            // converted with toInt for the header.
            selectionCount?.let {
                shareToHeader.setSelectionCount(it.toInt())
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        repo = RecipientsFilterRepoImpl(RecipientCountsWrapper.module)
        // observables
        val target = requireArguments().requireParcelable<MessageTarget>(MESSAGE_TARGET_EXTRA)
        // Both subscriptions are bound to viewLifecycleOwner, so they stop when the fragment's
        // view is destroyed, even if the fragment itself lives on.
        repo.fetchRecipientCountsForUuid(target.type(), target.uuid()).observe(viewLifecycleOwner, recipientCountObserver)
        viewModel.attachViewState().observe(viewLifecycleOwner, viewStateObserver)


        //events
        viewModel.singleEventEmitter().observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is RecipientEvents.OnFilterSelectionChangedEvent -> {
                    adapter.notifyItemChanged(event.index)
                }
                is RecipientEvents.OnFilterCountsRetrieved -> {
                    adapter.notifyDataSetChanged()
                }
                is RecipientEvents.OnAllRolesSelectedEvent -> {
                    // The second argument is an item count, so end is exclusive: with start 2 and
                    // end 6, rows 2 to 5 are rebound.
                    adapter.notifyItemRangeChanged(event.start, event.end - event.start)
                }
                is RecipientEvents.OnCancelEvent -> {
                    // Cancel finishes without calling setResult, so the caller gets Android's
                    // default RESULT_CANCELED with no data.
                    requireActivity().finish()
                }
                is RecipientEvents.OnApplyEvent -> {
                    requireActivity().apply {
                        val intent = Intent().apply {
                            // The cast picks the Parcelable overload of putExtra, so targetFilters
                            // must be Parcelable at runtime.
                            putExtra(TARGET_FILTERS_EXTRA, event.targetFilters as Parcelable)
                            putExtra(MESSAGE_TARGET_UUID_EXTRA, event.messageTargetUuid)
                        }
                        // The result is set before finish so the calling activity receives the
                        // filters and the target uuid under these extra keys.
                        setResult(Activity.RESULT_OK, intent)
                    }
                    requireActivity().finish()
                }

            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_recipients_filter, container, false).also { rootView ->

            recyclerView = rootView.findViewById(R.id.recyclerView)
            recyclerView.apply {
                layoutManager = LinearLayoutManager(rootView.context)
                // With no item animator, notifyItemChanged rebinds a row in place with no change
                // animation.
                itemAnimator = null
            }

            targetTitleTextView = rootView.findViewById(R.id.targetTitleTextView)
            targetSubtitleTextView = rootView.findViewById(R.id.targetSubtitleTextView)
            targetAvatarImageView = rootView.findViewById(R.id.targetImageView)

            shareToHeader = rootView.findViewById(R.id.shareToHeader)
            // Header clicks only call into the view model; any closing of the screen happens in
            // the event observer in onActivityCreated.
            shareToHeader.apply {
                setTitle(ResourcesWrapper.get().getString(R.string.refine_recipients))
                setLeftActionTextViewText(ResourcesWrapper.get().getString(R.string.cancel))
                setRightActionTextViewText(ResourcesWrapper.get().getString(R.string.apply))
                setCancelClickListener {
                    viewModel.onCancel()
                }
                setRightActionClickListener {
                    viewModel.onApply()
                }
            }
        }

    private val viewStateObserver: (RecipientsFilterView) -> Unit = { viewState ->
        updateViewState(viewState)
    }

    private val recipientCountObserver: (List<RecipientCount>) -> Unit = { counts ->
        updateRecipientCount(counts)
    }
}
