/*
 * Models a header as a closed set of variants that all expose a title and avatar URL, so a `when`
 * over HeaderState can cover every case.
 */
package com.garvonix.features.chatfeed

import androidx.annotation.StringRes

sealed class HeaderState(open val title: String, open val avatarUrl: String) {
    data class Scheduled(
        override val title: String,
        val subtitle: String,
        override val avatarUrl: String
    ) : HeaderState(title, avatarUrl)

    data class NoSubtitle(
        override val title: String,
        override val avatarUrl: String
    ) : HeaderState(title, avatarUrl)

    /**
     * link is a string resource id rather than text, and subtitle may be null, unlike in
     * Scheduled.
     */
    data class DeliverySummary(
        override val title: String,
        override val avatarUrl: String,
        val subtitle: String?,
        @StringRes val link: Int
    ) : HeaderState(title, avatarUrl)

    /**
     * Has the same fields as DeliverySummary but is a separate type, so equality and `when`
     * branches tell the two apart.
     */
    data class Reactions(
        override val title: String,
        override val avatarUrl: String,
        val subtitle: String?,
        @StringRes val link: Int
    ) : HeaderState(title, avatarUrl)

}
