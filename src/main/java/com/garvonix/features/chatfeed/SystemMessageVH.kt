/*
 * Displays a system chat message in a list row and forwards its user actions to a presenter. On
 * bind, the holder gets a presenter for the wrapper from the manager, binds itself as the viewer,
 * and puts a link handler on the body text. The viewer methods below set the text, show or hide
 * the attachment, and open links or files. unbindPresenter detaches the viewer and clears the
 * reference, so clicks that reach the presenter only work between onBind and unbind.
 */
package com.garvonix.features.chatfeed

import android.content.Intent
import android.net.Uri
import android.view.View
import com.garvonix.R
import com.garvonix.arch.IntentWrapper
import com.garvonix.models.ChatMessage
import com.garvonix.ui.BaseViewHolder
import com.garvonix.ui.adapters.AdapterPresenterManager
import com.garvonix.ui.listeners.ChatMessageItemClickListener
import com.garvonix.ui.listeners.LinkHandler
import com.garvonix.ui.recyclerviews.viewholders.UnbindablePresenter
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SystemMessageWrapper
import com.garvonix.ui.views.LinkInterceptionTextView
import com.garvonix.ui.views.SystemAttachmentView
import com.garvonix.utils.SpannableUtils
import com.garvonix.utils.ViewFinder
import java.io.File

class SystemMessageVH(
        itemView: View,
        private val presenterManager: AdapterPresenterManager<SystemMessageWrapper, SystemMessagePresenter>
) : BaseViewHolder<SystemMessageWrapper>(itemView), SystemMessageViewer, UnbindablePresenter {

    /**
     * Null before onBind and after unbindPresenter; the click lambdas read it with !!, so a click
     * in that window throws.
     */
    private var presenter: SystemMessagePresenter? = null
    /**
     * Set only in onBind, so calling openDeepLink before any bind throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var chatMessageClickListener: ChatMessageItemClickListener

    private val messageBodyView: LinkInterceptionTextView = ViewFinder.byId(itemView, R.id.chat_message_body)
    private val systemAttachmentView: SystemAttachmentView = ViewFinder.byId(itemView, R.id.systemAttachmentView)

    /* SystemMessageViewer impl */

    override fun hideFileAttachment() {
        systemAttachmentView.visibility = View.GONE
        // Dropping the listener leaves a hidden attachment with no click path to the presenter.
        systemAttachmentView.setOnClickListener(null)
    }

    override fun openDeepLink(intent: Intent) = chatMessageClickListener.closeAndShow(intent)

    /**
     * Builds a URI-permission intent for the local file under the "com.garvonix.provider"
     * authority, always typed as text/vcard whatever the path.
     */
    override fun openFileAttachment(filePath: String) =
            itemView.context.startActivity(
                    IntentWrapper.get().getUriPermissionIntent(
                            itemView.context,
                            File(filePath),
                            "com.garvonix.provider",
                            "text/vcard"
                    )
            )

    override fun openNetworkFileAttachment(url: String) {
        // ACTION_VIEW lets the system choose a handler for the URL; startActivity throws
        // ActivityNotFoundException if no app matches.
        itemView.context.startActivity(Intent(android.content.Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
    }

    override fun setBodyText(chatMessage: ChatMessage) {
        val spannableBody = SpannableUtils.getSpannedBodyForView(chatMessage, messageBodyView)

        messageBodyView.text = spannableBody
    }

    override fun showFileAttachment(name: String) {
        systemAttachmentView.visibility = View.VISIBLE
        systemAttachmentView.setName(name)
        // The presenter is read when the click happens, not when the view is shown, so the click
        // goes to the holder's current presenter.
        systemAttachmentView.setOnClickListener { presenter!!.onSystemAttachmentClick() }
    }

    /* BaseViewHolder impl */

    override fun onBind(wrapper: SystemMessageWrapper) {
        // Assigned before bindViewer hands this holder to the presenter, so the listener already
        // exists if the presenter opens a deep link.
        chatMessageClickListener = wrapper.systemMessageLinkClickListener

        presenter = presenterManager.getPresenter(wrapper).apply {
            bindViewer(this@SystemMessageVH)
        }

        // A new handler on each bind; both callbacks look up the current presenter when a link
        // fires.
        messageBodyView.setLinkHandler(object : LinkHandler {
            override fun onIntentFromLink(intent: Intent) = presenter!!.onIntentFromLink(intent)
            override fun onLinkHandled(url: String) = presenter!!.onLinkHandled(url)
        })
    }

    /* UnbindablePresenter impl */

    override fun unbindPresenter() {
        // Repeated calls do nothing once presenter is null.
        presenter?.unbindViewer()
        presenter = null
    }
}
