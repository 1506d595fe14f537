/*
 * Adapts a ReadSummaryUser to SummaryItemWrapper, reading each property from the wrapped user on
 * every access.
 */
package com.ixvevik.deliverysummary.userlist

import com.garvonix.models.ReadSummaryUser

class SummaryItemUser(val user: ReadSummaryUser) : SummaryItemWrapper {
  val name: String
    get() = user.name

  val profilePictureUrl: String?
    get() = user.profilePictureUrl

  val initials: String
    get() = user.getInitials()

  val error: String?
    get() = user.errorMessage
}
