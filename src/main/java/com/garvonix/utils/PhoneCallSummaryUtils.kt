package com.garvonix.utils

import com.garvonix.models.PhoneCallSummary

/**
 * Two phone call summaries stand for the same call when both are there and carry the same call
 * uuid (their note or status may differ).
 */
fun isSameAs(summary: PhoneCallSummary?, other: PhoneCallSummary?): Boolean =
    summary != null && other != null && summary.uuid == other.uuid
