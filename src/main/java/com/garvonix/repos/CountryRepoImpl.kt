/*
 * Answers country lookups by creating a new loader for each call, running it once, and passing its
 * result to the caller's listener.
 */
package com.garvonix.repos

import com.garvonix.loaders.CountriesLoader
import com.garvonix.loaders.CountryLoader
import com.garvonix.models.Country
import com.garvonix.network.OnResponseListeners

class CountryRepoImpl() : CountryRepo {
    override fun getAllCountries(successListener: OnResponseListeners.OnResponseSuccessListener<List<Country>>) {
        CountriesLoader({
            successListener.onResponseSuccess(it)
        }).runOneTimeOnly()
    }

    /**
     * The listener type admits a null Country.
     */
    override fun getCountryByCode(code: String, successListener: OnResponseListeners.OnResponseSuccessListener<Country?>) {
        CountryLoader(code, {
            successListener.onResponseSuccess(it)
        }).runOneTimeOnly()
    }

    /**
     * Both lifecycle hooks are empty because no loader outlives a single call.
     */
    override fun startLoader() {
    }

    override fun cleanup() {
    }
}
