/*
 * Supplies a row's visible title and the chat UUID reported when it is selected.
 */
package com.garvonix.features.coaching.entrypoint

interface CoachingStreamPresentable {
    val title: String
    val chatUuid: String
}
