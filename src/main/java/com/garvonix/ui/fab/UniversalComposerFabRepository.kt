/*
 * Repository contract that loads the groups owned and passes them only to a success listener.
 */
package com.garvonix.ui.fab

import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners
import com.garvonix.repos.RemindRepo

public interface UniversalComposerFabRepository : RemindRepo {
    public fun getGroupsOwned(successListener: OnResponseListeners.OnResponseSuccessListener<List<Group>>)
}
