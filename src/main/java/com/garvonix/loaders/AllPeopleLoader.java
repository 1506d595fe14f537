/*
 * Loads the people that match the current query string from the local database, and reloads when
 * an AllPeoplePerson model update arrives.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.events.ModelUpdate;
import com.garvonix.shared.database.DBWrapper;
import com.garvonix.shared.models.AllPeoplePerson;

import java.util.List;

public abstract class AllPeopleLoader extends BaseQueryLoader<List<AllPeoplePerson>> {
    @Override
    protected List<AllPeoplePerson> load(@NonNull String query) {
        return DBWrapper.getInstance().getAllPeople(query);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        // equals matches the exact class only, so an update posted for a subclass does not trigger
        // a reload.
        return AllPeoplePerson.class.equals(update.modelClass);
    }
}
