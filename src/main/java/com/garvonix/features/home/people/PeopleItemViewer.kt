/*
 * Lists the row operations PeopleItemPresenter calls to render a member's name, avatar, roles,
 * note, info button and divider.
 */
package com.garvonix.features.home.people

import com.garvonix.models.RelatedUser
import com.garvonix.models.UserRole

interface PeopleItemViewer {

    fun setUserName(name: String)
    fun setAvatar(relatedUser: RelatedUser)
    fun setNoteAndShowInfoButton(noteText: String?)
    fun showDivider(showDivider: Boolean)
    fun setNoRoleView()
    /**
     * JvmSuppressWildcards lets Java implementations see List<UserRole> rather than a wildcard
     * type.
     */
    fun setRoleText(userRoles: List<@JvmSuppressWildcards UserRole>)
    fun setDefaultRoleView()
    fun hideNoteAndInfoButton()
    fun showThisIsCurrentUser()
}
