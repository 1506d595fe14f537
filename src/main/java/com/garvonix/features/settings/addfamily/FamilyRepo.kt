package com.garvonix.features.settings.addfamily

import com.garvonix.models.RelatedUser
import com.garvonix.network.OnResponseListeners
import com.garvonix.repos.RemindRepo

/**
 * The people who could be added as family: getPotentialFamily sets the listener that receives each
 * loaded list, initialize() starts loading, and reloadPotentialFamilyWithQuery narrows it by name.
 */
interface FamilyRepo : RemindRepo {

    fun getPotentialFamily(successListener: OnResponseListeners.OnResponseSuccessListener<List<RelatedUser>>)

    fun reloadPotentialFamilyWithQuery(query: String)
}
