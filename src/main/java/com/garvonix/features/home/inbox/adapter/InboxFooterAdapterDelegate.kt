/*
 * Provides the inbox's footer row for a delegate-based list adapter. It claims items whose
 * viewType is the footer constant and inflates the footer layout at no less than the parent's
 * measured height. It binds each holder to its own InboxFooterPresenter. The holder acts as the
 * ChatFooterViewer: its show methods fill the header and subtext from string resources, and
 * showChatSettings passes the request to the listener given to the delegate.
 */
package com.garvonix.features.home.inbox.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.BaseViewHolder
import com.garvonix.ui.listeners.InboxAdapterListener
import com.garvonix.ui.presenters.InboxFooterPresenter
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatWrapper
import com.garvonix.ui.viewers.ChatFooterViewer
import com.garvonix.utils.ViewFinder

class InboxFooterAdapterDelegate(
    val onItemClickListener: InboxAdapterListener
) : AbsListItemAdapterDelegate<InboxDataWrapper, InboxDataWrapper, InboxFooterAdapterDelegate.InboxFooterViewHolder>() {

    override fun isForViewType(item: InboxDataWrapper, items: MutableList<InboxDataWrapper>, position: Int): Boolean {
        // Selection rests on viewType alone; position and the rest of the list are not consulted.
        return item.viewType == InboxDelegateAdapter.CHAT_LIST_FOOTER
    }

    override fun onBindViewHolder(item: InboxDataWrapper, holder: InboxFooterViewHolder, payloads: MutableList<Any>) {
        // Payloads are ignored, so a partial rebind does the same full bind as a fresh one.
        holder.onBind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): InboxFooterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.inbox_footer, parent, false)
        // Make sure that the Footer fills up at least the parent's height
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The view is measured unconstrained to get its natural height, and the larger height
        // wins: a parent measured at 1200 px with content of 300 px gives 1200. An unmeasured
        // parent reports 0, so the content height is used.
        view.minimumHeight = Math.max(parent.measuredHeight, view.measuredHeight)
        return InboxFooterViewHolder(view)
    }

    inner class InboxFooterViewHolder(view: View) : BaseViewHolder<ChatWrapper>(view), ChatFooterViewer {
        /**
         * Kotlin runs initializers in declaration order, so this presenter exists before the init
         * block calls initialize().
         */
        internal var presenter: InboxFooterPresenter = InboxFooterPresenter()

        init {
            presenter.initialize()
        }

        /**
         * These view lookups run after the init block, so they are not yet set while
         * presenter.initialize() runs.
         */
        internal val subtext: EnhancedTextView = ViewFinder.byId(view, R.id.chats_list_footer_subtext)
        internal val header: EnhancedTextView = ViewFinder.byId(view, R.id.chats_list_footer_header)

        override fun onBind(itemViewModel: ChatWrapper) {
            // The item is unused; binding only attaches this holder to the presenter as its
            // viewer.
            presenter.bindViewer(this)
        }

        override fun showTeacherText() {
            header.text = ResourcesWrapper.get().getString(R.string.reach_out_to_people_groups_and_classes)
            subtext.text = ResourcesWrapper.get().getString(R.string.reply_to_class_announcements_or_send_questions_updates_and_more)
        }

        /**
         * Shares its subtext with the teacher variant and differs only in the header.
         */
        override fun showParticipantText() {
            header.text = ResourcesWrapper.get().getString(R.string.stay_in_the_loop_with_quick_simple_messages)
            subtext.text = ResourcesWrapper.get().getString(R.string.reply_to_class_announcements_or_send_questions_updates_and_more)
        }

        override fun showUnder13Text() {
            header.text = ResourcesWrapper.get().getString(R.string.never_miss_a_message)
            subtext.text = ResourcesWrapper.get().getString(R.string.once_you_turn_thirteen)
        }

        override fun showChatSettings() {
            // The inner class reaches the delegate's listener directly, so the settings request
            // leaves the footer rather than changing it.
            onItemClickListener.onChatSettingsClick()
        }
    }
}
