package com.garvonix.features.settings.editaccount

import com.garvonix.models.Grade
import com.garvonix.network.OnResponseListeners
import com.garvonix.repos.CountryRepo
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.UserRepo

/**
 * What the edit-account screen reads: the user, countries, organizations and the grades list.
 */
interface EditAccountRepo : CountryRepo, OrgRepo, UserRepo {

    /**
     * The list arrives once the loader has been started with startLoader.
     */
    fun getGradesList(successListener: OnResponseListeners.OnResponseSuccessListener<List<Grade>>)
}
