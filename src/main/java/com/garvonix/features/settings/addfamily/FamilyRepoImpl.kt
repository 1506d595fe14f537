/*
 * Loads potential family members with a loader and passes each non-null result list to the
 * caller's success listener. getPotentialFamily must run first to build the loader. initialize
 * then starts it, a query reload reruns it, and cleanup unregisters it.
 */
package com.garvonix.features.settings.addfamily

import com.garvonix.loaders.CallBack
import com.garvonix.loaders.PotentialFamilyLoader
import com.garvonix.models.RelatedUser
import com.garvonix.network.OnResponseListeners

class FamilyRepoImpl : FamilyRepo {
    private lateinit var successListener: OnResponseListeners.OnResponseSuccessListener<List<RelatedUser>>

    private var potentialFamilyLoader: PotentialFamilyLoader? = null

    override fun cleanup() {
        potentialFamilyLoader?.unregister()
    }

    override fun getPotentialFamily(successListener: OnResponseListeners.OnResponseSuccessListener<List<RelatedUser>>) {
        this.successListener = successListener

        potentialFamilyLoader = PotentialFamilyLoader(object : CallBack<List<RelatedUser>> {
            override fun onDataLoaded(data: List<RelatedUser>?) {
                // A null result is dropped, so the listener is not called.
                data?.let { this@FamilyRepoImpl.successListener.onResponseSuccess(it) }
            }
        }, null)
    }

    override fun initialize() {
        potentialFamilyLoader?.start()
    }

    override fun reloadPotentialFamilyWithQuery(query: String) {
        // Throws if getPotentialFamily has not yet built the loader.
        potentialFamilyLoader!!.reloadWithQuery(query)
    }
}
