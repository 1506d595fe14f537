/*
 * Shows the users of one read-summary entry and handles CSV export of an errors or unreachable
 * report for it. initialize builds the wrapper list from summaryEntry.users. doUpdateView pushes
 * that list to the viewer only once it exists, along with a title carrying the entry count and the
 * state of the export control. An export click first asks the repo whether the user has an email,
 * then either requests the report matching reportType or opens the add-email screen.
 */
package com.ixvevik.deliverysummary.userlist

import com.ixvevik.deliverysummary.CsvExportEventHelper
import com.garvonix.arch.BasePresenter
import com.garvonix.core.Crash
import com.garvonix.models.ReadSummaryEntry
import com.garvonix.network.OnResponseListeners

class SummaryUserListPresenter(
    internal val repo: SummaryUserRepo,
    internal val summaryEntry: ReadSummaryEntry,
    private val title: String,
    internal val reportType: ReportType?,
    private val csvExportAvailable: Boolean
) : BasePresenter<SummaryUserListViewer>(SummaryUserListViewer::class.java) {

    /**
     * Set only in initialize; doUpdateView checks isInitialized, so an update before initialize
     * skips the list instead of throwing.
     */
    private lateinit var wrappers: List<SummaryItemWrapper>

    override fun cleanup() {}

    private fun createWrappers(): MutableList<SummaryItemWrapper> {
        val results = mutableListOf<SummaryItemWrapper>()

        // A null users list gives an empty wrapper list rather than failing.
        val users = summaryEntry.users ?: emptyList()
        results.addAll(users.map { SummaryItemUser(it) })

        return results
    }

    override fun doUpdateView() {
        if (::wrappers.isInitialized) {
            viewer().showUserList(wrappers)
        }

        // For example, title "Read" with count 12 shows "Read (12)"; the count comes from the
        // entry, not from the wrapper list size.
        viewer().showTitle("$title (${summaryEntry.count})")
        // Three export states: a null reportType hides the control, a set type with export
        // unavailable disables it, and a set type with export available shows it.
        reportType?.let {
            if (csvExportAvailable) {
                viewer().showExportCsv()
            } else {
                viewer().disableExportCsv()
            }
        } ?: run {
            viewer().hideExportCsv()
        }
    }

    override fun initialize() {
        wrappers = createWrappers()
    }

    fun onExportCsvClicked() {
        reportType?.let { CsvExportEventHelper.sendPreciseSummaryRequestClick(it) }

        repo.userHasEmail { hasEmail ->
            if (hasEmail) {
                // Any type other than ERRORS or UNREACHABLE falls through to the assertion, and so
                // does a null type.
                if (reportType == ReportType.ERRORS) {
                    repo.requestErrorsReport(
                        summaryEntry.streamUuid,
                        summaryEntry.itemUuid,
                        OnResponseListeners.OnResponseSuccessListener { _ ->
                            CsvExportEventHelper.sendConfirmationViewEvent(reportType)
                            viewer().showConfirmationDialog()
                        },
                        OnResponseListeners.OnResponseFailListener { err ->
                            viewer().showError(err)
                        }
                    )
                } else if (reportType == ReportType.UNREACHABLE) {
                    repo.requestUnreachableReport(
                        summaryEntry.streamUuid,
                        summaryEntry.itemUuid,
                        OnResponseListeners.OnResponseSuccessListener { _ ->
                            CsvExportEventHelper.sendConfirmationViewEvent(reportType)
                            viewer().showConfirmationDialog()
                        },
                        OnResponseListeners.OnResponseFailListener { err ->
                            viewer().showError(err)
                        }
                    )
                } else {
                    Crash.assertError("invalid report type $reportType")
                }
            } else {
                // The no-email event is sent only when a report type is set, but the add-email
                // screen opens either way.
                reportType?.let { CsvExportEventHelper.sendNoEmailViewEvent() }
                viewer().showAddEmailScreen()
            }
        }
    }
}
