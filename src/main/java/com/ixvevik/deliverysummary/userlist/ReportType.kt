package com.ixvevik.deliverysummary.userlist

/**
 * The CSV reports a sender can ask for from a delivery summary list, by the server's name.
 */
enum class ReportType(val value: String) {
    ERRORS("errors"),
    UNREACHABLE("unreachable")
}
