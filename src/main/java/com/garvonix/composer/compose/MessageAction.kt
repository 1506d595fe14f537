/*
 * Sealed set of five message actions, each carrying the lambda to run on click, so a when over
 * them must cover attaching, scheduling, and sending, updating or scheduling an announcement.
 */
package com.garvonix.composer.compose

sealed class MessageAction(open val clickListener: () -> Unit) {
    /**
     * Each case redeclares clickListener in its constructor, so the generated data-class equality
     * compares the lambda object itself.
     */
    data class Attach(override val clickListener: () -> Unit) : MessageAction(clickListener)
    data class Schedule(override val clickListener: () -> Unit) : MessageAction(clickListener)

    data class SendAnnouncement(override val clickListener: () -> Unit) : MessageAction(clickListener)
    data class UpdateAnnouncement(override val clickListener: () -> Unit) : MessageAction(clickListener)
    data class ScheduleAnnouncement(override val clickListener: () -> Unit) : MessageAction(clickListener)
}
