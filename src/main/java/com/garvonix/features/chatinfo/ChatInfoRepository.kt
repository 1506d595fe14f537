/*
 * Gives chat info its own repository type with exactly ChatFeedRepository's contract.
 */
package com.garvonix.features.chatinfo

import com.garvonix.features.chatfeed.ChatFeedRepository

interface ChatInfoRepository: ChatFeedRepository
