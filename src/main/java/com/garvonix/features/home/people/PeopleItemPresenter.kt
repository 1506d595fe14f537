/*
 * Fills one row of the people list from a wrapped class membership. doUpdateView resets the role
 * area, then shows roles or a current-user marker, the note with an info button, the name, avatar
 * and divider through PeopleItemViewer. Taps are forwarded to the listeners carried by the wrapped
 * item, and taps on the current user's own row are ignored.
 */
package com.garvonix.features.home.people

import android.text.TextUtils
import com.garvonix.arch.BasePresenter
import com.garvonix.models.RelatedUserSummary
import com.garvonix.users.UserWrapper
import com.garvonix.utils.isCurrentUser

class PeopleItemPresenter(itemViewModel: HomePeopleDataWrapper) : BasePresenter<PeopleItemViewer>(PeopleItemViewer::class.java) {

    /**
     * Mutable so setItem can point this presenter at another row; doUpdateView reads it anew on
     * each call.
     */
    var itemViewModel: HomePeopleDataWrapper = itemViewModel

    override fun doUpdateView() {
        val user = itemViewModel.classMembership
        val relatedUser = user.relatedUser
        val rus = RelatedUserSummary.from(relatedUser)

        viewer().setDefaultRoleView()

        // Roles are only shown for members with an affiliation
        val isTeacher = if (user.affiliation != null) {
            val userRoles = user.userRoles
            // An empty list shows the no-role view and, for another user, is still passed to
            // setRoleText below. A null list only gets the no-role view.
            if (userRoles.isNullOrEmpty()) {
                viewer().setNoRoleView()
            }
            if (!rus.isCurrentUser()) {
                userRoles?.let { viewer().setRoleText(it) }
            } else {
                viewer().showThisIsCurrentUser()
            }

            true
        } else {
            false
        }

        if (rus.isCurrentUser()) {
            viewer().hideNoteAndInfoButton()
        } else {
            var note = relatedUser.note
            // Only affiliated members get the bullet separator, e.g. note Math becomes " • Math".
            // An empty or null note is passed on unchanged.
            if (isTeacher && !TextUtils.isEmpty(note)) {
                note = " • $note"
            }

            viewer().setNoteAndShowInfoButton(note)
        }

        // The non-null assertion throws if the related user has no name.
        viewer().setUserName(relatedUser.name!!)
        viewer().setAvatar(user.relatedUser)
        viewer().showDivider(itemViewModel.showDivider())
    }

    fun setItem(item: HomePeopleDataWrapper) {
        itemViewModel = item
    }

    override fun cleanup() {

    }

    override fun initialize() {}

    fun onItemClick() {
        val classMembership = itemViewModel.classMembership
        val userId = classMembership.relatedUser.id
        val userWrapper = UserWrapper.getInstance()
        val wrapperUserId = userWrapper.userId

        // Tapping the current user's own row does nothing
        if (userId == null || userId != wrapperUserId) {
            itemViewModel.classMemberClickListener.onItemClick(itemViewModel.classMembership)
        }
    }

    fun onInfoButtonClick() {
        itemViewModel.optionsClickListener.onItemClick(itemViewModel.classMembership)
    }
}
