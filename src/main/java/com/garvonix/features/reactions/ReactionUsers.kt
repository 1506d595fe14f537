package com.garvonix.features.reactions

import com.garvonix.models.ReactionUser

/**
 * Builds a ReactionUser from its uuid and name, the order ReactionsBar passes them in; the model
 * itself is an AutoValue class with a builder.
 */
internal fun ReactionUser(uuid: String, name: String): ReactionUser =
        ReactionUser.builder().setUuid(uuid).setName(name).build()
