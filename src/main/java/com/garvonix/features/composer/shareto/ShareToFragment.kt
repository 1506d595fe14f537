/*
 * Hosts the recipient picker by wiring the header buttons, search field and list to
 * ShareToViewModel and showing its state. ShareToViewModel is scoped to this fragment, while the
 * compose and shared compose view models belong to the activity. The picker starts from the
 * composition's recipients, and Done and Cancelled outputs are forwarded to the shared view model
 * for the flow. Filter editing opens RecipientsFilterActivity, whose result comes back through
 * onSafeActivityResult and is passed on to the view model.
 */
package com.garvonix.features.composer.shareto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.composer.compose.ComposeViewModel
import com.garvonix.composer.compose.observe
import com.garvonix.composer.flow.SharedComposeViewModel
import com.garvonix.features.composer.shareto.adapter.ShareToAdapter
import com.garvonix.features.composer.shareto.filters.RecipientsFilterActivity
import com.garvonix.features.composer.shareto.filters.RecipientsFilterFragment
import com.garvonix.shared.models.messagetarget.TargetFilters
import com.garvonix.ui.fragments.BaseFragment

/**
 * The compose flow's recipient picker: search the server's recipients, pick them, see how many
 * people they reach, narrow one by its filters, and hand the picked ones back to the compose screen.
 */
class ShareToFragment : BaseFragment() {

    private val viewModel: ShareToViewModel by viewModels()
    private val composeViewModel: ComposeViewModel by activityViewModels()
    private val sharedViewModel: SharedComposeViewModel by activityViewModels()
    /**
     * One adapter per fragment instance; it is attached to the list in onViewCreated and refilled
     * on every items change.
     */
    private val adapter = ShareToAdapter()

    override fun getScreenName(metadata: MutableMap<String, Any>?): String = "share_to"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_share_to, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header: ShareToHeader = view.findViewById(R.id.shareToHeader)
        header.setTitle(getString(R.string.compose_choose_recipients))
        header.setLeftActionTextViewText(getString(R.string.cancel))
        header.setRightActionTextViewText(getString(R.string.done))
        header.setCancelClickListener { viewModel.onCancel() }
        header.setRightActionClickListener { viewModel.onDone() }

        view.findViewById<RecyclerView>(R.id.shareToRecyclerView).also {
            it.layoutManager = LinearLayoutManager(view.context)
            it.adapter = adapter
        }
        // Each text change starts a new search; the view model cancels the one still running
        // before launching it.
        view.findViewById<EditText>(R.id.shareToSearchEditText).doAfterTextChanged { viewModel.search(it?.toString()) }
        val error: TextView = view.findViewById(R.id.shareToErrorTextView)

        // start does nothing after its first call on this view model, so recreating the view does
        // not reset recipients picked since then.
        viewModel.start(composeViewModel.composition.recipients)
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.items = items
            // The whole list is redrawn, because updateItems builds a new list on every change.
            adapter.notifyDataSetChanged()
        }
        // A null count, meaning one is still on its way, leaves the last shown number in place
        // instead of clearing it.
        viewModel.recipientCount.observe(viewLifecycleOwner) { count ->
            count?.let { header.setSelectionCount(it.toInt()) }
        }
        viewModel.searchFailed.observe(viewLifecycleOwner) { error.isVisible = it }
        // EditFilters is handled here because it needs an activity launch; every other output,
        // such as Done or Cancelled, is passed up to the shared flow.
        viewModel.output.observe(viewLifecycleOwner) { output ->
            if (output is ShareToViewModel.Output.EditFilters) {
                startActivityForResult(RecipientsFilterActivity.getInstance(requireContext(), output.recipient), FILTERS_REQUEST)
            } else {
                sharedViewModel.output.value = output
            }
        }
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result of the filters request that carries both a uuid and filters reaches
        // the view model; any other result, including a cancel, changes nothing.
        if (requestCode == FILTERS_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            val uuid = data.getStringExtra(RecipientsFilterFragment.MESSAGE_TARGET_UUID_EXTRA) ?: return
            val filters = data.getParcelableExtra<TargetFilters>(RecipientsFilterFragment.TARGET_FILTERS_EXTRA) ?: return
            viewModel.onFiltersApplied(uuid, filters)
        }
    }

    companion object {
        /**
         * The same code is used to start the filters activity and to recognise its result.
         */
        private const val FILTERS_REQUEST = 301
    }
}
