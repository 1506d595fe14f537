/*
 * Binds the compose screen's views to the activity-scoped ComposeViewModel and sends user input
 * back to it. onViewCreated inflates the recipient header and wires the action bar, message field
 * and attachment list. It then observes each view-model stream against the view lifecycle, so
 * updates stop when the view is destroyed. Dialog events open alerts, the attachment picker, or
 * date and time pickers, and their results go back to the view model. Each output is copied into
 * the shared SharedComposeViewModel.
 */
package com.garvonix.composer.compose

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.composer.attachments.ComposeMessageAttachmentViewState
import com.garvonix.composer.flow.SharedComposeViewModel
import com.garvonix.databinding.AnnouncementComposerHeaderBinding
import com.garvonix.databinding.FragmentSendAnnouncement2Binding
import com.garvonix.databinding.ViewComposerLinkPreviewBinding
import com.garvonix.ui.fragments.BaseFragment
import java.util.Calendar

/**
 * The compose screen (fragment_send_announcement2): who it goes to, the message, its attachments
 * and link previews, when it is sent, and the send action.
 */
class ComposeFragment : BaseFragment() {

    /**
     * Scoped to the activity, so its state survives this fragment's view being recreated and is
     * shared with other fragments of the same activity.
     */
    private val viewModel: ComposeViewModel by activityViewModels()
    private val sharedViewModel: SharedComposeViewModel by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView, so the destroyed view hierarchy is not
     * kept alive.
     */
    private var binding: FragmentSendAnnouncement2Binding? = null
    /**
     * Created with the fragment rather than the view; its list is refilled from every
     * messageViewState.
     */
    private val attachmentsAdapter = AttachmentsAdapter()

    override fun getScreenName(metadata: MutableMap<String, Any>?): String = "compose"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSendAnnouncement2Binding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The header is attached into composeHeaderLayout; both the "to" label and the add view
        // open recipient selection.
        val header = AnnouncementComposerHeaderBinding.inflate(layoutInflater, binding.composeHeaderLayout, true)
        header.toTextView.setOnClickListener { viewModel.onRecipientsClicked() }
        header.searchAddView.setOnClickListener { viewModel.onRecipientsClicked() }
        header.searchTokensView.isVisible = false

        val actionBar = binding.composeActionBar
        // The send button and counter are looked up once because several observers use them.
        val sendButton: TextView = actionBar.findViewById(R.id.sendButton)
        val counter: TextView = actionBar.findViewById(R.id.remainingCharCounter)
        binding.messageEditText.setHint(R.string.compose_message_hint)
        // Every edit goes to the view model as plain text; null text becomes an empty string.
        binding.messageEditText.doAfterTextChanged { viewModel.onMessageChanged(it?.toString().orEmpty()) }
        binding.nonAudioAttachmentsRecyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.nonAudioAttachmentsRecyclerView.adapter = attachmentsAdapter

