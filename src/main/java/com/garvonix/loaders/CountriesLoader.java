/*
 * Supplies the full list of countries from the local database and marks the list stale whenever an
 * update for the Country model arrives.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Country;
import com.garvonix.shared.database.DBWrapper;

import java.util.List;

public class CountriesLoader extends BaseDataLoadedLoader<List<Country>> {

    public CountriesLoader(@NonNull CallBack<List<Country>> callBack,
                           @Nullable BackgroundDataLoaded<List<Country>> loaded) {
        super(callBack, loaded);
    }

    /**
     * Without a background callback.
     */
    public CountriesLoader(@NonNull CallBack<List<Country>> callBack) {
        this(callBack, null);
    }

    @Override
    public boolean shouldRefresh(@NonNull ModelUpdate update) {
        // Any Country update counts, whichever country it concerns.
        return Country.class.equals(update.modelClass);
    }

    @NonNull
    @Override
    public List<Country> load() {
        // Each call reads the whole list again; this loader keeps no copy between calls.
        return DBWrapper.getInstance().getAllCountries();
    }
}
