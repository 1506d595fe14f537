/*
 * Display contract for home files: a list or an empty state, a loading toggle, and navigation to
 * one file's details.
 */
package com.garvonix.features.home.files

import com.garvonix.features.home.files.models.ClassMessageContent

interface HomeFilesViewer {

    fun showList(content: List<Any>)

    fun showEmptyState()

    fun showLoading(loading: Boolean)

    fun goToFileDetailsScreen(items: ClassMessageContent)

}
