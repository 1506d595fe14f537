package com.garvonix.composer.compose

/**
 * The choice offered in the compose screen's schedule dialog: the send time it opens on (in
 * milliseconds; -1 when the composition has none yet).
 */
class ScheduleOption(val scheduleSendDate: Long)
