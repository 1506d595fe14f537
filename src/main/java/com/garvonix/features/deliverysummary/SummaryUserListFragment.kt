/*
 * Displays the people of one summary row and a CSV export control; the decisions come from
 * SummaryUserListPresenter. The fragment builds the presenter from its arguments, and the
 * presenter then calls the viewer methods here to show the title, the list and the export state.
 * The row's ReadSummaryEntry travels in the arguments as a JSON string and the report type as its
 * enum name, so newInstance and createPresenter must agree on both encodings. A click on the
 * export button is passed to the presenter rather than handled here.
 */
package com.garvonix.features.deliverysummary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.databinding.FragmentSummaryUserListBinding
import com.garvonix.databinding.ListRowSummaryUserBinding
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.features.settings.accountsettings.devicemanagement.addemail.AddEmailDeviceFragment
import com.garvonix.models.ReadSummaryEntry
import com.garvonix.network.RemindRequestException
import com.garvonix.repos.RepoFactory
import com.garvonix.utils.JsonUtils
import com.ixvevik.deliverysummary.userlist.ReportType
import com.ixvevik.deliverysummary.userlist.SummaryItemUser
import com.ixvevik.deliverysummary.userlist.SummaryItemWrapper
import com.ixvevik.deliverysummary.userlist.SummaryUserListPresenter
import com.ixvevik.deliverysummary.userlist.SummaryUserListViewer

/**
 * The people of one delivery summary row (e.g. who read a message), with the CSV report of the
 * errors or unreachable rows sent to the user's email.
 */
class SummaryUserListFragment : BaseMvpFragment<SummaryUserListPresenter>(), SummaryUserListViewer {

    /**
     * Set in onCreateView and cleared in onDestroyView; the export methods do nothing while it is
     * null.
     */
    private var binding: FragmentSummaryUserListBinding? = null
    /**
     * The adapter is a field rather than part of the view, so the users it holds survive the view
     * being rebuilt; onCreateView attaches the same adapter again.
     */
    private val adapter = UserAdapter()

    /**
     * Rebuilds the presenter's inputs from what newInstance wrote. The entry must decode or the !!
     * throws. A missing title becomes empty. A missing report type stays null, while a stored name
     * that is not a ReportType constant makes valueOf throw. A missing CSV flag reads as false.
     */
    override fun createPresenter(): SummaryUserListPresenter {
        val args = requireArguments()
        return SummaryUserListPresenter(
            RepoFactory.getInstance().summaryUserRepo,
            JsonUtils.objectFromString(args.getString(SUMMARY_ENTRY), ReadSummaryEntry::class.java)!!,
            args.getString(TITLE) ?: "",
            args.getString(REPORT_TYPE)?.let { ReportType.valueOf(it) },
            args.getBoolean(CSV_EXPORT_AVAILABLE)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = FragmentSummaryUserListBinding.inflate(inflater, container, false)
        content.userListRecyclerView.layoutManager = LinearLayoutManager(context)
        content.userListRecyclerView.adapter = adapter
        // The binding is not consulted here; the presenter decides what the click does.
        content.exportCsvView.setOnClickListener { presenter.onExportCsvClicked() }
        binding = content
        return content.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Keeps only the SummaryItemUser wrappers, dropping any other kind, and redraws the whole list
     * on each call.
     */
    override fun showUserList(wrappers: List<SummaryItemWrapper>) {
        adapter.users = wrappers.filterIsInstance<SummaryItemUser>()
        adapter.notifyDataSetChanged()
    }

    override fun showTitle(title: String) {
        activity?.title = title
    }

    override fun showExportCsv() {
        binding?.run {
            exportCsvContainer.isVisible = true
            exportCsvView.isEnabled = true
        }
    }

    /**
     * Keeps the export container on screen but greys out both the button and its label.
     */
    override fun disableExportCsv() {
        binding?.run {
            exportCsvContainer.isVisible = true
            exportCsvView.isEnabled = false
            exportCsvTextView.isEnabled = false
        }
    }

    override fun hideExportCsv() {
        binding?.exportCsvContainer?.isVisible = false
    }

    override fun showConfirmationDialog() {
        // Does nothing unless isTransactionSafe holds, so a late answer shows no dialog.
        if (!isTransactionSafe) return
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.delivery_summary_report_requested)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showError(error: RemindRequestException) {
        onResponseFail(error)
    }

    /**
     * Opens the add-email screen under the same isTransactionSafe guard as the dialog.
     */
    override fun showAddEmailScreen() {
        if (isTransactionSafe) startActivity(AddEmailDeviceFragment.getIntent(requireContext()))
    }

    override fun getScreenName(buffer: MutableMap<String, Any>?): String = "delivery_summary_user_list"

    private class UserViewHolder(val row: ListRowSummaryUserBinding) : RecyclerView.ViewHolder(row.root)

    /**
     * Shows users with their error line; it is recycled through UserViewHolder.
     */
    private class UserAdapter : RecyclerView.Adapter<UserViewHolder>() {
        var users: List<SummaryItemUser> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            UserViewHolder(ListRowSummaryUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = users.size

        override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            val user = users[position]
            holder.row.summaryUserNameTextView.text = user.name
            holder.row.summaryUserErrorMessageTextView.text = user.error
            // The error line takes space only when there is a message, so a person with no error
            // shows just a name.
            holder.row.summaryUserErrorMessageTextView.isVisible = !user.error.isNullOrEmpty()
        }
    }

    companion object {
        @JvmField
        val TAG: String = SummaryUserListFragment::class.java.name

        private const val SUMMARY_ENTRY = "summary_entry"
        private const val TITLE = "title"
        private const val REPORT_TYPE = "report_type"
        private const val CSV_EXPORT_AVAILABLE = "csv_export_available"

        /**
         * Stores the entry as JSON and the report type by name, the forms createPresenter reads
         * back; a null report type is stored and read back as null.
         */
        @JvmStatic
        fun newInstance(
            summaryEntry: ReadSummaryEntry,
            title: String,
            reportType: ReportType?,
            csvExportAvailable: Boolean
        ): SummaryUserListFragment = SummaryUserListFragment().apply {
            arguments = Bundle().apply {
                putString(SUMMARY_ENTRY, JsonUtils.stringFromObject(summaryEntry))
                putString(TITLE, title)
                putString(REPORT_TYPE, reportType?.name)
                putBoolean(CSV_EXPORT_AVAILABLE, csvExportAvailable)
            }
        }
    }
}
