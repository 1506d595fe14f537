/*
 * Room entity for the navigation_action table: one row per key, with an optional label and a
 * section_id that links it to a section's index_name.
 */
package com.garvonix.shared.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.jvm.JvmField

@Entity(tableName = NavigationAction.TABLE_NAVIGATION_ACTION)
class NavigationAction (
    @PrimaryKey @JvmField var key: String,
    var label: String? = null,
    @ColumnInfo(name = "section_id") var sectionId: Int = 0
) {
    companion object {
        const val TABLE_NAVIGATION_ACTION = "navigation_action"
        const val JOIN_A_CLASS = "join_a_class"
        const val CREATE_A_CLASS = "create_a_class"
    }
}
