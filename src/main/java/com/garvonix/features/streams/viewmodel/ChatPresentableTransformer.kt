package com.garvonix.features.streams.viewmodel

import com.garvonix.features.chatfeed.ChatStreamPresentable

/**
 * Transforms the data associated with a
 * given chat stream to a list of ChatStreamPresentables.
 */
public interface ChatPresentableTransformer<in T: ChatDataType> {
    /**
     * The in variance lets a transformer for a supertype serve subtypes.
     */
    public fun transform(data: T): List<ChatStreamPresentable>
}
