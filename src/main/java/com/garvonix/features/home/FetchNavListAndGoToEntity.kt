/*
 * An immutable pair of entity UUID and type strings; equality compares both.
 */
package com.garvonix.features.home

data class FetchNavListAndGoToEntity(
    val entityUuid: String,
    val entityType: String,
)
