/*
 * Feed item with a title and a subtitle; equality compares both values.
 */
package com.garvonix.feed.models

data class ChatFeedPreambleModel(
    val title: String,
    val subtitle: String
) : AdapterDelegateModel
