/*
 * Orders items by ascending ChatMessage seq. A non-ChatMessage argument throws ClassCastException.
 */
package com.garvonix.features.coaching

import com.garvonix.models.ChatMessage
import java.util.Comparator

internal class ChatMessageSeqComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as ChatMessage).seq, (b as ChatMessage).seq)
    }
}
