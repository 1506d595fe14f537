/*
 * Mapper-class counterpart of AsClassGroupAvatarReader: both build Group_avatar through the same
 * Group_avatar.invoke call, so they yield identical results for one reader.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader
import com.garvonix.network.graphql.NavigationSectionQuery.Group_avatar

class GroupAvatarMapper: com.apollographql.apollo.api.internal.ResponseFieldMapper<Group_avatar> {
    override fun map(responseReader: ResponseReader): Group_avatar {
        return Group_avatar.invoke(reader = responseReader)
    }
}
