/*
 * Forwards every ChatFeedRepository member to a ChatFeedRepositoryImpl that each instance creates.
 */
package com.garvonix.features.chatinfo

import com.garvonix.features.chatfeed.ChatFeedRepository
import com.garvonix.features.chatfeed.ChatFeedRepositoryImpl

class ChatInfoRepositoryImpl : ChatInfoRepository, ChatFeedRepository by ChatFeedRepositoryImpl()
