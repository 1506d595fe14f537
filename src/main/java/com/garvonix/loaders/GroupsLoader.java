package com.garvonix.loaders;

import android.content.ContentResolver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Group;

import java.util.List;

/**
 * Loads the stored groups, only the owned ones when ownedOnly is set. Any Group update reloads
 * them. Callers may either pass a callback or override onPostExecute and call execute() for a
 * single load.
 */
public class GroupsLoader extends BaseDataLoadedLoader<List<Group>> {

    private final boolean ownedOnly;

    public GroupsLoader(boolean ownedOnly, @NonNull DataLoaded<List<Group>> dataLoaded,
                        @Nullable BackgroundDataLoaded<List<Group>> backgroundDataLoaded) {
        super(dataLoaded, backgroundDataLoaded);
        this.ownedOnly = ownedOnly;
    }

    /** All groups; the resolver is not needed, the groups are read through DBProcessor. */
    public GroupsLoader(ContentResolver contentResolver) {
        this(false, data -> { }, null);
    }

    @NonNull
    @Override
    protected List<Group> load() {
        return DBProcessor.getInstance().getGroups(ownedOnly);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Group.class.equals(update.modelClass);
    }

    @Override
    public final void onDataLoaded(@Nullable List<Group> data) {
        onPostExecute(data);
    }

    /** Receives each result on the main thread; hands it to the callback unless overridden. */
    protected void onPostExecute(@Nullable List<Group> result) {
        super.onDataLoaded(result);
    }

    /** Loads once. */
    public void execute() {
        runOneTimeOnly();
    }
}
