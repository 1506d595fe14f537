package com.garvonix.utils

import com.garvonix.models.PhoneCallSummary

/**
 * The reasons of a call's note as the app shows them: each reason that matches one of
 * [displayReasons] (ignoring case) takes that entry's text, any other reason is shown as it came.
 * A call without reasons gives an empty array.
 */
fun getDisplayReasons(summary: PhoneCallSummary, displayReasons: Array<String>): Array<String> =
    summary.reasons.orEmpty().map { reason ->
        displayReasons.firstOrNull { it.equals(reason, ignoreCase = true) } ?: reason
    }.toTypedArray()
