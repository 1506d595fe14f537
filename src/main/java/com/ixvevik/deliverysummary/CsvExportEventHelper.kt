/*
 * Sends the CSV export events through RemindEventHelper under fixed names; the request click and
 * the confirmation view attach the report type's value as report_type.
 */
package com.ixvevik.deliverysummary

import com.garvonix.eventtracking.RemindEventHelper
import com.ixvevik.deliverysummary.userlist.ReportType

/**
 * Tracking events of asking for a delivery summary's CSV report; each names the report type.
 */
object CsvExportEventHelper {
    @JvmStatic
    fun sendPreciseSummaryRequestClick(reportType: ReportType) {
        RemindEventHelper.sendEvent("delivery_summary.csv_export.request.click", mapOf("report_type" to reportType.value))
    }

    @JvmStatic
    fun sendConfirmationViewEvent(reportType: ReportType) {
        RemindEventHelper.sendEvent("delivery_summary.csv_export.confirmation.view", mapOf("report_type" to reportType.value))
    }

    @JvmStatic
    fun sendNoEmailViewEvent() {
        // The no-email view has no report type, so it goes out as a bare key without a property
        // map.
        RemindEventHelper.sendEventKey("delivery_summary.csv_export.no_email.view")
    }
}
