/*
 * Stores navigation sections from NavigationSectionQuery in Room and reads them back as LiveData
 * of NavSectionWrapper. A save converts the query sections, then in one transaction clears
 * actions, items and sections, inserts the sections, and inserts each section's actions and items
 * after stamping them with that section's index. saveNavSectionQueryItems runs the synchronous
 * save through background.
 */
package com.garvonix.database.room

import androidx.lifecycle.LiveData
import com.garvonix.core.BaseDBWrapper
import com.garvonix.network.graphql.NavigationSectionQuery
import com.garvonix.shared.models.NavSectionWrapper

object NavigationDBHelper : BaseDBWrapper(isSingleThreaded = RemindDBWrapper.getRemindDB().isSingleThreaded()) {

    fun getAllNavigationWrappers(): LiveData<List<NavSectionWrapper>> =
        RemindDBWrapper.getAppDatabase().navSectionDao().getAllNavigationWrappers()

    fun saveNavSectionQueryItems(items: List<NavigationSectionQuery.NavigationSection>) = background {
        saveNavSectionQueryItemsSynchronous(items)
    }

    fun saveNavSectionQueryItemsSynchronous(items: List<NavigationSectionQuery.NavigationSection>) {
        // Conversion runs before the transaction opens, so only database writes happen inside it.
        val sections = convertNavigationSection(items)
        RemindDBWrapper.getAppDatabase().runInTransaction(Runnable {
            RemindDBWrapper.getAppDatabase().navRelationDao().clearActions()
            RemindDBWrapper.getAppDatabase().navRelationDao().clearItems()
            RemindDBWrapper.getAppDatabase().navRelationDao().clearSections()
            RemindDBWrapper.getAppDatabase().navRelationDao().addAll(sections)
            // Each action and item gets the section's own index field as sectionId, not the loop
            // position; if sections[0].index were 3, its children get sectionId 3.
            sections.indices.forEach { sectionIndex: Int ->
                sections[sectionIndex].actions.forEach { it.sectionId = sections[sectionIndex].index }
                RemindDBWrapper.getAppDatabase().navRelationDao().addActions(sections[sectionIndex].actions)
                sections[sectionIndex].items.forEach { it.sectionId = sections[sectionIndex].index }
                RemindDBWrapper.getAppDatabase().navRelationDao().addItems(sections[sectionIndex].items)
            }
        })
    }
}
