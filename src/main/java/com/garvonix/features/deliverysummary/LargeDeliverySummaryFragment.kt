/*
 * Fetches one item's read summary when the view is created and fills four summary rows from it.
 * The layout root switches between a progress child and a content child: onCreateView starts on
 * progress, and either outcome of the request moves it to content. A row's click opens
 * SummaryUserListFragment with that row's count, its people, its title, its report type and
 * whether the CSV download is offered. The binding exists only between onCreateView and
 * onDestroyView, so code that runs after the request returns checks it before use.
 */
package com.garvonix.features.deliverysummary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.garvonix.R
import com.garvonix.databinding.FragmentLargeDeliverySummaryBinding
import com.garvonix.models.ReadSummaryEntry
import com.garvonix.models.ReadSummaryUser
import com.garvonix.network.Error
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Success
import com.garvonix.network.graphql.LargeDeliverySummaryQuery
import com.garvonix.network.httpCachePolicy
import com.garvonix.network.performRequest
import com.garvonix.ui.activities.MainFragmentModifier
import com.garvonix.ui.fragments.RestfulFragment
import com.ixvevik.deliverysummary.userlist.ReportType
import fragment.ReadEntryFragment
import kotlinx.coroutines.launch

/**
 * The delivery summary of one item of a stream (LargeDeliverySummaryQuery): how many of its
 * recipients it was delivered to, failed for (errors), cannot be reached, and who read it. A row
 * opens its people (SummaryUserListFragment); the errors and unreachable lists offer their CSV
 * report.
 */
class LargeDeliverySummaryFragment : RestfulFragment() {

    /**
     * Null after onDestroyView; this is how a late request result finds out the view is gone.
     */
    private var binding: FragmentLargeDeliverySummaryBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = FragmentLargeDeliverySummaryBinding.inflate(inflater, container, false)
        // Starts on the progress child, so no summary shows until the request in onViewCreated
        // returns.
        content.root.displayedChild = PROGRESS
        binding = content
        return content.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.delivery_summary_title)
        // Both ids must be in the arguments, as newInstance puts them; if either is missing, the
        // !! throws.
        val streamUuid = requireArguments().getString(STREAM_UUID)!!
        val itemUuid = requireArguments().getString(ITEM_UUID)!!
        // Runs in the view's lifecycle scope, so the request is cancelled along with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            // NETWORK_ONLY skips the HTTP cache, so each opening fetches fresh counts.
            val result = RemindGraphQLClient.apolloClient.query(LargeDeliverySummaryQuery(streamUuid, itemUuid))
                .httpCachePolicy(HttpCachePolicy.NETWORK_ONLY)
                .performRequest()
            // A success whose me, stream item or message item is missing still passes null to
            // show, which then reports zero recipients and hides every row.
            when (result) {
                is Success -> show(result.successValue.me?.tempStreamItem?.asMessageItem?.readSummary, streamUuid, itemUuid)
                is Error -> {
                    // The error path also leaves the progress child, then hands a request error to
                    // onResponseFail and any other failure to a general alert with its message.
                    binding?.root?.displayedChild = CONTENT
                    val error = result.failureValue
                    if (error is RemindRequestException) onResponseFail(error) else generalAlert(error.message)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Returns at once if the view is gone. A null summary counts as zero recipients with no CSV
     * download. Of the four rows, only errors and unreachable carry a report type, so only their
     * lists can offer the report.
     */
    private fun show(summary: LargeDeliverySummaryQuery.ReadSummary?, streamUuid: String, itemUuid: String) {
        val content = binding ?: return
        content.root.displayedChild = CONTENT
        // This total is the denominator of every row's percentage; when it is 0, the row view
        // shows 0%.
        val total = summary?.recipientCount ?: 0
        val csvExportAvailable = summary?.downloadAvailable ?: false
        content.sentToText.text = resources.getQuantityString(R.plurals.delivery_summary_sent_to, total, total)
        val rows = listOf(
            Row(content.deliveredRow, R.string.delivered, summary?.deliveredEntry?.fragments?.readEntryFragment, null),
            Row(content.errorRow, R.string.delivery_summary_errors, summary?.failedEntry?.fragments?.readEntryFragment, ReportType.ERRORS),
            Row(content.ghostNodesRow, R.string.delivery_summary_unreachable,
                summary?.unreachableEntry?.fragments?.readEntryFragment, ReportType.UNREACHABLE),
            Row(content.readRow, R.string.delivery_summary_read, summary?.readEntry?.fragments?.readEntryFragment, null)
        )
        for (row in rows) {
            // A row whose entry is missing from the summary is hidden and gets no click listener.
            row.view.isVisible = row.entry != null
            val entry = row.entry ?: continue
            // A precise count wins over an estimated one, and an entry that is neither counts 0.
            // For example, 30 readers of 120 recipients shows 30 and 30*100/120 = 25%.
            val count = entry.asPreciseSummaryEntry?.count ?: entry.asEstimatedSummaryEntry?.count ?: 0
            val title = getString(row.title)
            row.view.show(title, count, total)
            // An estimated entry names nobody: its list is empty.
            val users = entry.asPreciseSummaryEntry?.users?.map {
                // A missing name becomes an empty string; the error message is set only for people
                // whose delivery failed.
                ReadSummaryUser(it.name ?: "", it.profilePictureUrl, it.deliveryError?.message)
            }
            // The count, people and CSV flag are captured now, so the list opens with the values
            // from this load.
            row.view.setOnClickListener {
                val list = SummaryUserListFragment.newInstance(ReadSummaryEntry(streamUuid, itemUuid, count, users),
                    title, row.reportType, csvExportAvailable)
                (activity as? MainFragmentModifier)?.replaceMainFragment(list, SummaryUserListFragment.TAG, true)
            }
        }
    }

    override fun getScreenName(buffer: MutableMap<String, Any>?): String = "large_delivery_summary"

    /**
     * Ties one row view to its title resource, its summary entry (null hides the row) and its CSV
     * report type (null for rows without a report).
     */
    private class Row(
        val view: DeliverySummaryRowView,
        val title: Int,
        val entry: ReadEntryFragment?,
        val reportType: ReportType?
    )

    companion object {
        @JvmField
        val TAG: String = LargeDeliverySummaryFragment::class.java.name

        private const val STREAM_UUID = "stream_uuid"
        private const val ITEM_UUID = "item_uuid"
        /**
         * Child indexes of the root's displayed-child switcher: content is first and progress is
         * second.
         */
        private const val CONTENT = 0
        private const val PROGRESS = 1

        /**
         * Puts the stream and item ids where onViewCreated reads them.
         */
        @JvmStatic
        fun newInstance(streamUuid: String, itemUuid: String): LargeDeliverySummaryFragment =
            LargeDeliverySummaryFragment().apply {
                arguments = Bundle().apply {
                    putString(STREAM_UUID, streamUuid)
                    putString(ITEM_UUID, itemUuid)
                }
            }
    }
}
