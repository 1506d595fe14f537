/*
 * Declares the single group lookup by uuid that the add-people view model needs, answered through
 * a success callback.
 */
package com.garvonix.features.home.people.mvvm.dialogs

import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener

interface HomePeopleAddBottomSheetDialogRepository {
    fun getGroup(groupUuid: String, successListener: OnResponseSuccessListener<Group>)
}
