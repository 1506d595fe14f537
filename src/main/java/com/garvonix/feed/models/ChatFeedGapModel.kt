/*
 * Feed item with no fields; as a plain class, its instances compare by identity.
 */
package com.garvonix.feed.models

class ChatFeedGapModel : AdapterDelegateModel
