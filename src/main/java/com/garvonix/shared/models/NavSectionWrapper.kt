/*
 * Room result type pairing one NavigationSection with the actions and items that belong to it.
 * Room fills each list by matching the section's index_name column against the child table's
 * section_id column.
 */
package com.garvonix.shared.models

import androidx.room.Embedded
import androidx.room.Relation

/*
* This class represents one NavigationSection and its related Navigation data
*/
class NavSectionWrapper {
    @Embedded
    var navigationSection: NavigationSection

    /**
     * A section with no matching child rows gets an empty list here.
     */
    @Relation(parentColumn = "index_name", entityColumn = "section_id", entity = NavigationAction::class)
    var navigationActions: List<NavigationAction>

    @Relation(parentColumn = "index_name", entityColumn = "section_id", entity = NavigationItem::class)
    var navigationItems: List<NavigationItem>

    constructor(navigationSection: NavigationSection, navigationActions: List<NavigationAction>, navigationItems: List<NavigationItem>) {
        this.navigationSection = navigationSection
        this.navigationActions = navigationActions
        this.navigationItems = navigationItems
    }
}
