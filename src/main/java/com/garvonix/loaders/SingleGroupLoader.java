package com.garvonix.loaders;

import android.content.ContentResolver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Group;

/**
 * Loads one group by id from the local database; null when it is not stored. Any Group update
 * reloads it. Callers may either pass a callback or override onPostExecute and call execute() for
 * a single load.
 */
public class SingleGroupLoader extends BaseDataLoadedLoader<Group> {

    private final long groupId;

    public SingleGroupLoader(long groupId, @NonNull DataLoaded<Group> dataLoaded) {
        super(dataLoaded, null);
        this.groupId = groupId;
    }

    public SingleGroupLoader(long groupId) {
        this(groupId, data -> { });
    }

    /** The resolver is not needed: the group is read through DBProcessor. */
    public SingleGroupLoader(long groupId, ContentResolver contentResolver) {
        this(groupId);
    }

    @Nullable
    @Override
    protected Group load() {
        return DBProcessor.getInstance().getGroup(String.valueOf(groupId));
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Group.class.equals(update.modelClass);
    }

    @Override
    public final void onDataLoaded(@Nullable Group data) {
        onPostExecute(data);
    }

    /** Receives each result on the main thread; hands it to the callback unless overridden. */
    protected void onPostExecute(@Nullable Group group) {
        super.onDataLoaded(group);
    }

    /** Loads once. */
    public void execute() {
        runOneTimeOnly();
    }
}
