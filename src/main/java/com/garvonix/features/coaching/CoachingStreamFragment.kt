/*
 * Shows one coaching chat thread: a scrolling message list, a toolbar with the other member's
 * contactability, and a composer that sends text and attaches a single photo. The fragment is a
 * thin view layer over CoachingStreamViewModel, which is built from the chat uuid in the
 * fragment's arguments. Each viewState snapshot redraws the toolbar, list, scroll position and
 * attachment preview. One-shot events open dialogs, activities, the camera or the gallery. User
 * actions, activity results and permission results are all passed straight to the view model, and
 * onViewCreated wires the list before observing, then syncs, then attaches composer listeners.
 */
package com.garvonix.features.coaching

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.MaterialToolbar
import com.garvonix.R
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.composer.attachments.AttachmentDialogClickEvent
import com.garvonix.composer.attachments.AttachmentSource
import com.garvonix.composer.attachments.ComposeAttachment
import com.garvonix.composer.attachments.ComposeMessageAttachmentViewState
import com.garvonix.composer.attachments.UploadableAttachmentState
import com.garvonix.composer.compose.SystemPermissionHelper
import com.garvonix.composer.compose.SystemPermissionState
import com.garvonix.composer.compose.checkPermissionsWith
import com.garvonix.composer.compose.requestPermissionsWith
import com.garvonix.composer.compose.toSystemPermissionState
import com.garvonix.eventtracking.UIEvent
import com.garvonix.features.chatfeed.ChatFeedDataWrapper
import com.garvonix.features.chatfeed.ChatStreamAdapter
import com.garvonix.models.ContactabilityState
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.ui.recyclerviews.RecycledViewPoolFactory
import com.garvonix.ui.views.ContactabilityImageView
import com.garvonix.ui.views.RmdProgressBar
import com.garvonix.utils.AttachmentUtils
import com.garvonix.utils.PermissionManager
import com.garvonix.utils.ResUtil
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.features.reactions.ViewReactionSummaryFragment
import com.garvonix.ui.activities.DeliverySummaryActivity
import com.garvonix.ui.activities.chat.ChatInfoActivity
import com.garvonix.ui.views.MessageActionsDialog

class CoachingStreamFragment : BaseFragment() {

