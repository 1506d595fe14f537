/*
 * Lists the callbacks a system message presenter uses to render body and attachment and to open
 * targets.
 */
package com.garvonix.features.chatfeed

import android.content.Intent
import com.garvonix.models.ChatMessage

interface SystemMessageViewer {
    fun hideFileAttachment()

    fun openDeepLink(intent: Intent)

    fun openFileAttachment(filePath: String)

    fun openNetworkFileAttachment(url: String)

    fun setBodyText(chatMessage: ChatMessage)

    fun showFileAttachment(name: String)
}
