/*
 * Holds a group, the user's display name and a thread UUID for one feed row.
 */
package com.garvonix.feed.models

import com.garvonix.models.Group

class ClassFeedPreambleModel(
    val group: Group,
    val userDisplayName: String,
    val threadUuid: String
) : AdapterDelegateModel
