/*
 * Hosts the message composer and wires it to ChatStreamComposerViewModel. The view model is built
 * from the fragment arguments, which must carry either a Chat or a PendingChat; the view feeds
 * body changes and button taps into it. The view model answers through three LiveData streams:
 * viewState enables the send and translate buttons, events drive body edits, modals, dialogs and
 * navigation, and broadcastEvents hands a newly created chat to the activity's
 * ChatStreamViewModel. Attachment and permission results flow back to two system delegates that
 * share one handler pointing at this fragment. Choices made in dialogs are returned by calling
 * success or failure on delegates the view model exposes.
 */
package com.garvonix.features.chatfeed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.databinding.LayoutChatStreamComposerViewBinding
import com.garvonix.features.coaching.CoachingAttachmentOptionsDialog
import com.garvonix.models.Chat
import com.garvonix.models.Settings
import com.garvonix.repos.LanguageRepoImpl
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.ui.activities.WebViewActivity
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.utils.FragmentAttachmentsHandler
import com.garvonix.utils.SystemAttachmentsDelegate
import com.garvonix.utils.SystemPermissionsDelegate

/**
 * The composer of the chat screen: the message field with its send, attachment and translate
 * buttons, for an existing chat or for a pending chat that its first message creates.
 */
class ChatStreamComposerFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutChatStreamComposerViewBinding

    /**
     * Both system delegates reach this fragment through this one handler.
     */
    private val attachmentsHandler = object : FragmentAttachmentsHandler {
        override fun fragment(): Fragment = this@ChatStreamComposerFragment
    }

    private val systemAttachmentsDelegate = object : SystemAttachmentsDelegate() {
        override fun fragmentAttachmentsHandler() = attachmentsHandler
    }

    private val systemPermissionsDelegate = object : SystemPermissionsDelegate() {
        override fun fragmentAttachmentsHandler() = attachmentsHandler
    }

    /**
     * viewModels keeps the model across configuration changes, so the factory runs only when no
     * model exists yet, and the arguments are read at that point.
     */
    private val viewModel: ChatStreamComposerViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val args = requireArguments()
                // The cast turns a missing or wrongly typed value into null.
                val chat = args.getSerializable(ComposerChatArg) as? Chat
                val pendingChat = args.getSerializable(ComposerPendingChatArg) as? PendingChat
                // A Chat wins when both are present. With neither, building the view model throws,
                // which happens on the first viewModel access in onViewCreated.
                val currentChat: Either<Chat, PendingChat> = when {
                    chat != null -> Left(chat)
                    pendingChat != null -> Right(pendingChat)
                    else -> throw IllegalStateException(getString(R.string.chat_composer_init_error))
                }
                // 0 stands for no origin group.
                val originGroupId = args.getLong(ComposerOriginGroupIdArg).takeIf { it != 0L }
                // getLong also returns 0 for a missing key, so a bundle with no origin id gives
                // null too; for example, 42 passes on as 42 and 0 as null.
                return ChatStreamComposerViewModel(
                    currentChat = currentChat,
                    originGroupId = originGroupId,
                    systemAttachmentsDelegate = systemAttachmentsDelegate,
                    systemPermissionsDelegate = systemPermissionsDelegate,
                ) as T
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutChatStreamComposerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The send and translate buttons are looked up by id on the view and kept for the
        // viewState observer.
        val sendButton = view.findViewById<View>(R.id.sendButton)
        val translateButton = view.findViewById<ImageButton>(R.id.translateButton)

        // Every text change is reported, including the ones made by the setText and append calls
        // in the events observer below.
        binding.messageEditText.doAfterTextChanged { viewModel.onBodyChanged(it?.toString()) }
        // Send passes the current text and does not clear the field; clearing is left to a
        // ClearBody event.
        sendButton.setOnClickListener { viewModel.onSendClicked(binding.messageEditText.text?.toString()) }
        view.findViewById<ImageButton>(R.id.addAttachmentButton).setOnClickListener { viewModel.onAddAttachmentClicked() }
        translateButton.setOnClickListener {
            // Translate turns a null text into an empty string, while send passes null through.
            viewModel.onTranslateClicked(binding.messageEditText.text?.toString().orEmpty())
        }

        // Observed with viewLifecycleOwner, so observers stop when the view is destroyed and are
        // not duplicated when it is recreated.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            sendButton.isEnabled = state.canSendMessage
            translateButton.isEnabled = state.canTranslate
        }

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                ChatStreamComposerViewModel.Events.ClearBody -> binding.messageEditText.setText("")
                is ChatStreamComposerViewModel.Events.UpdateBody -> binding.messageEditText.setText(event.body)
                is ChatStreamComposerViewModel.Events.AppendUrl -> binding.messageEditText.append(event.urlString)
                is ChatStreamComposerViewModel.Events.ShowAlert -> showModal(description = getString(event.stringId))
                is ChatStreamComposerViewModel.Events.ShowError -> showModal(description = event.message)
                is ChatStreamComposerViewModel.Events.ShowOfficeHourWarning -> showModal(description = event.description)
                is ChatStreamComposerViewModel.Events.ShowExternalBrowser ->
                    startActivity(WebViewActivity.getIntent(event.url))
                // The chosen option goes straight to showAttachmentDialogDelegate; if no delegate
                // is set, the choice is dropped.
                ChatStreamComposerViewModel.Events.ShowAttachmentDialog ->
                    CoachingAttachmentOptionsDialog { clickEvent ->
                        viewModel.showAttachmentDialogDelegate?.success(clickEvent)
                    }.show(parentFragmentManager, CoachingAttachmentOptionsDialog::class.java.name)
                // The picker sheet for content sources is not part of this composer, so its
                // request is answered as declined.
                is ChatStreamComposerViewModel.Events.ShowContentSourceItemDialog ->
                    viewModel.selectContentSourceItemDelegate?.failure(Unit)
                is ChatStreamComposerViewModel.Events.ShowTranslationDialog -> showTranslationDialog(event)
                is ChatStreamComposerViewModel.Events.ShowPreferredTranslationPreferences -> Unit
            }
        }

        viewModel.broadcastEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                // The activity's view model hands the new chat on to the messages list.
                is ChatStreamComposerViewModel.BroadcastEvents.ChatCreated ->
                    activity?.let { ViewModelProvider(it)[ChatStreamViewModel::class.java] }
                        ?.chatCreated(event.chatUuid)
            }
        }
    }

    /**
     * The languages to translate the body into; the chosen one's translation (POST v2/translations)
     * answers the view model's translate delegate, a dismissal or a failed translation declines it.
     * With no languages stored (nothing saves the client settings' languages to the database), the
     * client settings' own list (v2/settings) is offered.
     */
    private fun showTranslationDialog(event: ChatStreamComposerViewModel.Events.ShowTranslationDialog) {
        // allLanguages is preferred; primaryLanguages is used only when allLanguages is empty.
        val stored = event.allLanguages.ifEmpty { event.primaryLanguages }
        if (stored.isNotEmpty()) {
            showTranslationDialog(event.body, stored)
            return
        }
        // Reached only when both lists are empty. The callback checks isAdded, because the result
        // may arrive after the fragment is detached, in which case no dialog is shown.
        val languageRepo = LanguageRepoImpl()
        languageRepo.getAllTranslationLanguages { languages ->
            if (isAdded) showTranslationDialog(event.body, languages.orEmpty())
        }
        languageRepo.startLoader()
    }

    private fun showTranslationDialog(body: String, languages: List<Settings.Language>) {
        // The delegate is read once, when the dialog opens, so a later change to the view model's
        // delegate does not reach this dialog.
        val delegate = viewModel.translateMessageDelegate
        // Picking a language translates body into that language's code, and a null translation is
        // passed to success as an empty string. Cancelling by back or an outside tap calls
        // failure; picking an item does not.
        AlertDialog.Builder(requireContext())
            .setItems(languages.map { it.language }.toTypedArray()) { _, which ->
                LanguageRepoImpl().translate(body, languages[which].code,
                    { translated -> delegate?.success(translated.orEmpty()) },
                    { delegate?.failure(Unit) })
            }
            .setOnCancelListener { delegate?.failure(Unit) }
            .show()
    }

    private fun showModal(description: String) {
        remindModal { this.description = description }.show(parentFragmentManager)
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the result's data Uri is passed on; a null Intent passes null.
        systemAttachmentsDelegate.onAttachmentResultReceived(requestCode, resultCode, data?.data)
    }

    override fun onSafeRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // permissions is not passed on; the delegate gets only the request code and the grant
        // results.
        systemPermissionsDelegate.onPermissionResult(requestCode, grantResults)
    }

    /**
     * The name is fixed, and the metadata is ignored.
     */
    override fun getScreenName(metadata: Map<String, Any?>?): String = "chat_stream_composer"

    companion object {
        private const val ComposerChatArg = "chat_composer_chat_arg"
        private const val ComposerPendingChatArg = "chat_composer_pending_chat_arg"
        private const val ComposerOriginGroupIdArg = "chat_composer_origin_group_id_arg"

        /**
         * Use newInstance rather than the bare constructor: without a Chat or PendingChat
         * argument, the view model factory throws.
         */
        fun newInstance(chat: Chat, originGroupId: Long) = ChatStreamComposerFragment().apply {
            arguments = bundleOf(ComposerChatArg to chat, ComposerOriginGroupIdArg to originGroupId)
        }

        fun newInstance(pendingChat: PendingChat, originGroupId: Long) = ChatStreamComposerFragment().apply {
            arguments = bundleOf(ComposerPendingChatArg to pendingChat, ComposerOriginGroupIdArg to originGroupId)
        }
    }
}
