package com.garvonix.loaders;

import android.content.ContentResolver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Announcement;
import com.garvonix.model.FileInfo;

import java.util.List;

/**
 * Loads the files attached to one stored announcement; null when the announcement is not stored.
 * Subclasses take the result in onPostExecute; execute() loads once.
 */
public abstract class FilesLoader extends BaseLoader<List<FileInfo>> {

    private final long messageId;

    public FilesLoader(long messageId) {
        this.messageId = messageId;
    }

    /** The resolver is not needed: the announcement is read through DBProcessor. */
    public FilesLoader(long messageId, ContentResolver contentResolver) {
        this(messageId);
    }

    @Nullable
    @Override
    protected List<FileInfo> load() {
        Announcement announcement = DBProcessor.getInstance().getAnnouncement(messageId);
        return announcement == null ? null : announcement.getFiles();
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Announcement.class.equals(update.modelClass);
    }

    @Override
    public final void onDataLoaded(@Nullable List<FileInfo> data) {
        onPostExecute(data);
    }

    /** Receives the result on the main thread. */
    protected abstract void onPostExecute(@Nullable List<FileInfo> files);

    /** Loads once. */
    public void execute() {
        runOneTimeOnly();
    }
}
