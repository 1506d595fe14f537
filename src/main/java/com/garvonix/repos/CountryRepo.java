/*
 * Countries: the whole list, or the one matching a code, each delivered to a success listener.
 */
package com.garvonix.repos;

import com.garvonix.models.Country;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;

import java.util.List;

public interface CountryRepo extends RemindRepo {

    void getAllCountries(OnResponseSuccessListener<List<Country>> successListener);

    void getCountryByCode(String code, OnResponseSuccessListener<Country> successListener);
}
