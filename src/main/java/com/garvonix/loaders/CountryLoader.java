/*
 * Looks up a single country by its code in the local database and re-runs the lookup whenever any
 * Country update is announced.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Country;
import com.garvonix.shared.database.DBWrapper;

public class CountryLoader extends BaseDataLoadedLoader<Country> {

    @NonNull
    private final String countryCode;

    public CountryLoader(String countryCode,
                         @NonNull CallBack<Country> callBack,
                         @Nullable BackgroundDataLoaded<Country> loaded) {
        super(callBack, loaded);
        // Kept for every later load, so the lookup key never changes for this instance.
        this.countryCode = countryCode;
    }

    /**
     * Without a background callback.
     */
    public CountryLoader(String countryCode, @NonNull CallBack<Country> callBack) {
        this(countryCode, callBack, null);
    }

    @Override
    public boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Country.class.equals(update.modelClass);
    }

    @Nullable
    @Override
    public Country load() {
        // May return null when no country matches the code, as the Nullable result allows.
        return DBWrapper.getInstance().getCountryByCode(countryCode);
    }
}
