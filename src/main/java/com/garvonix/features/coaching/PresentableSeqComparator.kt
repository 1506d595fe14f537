/*
 * Orders items by ascending ChatMessage seq, the same rule as ChatMessageSeqComparator. Other
 * types throw ClassCastException.
 */
package com.garvonix.features.coaching

import com.garvonix.models.ChatMessage
import java.util.Comparator

internal class PresentableSeqComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as ChatMessage).seq, (b as ChatMessage).seq)
    }
}
