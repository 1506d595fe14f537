/*
 * Contract that joins the org, quick-promotion and group repositories and adds a callback for
 * whether participants loaded, plus a reload of navigation sections.
 */
package com.garvonix.features.home

import com.garvonix.repos.GroupRepo
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.QuickPromotionRepo

interface HomeRepo : OrgRepo, QuickPromotionRepo, GroupRepo {
    interface Callback {
        fun onHasParticipantsLoaded(hasParticipants: Boolean)
    }
    fun setCallback(callback: Callback)
    fun reloadNavSections()
}
