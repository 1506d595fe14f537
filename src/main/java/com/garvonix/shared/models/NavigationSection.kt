/*
 * Room entity for navigation_section with a composite primary key of id and key. items and actions
 * are @Ignore, so they live only in memory and must be filled after loading. Equality uses index
 * and key, not the primary key.
 */
package com.garvonix.shared.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

@Entity(tableName = NavigationSection.TABLE_NAVIGATION_SECTION, primaryKeys = ["id", "key"])
data class NavigationSection(
    @ColumnInfo(name = "index_name")
    var index: Int = 0,
    var key: String,
    var id: Long = 0
) {
    @Ignore
    var items: List<NavigationItem> = emptyList()

    @Ignore
    var actions: List<NavigationAction> = emptyList()

    /**
     * id, items and actions are ignored, so two sections with the same index and key but different
     * ids are equal, and a Set keeps only one.
     */
    override fun equals(other: Any?): Boolean {
        if (other is NavigationSection) {
            return index == other.index && key == other.key
        }

        return false
    }

    /**
     * Uses the same fields as equals: for index 2 the result is 62 plus key.hashCode().
     */
    override fun hashCode(): Int {
        var result = index
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String {
        return "[index = $index, key = $key]"
    }

    companion object {
        const val TABLE_NAVIGATION_SECTION: String = "navigation_section"

        // Section names
        const val JOINED: String = "subscribed"
        const val OWNED: String = "owned"
        const val DISTRICTS: String = "districts"
        const val SCHOOLS: String = "schools"
        const val ALL: String = "all"
    }
}
