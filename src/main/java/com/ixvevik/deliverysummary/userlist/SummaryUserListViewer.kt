package com.ixvevik.deliverysummary.userlist

import com.garvonix.network.RemindRequestException

/**
 * The screen of one delivery summary group (e.g. who read a message): its title, its people and
 * the CSV export action.
 */
interface SummaryUserListViewer {
    fun showUserList(wrappers: List<SummaryItemWrapper>)
    fun showTitle(title: String)
    fun showExportCsv()
    fun disableExportCsv()
    fun hideExportCsv()
    fun showConfirmationDialog()
    fun showError(error: RemindRequestException)
    fun showAddEmailScreen()
}
