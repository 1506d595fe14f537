/*
 * Builds the edit-account data source by handing country, organization and user calls to three
 * replaceable repos and adding a grades loader on top. The cleanup and start calls go to every
 * delegate and then to the grades loader. That loader exists only after getGradesList has run, so
 * getGradesList must come before startLoader for grades to load; until then both calls skip it.
 */
package com.garvonix.features.settings.editaccount

import com.garvonix.loaders.CallBack
import com.garvonix.loaders.GradesLoader
import com.garvonix.models.Grade
import com.garvonix.network.OnResponseListeners
import com.garvonix.repos.CountryRepo
import com.garvonix.repos.CountryRepoImpl
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl
import com.garvonix.repos.UserRepo
import com.garvonix.repos.UserRepoImpl

// Please !!
// Create a *separate*, and specific Repo for *your* feature, using the interfaces provided.
class EditAccountRepoImpl(
    val countryRepo: CountryRepo = CountryRepoImpl(),
    val orgRepo: OrgRepo = OrgRepoImpl(),
    val userRepo: UserRepo = UserRepoImpl(),
) : EditAccountRepo,
    CountryRepo by countryRepo,
    OrgRepo by orgRepo,
    UserRepo by userRepo {

    /**
     * Adapts the loader callback to the caller's listener and passes the list on unchanged, even
     * when it is null.
     */
    private class GradesListCallBack(private val successListener: OnResponseListeners.OnResponseSuccessListener<List<Grade>>) : CallBack<List<Grade>> {
        override fun onDataLoaded(list: List<Grade>?) {
            successListener.onResponseSuccess(list)
        }
    }

    var gradesLoader: GradesLoader? = null

    override fun cleanup() {
        countryRepo.cleanup()
        orgRepo.cleanup()
        userRepo.cleanup()
        gradesLoader?.unregister()
    }

    override fun getGradesList(successListener: OnResponseListeners.OnResponseSuccessListener<List<Grade>>) {
        // This only builds the loader; loading starts later, when startLoader calls start on it.
        gradesLoader = GradesLoader(GradesListCallBack(successListener), null)
    }

    override fun startLoader() {
        countryRepo.startLoader()
        orgRepo.startLoader()
        userRepo.startLoader()
        gradesLoader?.start()
    }
}