        viewModel.viewState.observe(viewLifecycleOwner) { requireActivity().title = it.title }
        // Text is set only when it differs from the field. Setting it would fire
        // doAfterTextChanged again and send the same text back.
        viewModel.messageText.observe(viewLifecycleOwner) { text ->
            if (binding.messageEditText.text?.toString() != text) binding.messageEditText.setText(text)
        }
        // A null selectedRecipientsText means no one is chosen yet, so the line shows the
        // choose-recipients prompt.
        viewModel.recipientEntryState.observe(viewLifecycleOwner) { state ->
            header.toTextView.text = getString(
                R.string.compose_to, state.selectedRecipientsText ?: getString(R.string.compose_choose_recipients)
            )
        }
        viewModel.actionsViewState.observe(viewLifecycleOwner) { state ->
            counter.text = state.characterCount.toString()
            // characterCountColor is a color resource id, resolved without a theme.
            counter.setTextColor(resources.getColor(state.characterCountColor, null))
            // Listeners are replaced on every state, so a tap always runs the latest state's
            // actions. The schedule button does nothing when the state has no schedule action.
            actionBar.findViewById<View>(R.id.addAttachmentButton).setOnClickListener { state.attachAction.clickListener() }
            actionBar.findViewById<View>(R.id.scheduleButton).setOnClickListener { state.scheduleAction?.clickListener?.invoke() }
            // The label follows the action. A ScheduleAnnouncement shows compose_schedule, an
            // UpdateAnnouncement shows compose_update, and any other action shows the plain send
            // text.
            sendButton.text = getString(
                when (state.action) {
                    is MessageAction.ScheduleAnnouncement -> R.string.compose_schedule
                    is MessageAction.UpdateAnnouncement -> R.string.compose_update
                    else -> R.string.send
                }
            )
            sendButton.setOnClickListener { state.action.clickListener() }
        }
        viewModel.messageViewState.observe(viewLifecycleOwner) { state ->
            binding.composerScheduleLayoutWhenText.isVisible = state.scheduleDate != null
            // The schedule line is hidden, with no text, when there is no schedule date.
            binding.composerScheduleLayoutWhenText.text = state.scheduleDate?.let { getString(R.string.compose_scheduled_for, it) }
            attachmentsAdapter.attachments = state.attachments
            // The whole list is swapped, so the adapter is refreshed in full rather than item by
            // item.
            attachmentsAdapter.notifyDataSetChanged()
            // Previews are rebuilt each time: old rows are removed, then one row is inflated per
            // preview in list order.
            binding.linkPreviewContainer.removeAllViews()
            state.linkPreviews.forEach { preview ->
                val row = ViewComposerLinkPreviewBinding.inflate(layoutInflater, binding.linkPreviewContainer, true)
                row.linkPreviewTitle.text = preview.title
                row.linkPreviewDescription.text = preview.description
                row.linkPreviewProvider.text = preview.contentUrl
            }
        }
        viewModel.isSending.observe(viewLifecycleOwner) { sending ->
            binding.progressIndicator.isVisible = sending
            // The send button stays disabled while sending, so a second send cannot start until
            // isSending turns false.
            sendButton.isEnabled = !sending
        }
        viewModel.dialogEvents().observe(viewLifecycleOwner, ::showDialog)
        viewModel.output.observe(viewLifecycleOwner) { sharedViewModel.output.value = it }
    }

    private fun showDialog(dialog: ComposeDialog) {
        // Any other ComposeDialog shows nothing.
        when (dialog) {
            is ComposeDialog.MessageError -> AlertDialog.Builder(requireContext())
                .setMessage(dialog.composeMessageError.message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            is ComposeDialog.UrgentConfirmation -> AlertDialog.Builder(requireContext())
                .setTitle(dialog.title)
                .setMessage(dialog.message)
                .setPositiveButton(R.string.send) { _, _ -> dialog.confirm() }
                .setNegativeButton(R.string.cancel, null)
                .show()
            is ComposeDialog.Attachment -> AlertDialog.Builder(requireContext())
                .setItems(arrayOf(getString(R.string.gallery), getString(R.string.compose_file))) { _, which ->
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .setType(if (which == 0) "image/*" else "*/*")
                    // Item 0 picks images and item 1 any type; both come back to
                    // onSafeActivityResult under ATTACHMENT_REQUEST.
                    startActivityForResult(intent, ATTACHMENT_REQUEST)
                }
                .show()
            is ComposeDialog.Schedule -> showScheduleDialog(dialog.scheduleOption)
            else -> Unit
        }
    }

    /** A date, then a time of day; the two make the send time. */
    private fun showScheduleDialog(option: ScheduleOption) {
        val calendar = Calendar.getInstance()
        // A scheduleSendDate of 0 or less means none is set, so the pickers start at the current
        // time; otherwise they start at the saved time.
        if (option.scheduleSendDate > 0) calendar.timeInMillis = option.scheduleSendDate
        DatePickerDialog(requireContext(), { _, year, month, day ->
            calendar.set(year, month, day)
            // The time picker opens only after a date is chosen. It is preset to the calendar's
            // hour and minute and uses 12-hour mode.
            TimePickerDialog(requireContext(), { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                viewModel.onScheduleChosen(calendar.timeInMillis)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        // Other request codes, cancelled picks and results without a Uri are ignored.
        if (requestCode == ATTACHMENT_REQUEST && resultCode == Activity.RESULT_OK && uri != null) {
            viewModel.onAttachmentPicked(uri, fileName(uri))
        }
    }

    /**
     * Uses the provider's display name from the first row. When there is no cursor, no row or a
     * null name, it falls back to the Uri's last path segment, or an empty string.
     */
    private fun fileName(uri: Uri): String =
        requireContext().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment.orEmpty()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** One line an attachment: its name, and whether it is still uploading. */
    private class AttachmentsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Set as a whole by the messageViewState observer, which then notifies the adapter.
         */
        var attachments: List<ComposeMessageAttachmentViewState> = emptyList()

        /**
         * Each row is a bare TextView with no layout resource.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val attachment = attachments[position]
            // The name is the Uri's last path segment, not the provider's display name, so a Uri
            // with no path shows an empty name.
            val name = attachment.composeAttachment.uri.lastPathSegment.orEmpty()
            (holder.itemView as TextView).text = if (attachment.state == UploadableAttachmentState.Loading) {
                // Only the Loading state adds the uploading label; every other state shows just
                // the name.
                holder.itemView.context.getString(R.string.compose_attachment_uploading, name)
            } else {
                name
            }
        }

        override fun getItemCount() = attachments.size
    }

    companion object {
        /**
         * Request code that ties the picker's result back to this fragment.
         */
        private const val ATTACHMENT_REQUEST = 302
    }
}
