/*
 * Keeps the Room copy of the reaction list from ReactionSummaryQuery, replacing the stored set as
 * a whole. Saving maps each query reaction to an AvailableReaction of name, unicode and active,
 * then deletes all rows and inserts the new ones; saveAvailableReactions does the same work
 * through background.
 */
package com.garvonix.database.room

import com.garvonix.models.AvailableReaction
import com.garvonix.network.graphql.ReactionSummaryQuery

object AvailableReactionsDBHelper : BaseDBWrapperHelper<AvailableReactionDao>() {

    fun deleteAvailableReactions() {
        dao.deleteAvailableReactions()
    }

    fun getAllAvailableReactions() = dao.getAllAvailableReactions()

    fun insertReactions(availableReactions: List<AvailableReaction>) = dao.insertReactions(availableReactions)

    fun saveAvailableReactionSynchronously(items: List<ReactionSummaryQuery.Reaction>) {
        // Delete and insert commit together, so a failing insert rolls back the delete and the old
        // rows remain.
        RemindDBWrapper.getAppDatabase().runInTransaction(Runnable {
            deleteAvailableReactions()
            insertReactions(items.map { AvailableReaction(it.name, it.unicode, it.active) })
        })
    }

    fun saveAvailableReactions(items: List<ReactionSummaryQuery.Reaction>) = background {
        saveAvailableReactionSynchronously(items)
    }

    override fun getDefaultDao(): AvailableReactionDao = RemindDBWrapper.getAppDatabase().availableReactionDao()

}
