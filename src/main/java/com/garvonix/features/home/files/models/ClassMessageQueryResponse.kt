package com.garvonix.features.home.files.models

/**
 * One page of class content. lastCursor asks for the next page; a null hasNext means no more.
 */
data class ClassMessageQueryResponse(
    val content: List<ClassMessageContent>,
    val lastCursor: String?,
    val hasNext: Boolean?
)
