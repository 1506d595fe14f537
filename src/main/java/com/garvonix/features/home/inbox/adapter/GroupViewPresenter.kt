/*
 * Defines the presenter contract shared by group-style inbox rows, bound to a GroupViewer and
 * implemented by the group and entity-stream presenters.
 */
package com.garvonix.features.home.inbox.adapter

import com.garvonix.arch.BasePresenter
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper
import com.garvonix.ui.viewers.GroupViewer

abstract class GroupViewPresenter : BasePresenter<GroupViewer>(GroupViewer::class.java) {
    abstract fun setGroupWithThread(newItem: InboxDataWrapper)
    abstract fun setDivider(divider: Boolean)
    abstract fun onGroupClicked()
}
