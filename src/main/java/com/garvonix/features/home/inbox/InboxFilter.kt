/*
 * Describes which inbox to show: one organization, one group, or all classes when neither is set.
 * Equality compares org ids first, then groups, and treats two all-classes filters as equal.
 * dwmEnabled matters only through isDwmDistrict.
 */
package com.garvonix.features.home.inbox

import com.garvonix.models.Group
import com.garvonix.models.Organization
import com.garvonix.ui.helper.NavFilter

class InboxFilter {
    var group: Group? = null
        private set
    var org: Organization? = null
        private set
    private var dwmEnabled: Boolean = false

    constructor() {
        this.group = null
        this.org = null
    }

    constructor(group: Group?) {
        this.group = group
        this.org = null
    }

    constructor(org: Organization?, dwmEnabled: Boolean = false) {
        this.group = null
        this.org = org
        this.dwmEnabled = dwmEnabled
    }

    /**
     * dwmEnabled is always true here. With an org but no group, the org's orgClass becomes the
     * group while the org is kept, so the filter is both isOrg and isGroup.
     */
    constructor(navFilter: NavFilter) {
        this.group = navFilter.group
        this.org = navFilter.organization
        this.dwmEnabled = true

        if (this.group == null && this.org != null) {
            if (org!!.orgClass != null) {
                this.group = org!!.orgClass
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            // The org check comes first, so two filters that both hold orgs are equal by org id
            // even if their groups differ.
            other is InboxFilter && this.isOrg && other.isOrg -> this.org!!.id == other.org!!.id
            other is InboxFilter && this.isGroup && other.isGroup -> this.group!!.equals(other.group)
            other is InboxFilter && this.isAllClasses && other.isAllClasses -> true
            else -> false
        }
    }

    /**
     * Uses the org id when an org is set, otherwise the group uuid. With neither set the result
     * is 0.
     */
    override fun hashCode(): Int {
        return if (org != null) org!!.id.hashCode() else group?.getUuid().hashCode()
    }

    val isAllClasses: Boolean
        get() = group == null && org == null

    val isDwmDistrict: Boolean
        get() = isOrg && org!!.isDistrict && org!!.isPaidOrg && dwmEnabled

    val isGroup: Boolean
        get() = group != null

    val isOrg: Boolean
        get() = org != null
}