    /**
     * The factory reads the uuid that newInstance stored. If the key is absent or its value is
     * null, error() throws IllegalStateException the first time viewModel is touched, not when the
     * fragment is created.
     */
    private val viewModel: CoachingStreamViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return CoachingStreamViewModel(
                    requireArguments().getString(CHAT_UUID_KEY)
                        ?: error("Missing chat uuid")
                ) as T
            }
        }
    }

    /**
     * Inflates the shared chat messages menu. onPrepareOptionsMenu then hides its call item, and
     * updateActionBar routes its clicks.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.fragment_chat_messages_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_coaching_stream, container, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The call item is looked up nullably, so a menu without it is left untouched. When it is
        // present it stays enabled but hidden.
        val callMenuItem: MenuItem? = menu.findItem(R.id.individual_chat_call)
        callMenuItem?.apply {
            setVisible(false)
            setEnabled(true)
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Any result other than RESULT_OK is dropped. photoUri is null when the returned Intent
     * carries no data. It is passed along with the request code unchanged, for the view model to
     * handle.
     */
    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        val photoUri: Uri? = data?.data
        viewModel.onAttachmentSourceResultReceived(
            requestCode,
            photoUri
        )
    }

    override fun onSafeRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Only grantResults are turned into a SystemPermissionState. The permissions array itself
        // is not read.
        val systemPermissionState = grantResults.toSystemPermissionState()
        viewModel.onPermissionRequestUserResultReceived(
            requestCode,
            systemPermissionState
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, the menu callbacks above would not run for this fragment.
        setHasOptionsMenu(true)
        UIEvent("coaching.entry.message_thread.view").send()

        // One adapter and layout manager are created per view. The viewState observer below
        // captures them, so list, scroll and contactability updates all reach the same instances
        // the RecyclerView uses.
        val adapter = ChatStreamAdapter(requireContext(), getScreenName(null))
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(requireActivity())
        setupMessagesList(adapter = adapter, linearLayoutManager = linearLayoutManager)

        // The attachment preview starts hidden. handleAttachmentUI shows it once a viewState
        // reports hasAttachments.
        requireView().findViewById<View>(R.id.imageAttachmentLayout).visibility = View.GONE

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. It
        // never touches a view that no longer exists, which matters because every helper calls
        // requireView().
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            updateActionBar(viewState.title, viewState.otherSenderContactabilityState)
            updateMessageList(viewState.messages, adapter = adapter)
            updateScrollPosition(
                viewState.hasNewMessage,
                linearLayoutManager,
                adapter = adapter
            )
            adapter.setContactabilityUserMap(viewState.membershipMap)
            handleAttachmentUI(viewState.attachmentViewState, hasAttachments = viewState.hasAttachments)
        }

        // Events are also bound to the view lifecycle. Dialogs and navigation therefore only start
        // while the view exists.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CoachingStreamViewModel.Events.ShowError -> {
                    // An error is shown as a modal with the event message as its description,
                    // attached to the parent fragment manager.
                    remindModal {
                        description = event.message
                    }.show(parentFragmentManager)
                }

                is CoachingStreamViewModel.Events.UpdateMessageText -> {
                    // Replaces the composer text with the event text. This is the only place the
                    // composer text is set, because setupComposer never clears it after sending.
                    requireView().findViewById<EnhancedEditText>(R.id.messageEditText).setText(event.message)
                }

                is CoachingStreamViewModel.Events.ShowReactionSummary -> {
                    startActivity(ViewReactionSummaryFragment.getIntent(event.reactionSummary))
                }

                is CoachingStreamViewModel.Events.ShowMessageDetails -> {
                    MessageActionsDialog(requireContext())
                        .apply {
                            setSenderName(event.senderName)
                            setTimestamp(event.timestampText)
                            setMessageText(event.messageBody)
                        }
                        .show()
                }

                is CoachingStreamViewModel.Events.ShowAnnouncementDeliverySummary -> {
                    startActivity(
                        DeliverySummaryActivity.newIntent(
                            event.announcementUuid,
                            event.chatUuid,
                            false
                        )
                    )
                }

                is CoachingStreamViewModel.Events.StartActivity -> {
                    startActivity(event.intent)
                }

                // ShowAttachmentOptions is matched by value, not with is, because it carries no
                // data. The dialog reports clicks back to onAttachmentDialogClickEvent.
                CoachingStreamViewModel.Events.ShowAttachmentOptions -> {
                    CoachingAttachmentOptionsDialog(this::onAttachmentDialogClickEvent)
                        .show(parentFragmentManager, null)
                }

                is CoachingStreamViewModel.Events.ShowAttachmentSource -> {
                    showAttachmentSource(event.attachmentSource)
                }

                is CoachingStreamViewModel.Events.ShowChatInfo -> {
                    // Perform open chat info
                    startActivity(ChatInfoActivity.getIntent(event.chatUuid, null, true))
                }
            }
        }

        // Sync message feed
        viewModel.syncChat()

        // Runs last, after syncChat, so the composer only starts sending taps once the observers
        // above are in place.
        setupComposer()
    }

    private fun onAttachmentDialogClickEvent(clickEvent: AttachmentDialogClickEvent) {
        // Only take-photo and add-photo clicks reach the view model, together with
        // systemPermissionHelper. Voice, file and all third-party choices do nothing here.
        when (clickEvent) {
            is AttachmentDialogClickEvent.LocalContent.OnTakePhotoClickEvent -> {
                viewModel.onAttachmentDialogClickEvent(
                    attachmentDialogClickEvent = clickEvent,
                    systemPermissionHelper = systemPermissionHelper
                )
            }

            AttachmentDialogClickEvent.LocalContent.OnAddPhotoClickEvent -> {
                viewModel.onAttachmentDialogClickEvent(
                    attachmentDialogClickEvent = clickEvent,
                    systemPermissionHelper = systemPermissionHelper
                )
            }

            AttachmentDialogClickEvent.LocalContent.OnRecordVoiceClipClickEvent,
            AttachmentDialogClickEvent.LocalContent.OnSelectFileClickEvent,
            is AttachmentDialogClickEvent.ThirdPartyContent -> {
                // no-op
            }
        }
    }

    /**
     * Lets the view model check and request permissions without holding the fragment.
     * requireContext is called only when a check runs, so checks made while the fragment is
     * detached throw. Requests are issued through this fragment.
     */
    private val systemPermissionHelper: SystemPermissionHelper = object : SystemPermissionHelper {
        override fun checkPermission(permissionReq: PermissionManager.PermissionReq): SystemPermissionState {
            return permissionReq.checkPermissionsWith(requireContext())
        }

        override fun requestPermission(permissionReq: PermissionManager.PermissionReq) {
            permissionReq.requestPermissionsWith(this@CoachingStreamFragment)
        }
    }

    private fun setupComposer() {
        // The edit text is read as a String at tap time and sent as is; empty text is also passed
        // along.
        requireView().findViewById<EnhancedTextView>(R.id.messageActionButton).setOnClickListener {
            viewModel.onSendMessageSelected(requireView().findViewById<EnhancedEditText>(R.id.messageEditText).text.toString())
        }
        requireView().findViewById<ImageButton>(R.id.composePhotoButton).setOnClickListener {
            viewModel.onAttachSelected()
        }
        // The shared composer layout includes schedule, voice and translation buttons, which this
        // screen hides.
        requireView().findViewById<ImageButton>(R.id.composeScheduleButton).visibility = View.GONE
        requireView().findViewById<ImageButton>(R.id.composeVoiceButton).visibility = View.GONE
        requireView().findViewById<ImageButton>(R.id.composeTranslationButton).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.thumbnailCloseView).setOnClickListener {
            viewModel.onAttachmentCloseSelected()
        }
    }

    /**
     * When scrolling settles, the first and last visible positions are reported. For example, a
     * list resting on rows 10 through 18 sends (10, 18). Either value can be
     * RecyclerView.NO_POSITION (-1) when no row is laid out.
     */
    private fun setupMessagesList(adapter: ChatStreamAdapter, linearLayoutManager: LinearLayoutManager) {
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val fvi = linearLayoutManager.findFirstVisibleItemPosition()
                    val lvi = linearLayoutManager.findLastVisibleItemPosition()
                    viewModel.onItemRangeVisible(fvi, lvi)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.coachingStreamRecyclerView).run {
            layoutManager = linearLayoutManager
            // Uses the pool from RecycledViewPoolFactory meant for chat message lists, so message
            // row views can be recycled across lists that share it.
            setRecycledViewPool(RecycledViewPoolFactory.getViewPoolForChatMessagesList())
            setAdapter(adapter)
            setBackgroundColor(ResUtil.getColor(android.R.color.white))
            addOnScrollListener(scrollListener)
        }
    }

    /**
     * Visibility depends on hasAttachments alone. With no attachment the method returns before
     * reading the state. With an attachment but a null state, the layout is shown and its contents
     * are left as they were.
     */
    private fun handleAttachmentUI(attachmentViewState: ComposeMessageAttachmentViewState?, hasAttachments: Boolean) {
        requireView().findViewById<View>(R.id.imageAttachmentLayout).let {
            it.visibility = if (hasAttachments) View.VISIBLE else View.GONE
        }

        if (!hasAttachments) return

        when (attachmentViewState?.state) {
            null -> Unit
            UploadableAttachmentState.Loading -> showFileLoading(attachmentViewState.composeAttachment)
            UploadableAttachmentState.Done -> showFileUploadedSuccessfully(attachmentViewState.composeAttachment)
        }
    }

    /**
     * Only images have a loading look, with the spinner shown and the thumbnail hidden. File and
     * audio attachments leave the preview unchanged.
     */
    private fun showFileLoading(composeAttachment: ComposeAttachment) {
        when (composeAttachment) {
            is ComposeAttachment.File -> {} // no-op
            is ComposeAttachment.Image -> {
                requireView().findViewById<RmdProgressBar>(R.id.uploadProgressView).visibility = View.VISIBLE
                requireView().findViewById<SimpleDraweeView>(R.id.thumbnailImageView).visibility = View.GONE
            }
            is ComposeAttachment.Audio -> {} // no-op
        }
    }

    /**
     * For an image, the thumbnail is made visible, loaded from the attachment's uri, and the
     * spinner is hidden. This reverses showFileLoading.
     */
    private fun showFileUploadedSuccessfully(composeAttachment: ComposeAttachment) {
        when (composeAttachment) {
            is ComposeAttachment.File -> {} // no-op
            is ComposeAttachment.Image -> {
                requireView().findViewById<SimpleDraweeView>(R.id.thumbnailImageView).visibility = View.VISIBLE
                AttachmentUtils.setImageViewFromUri(
                    requireView().findViewById<SimpleDraweeView>(R.id.thumbnailImageView),
                    composeAttachment.uri
                )
                requireView().findViewById<RmdProgressBar>(R.id.uploadProgressView).visibility = View.GONE
            }

            is ComposeAttachment.Audio -> {}
        }
    }

    private fun showAttachmentSource(attachmentSource: AttachmentSource) {
        when (attachmentSource) {
            AttachmentSource.AudioRecorder -> {} // no-op
            AttachmentSource.FilePicker -> {} // no-op
            // takePicture returns the uri where the photo is to be saved. The view model receives
            // it as soon as takePicture returns, separately from the later result in
            // onSafeActivityResult.
            AttachmentSource.Camera -> {
                AttachmentUtils.takePicture(
                    this,
                    "com.garvonix"
                ).let { photoUri ->
                    viewModel.onPhotoSavedAt(photoUri)
                }
            }

            AttachmentSource.Gallery -> {
                // The chosen picture comes back only through onSafeActivityResult as the Intent
                // data.
                AttachmentUtils.choosePicture(this)
            }
        }
    }

    private fun updateMessageList(messages: List<ChatFeedDataWrapper>, adapter: ChatStreamAdapter) {
        // Hands the whole list to the adapter, which replaces what it shows with this snapshot.
        adapter.submitList(messages)
    }

    private fun updateScrollPosition(
        hasNewMessage: Boolean,
        linearLayoutManager: LinearLayoutManager,
        adapter: ChatStreamAdapter
    ) {
        // Scrolls only when the snapshot flags a new message. The target is adapter.itemCount - 1
        // at call time: with 25 items it scrolls to position 24, the last row.
        if (hasNewMessage) {
            linearLayoutManager.smoothScrollToPosition(
                /* view= */ requireView().findViewById(R.id.coachingStreamRecyclerView),
                /* state= */ null,
                /* position= */ adapter.itemCount - 1
            )
        }
    }

    /**
     * Runs on every viewState, so the title, icon, support action bar and listeners are reset each
     * time instead of once.
     */
    private fun updateActionBar(title: String?, otherSenderContactabilityState: ContactabilityState?) {
        requireView().findViewById<MaterialToolbar>(R.id.contactabilityToolbar).title = title
        requireView().findViewById<ContactabilityImageView>(R.id.contactabilityImageView)
            .contactabilitySetting = otherSenderContactabilityState
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(requireView().findViewById(R.id.contactabilityToolbar))
        // A chats_info click first tells the view model. Every item, including that one, then goes
        // through onOptionsItemSelected, whose Boolean becomes the listener's return value.
        requireView().findViewById<MaterialToolbar>(R.id.contactabilityToolbar).setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.chats_info) {
                viewModel.onChatInfoClicked()
            }
            onOptionsItemSelected(item)
        }
        requireView().findViewById<MaterialToolbar>(R.id.contactabilityToolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<MaterialToolbar>(R.id.contactabilityToolbar).setNavigationIcon(R.drawable.actionbar_arrow)
    }

    /**
     * The same name is passed to ChatStreamAdapter in onViewCreated.
     */
    override fun getScreenName(metadata: MutableMap<String, Any?>?): String = "coaching_stream"
    companion object {
        /**
         * The uuid is stored under CHAT_UUID_KEY even when it is null. In that case the failure
         * only shows up later, in the viewModel factory.
         */
        fun newInstance(coachingChatUuid: String?): CoachingStreamFragment {
            val result = CoachingStreamFragment()

            val args = Bundle()
            args.putString(CHAT_UUID_KEY, coachingChatUuid)
            result.setArguments(args)
            return result
        }

        private const val CHAT_UUID_KEY = "chat_uuid_key"
    }
}
