package com.garvonix.loaders;

import android.content.ContentResolver;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.model.AndroidContact;

import java.util.Map;

/**
 * Reads the device's contacts with their email addresses (and phone numbers when SMS is
 * supported), by contact lookup key. Subclasses take the result in onPostExecute; execute()
 * loads once.
 */
public abstract class RemindAndroidContactInfoLoader extends BaseLoader<Map<String, AndroidContact>> {

    private final boolean smsSupported;

    /** The resolver and resources are not needed: DBProcessor reads the contacts. */
    public RemindAndroidContactInfoLoader(ContentResolver contentResolver, Resources resources,
                                          boolean smsSupported) {
        this.smsSupported = smsSupported;
    }

    @Nullable
    @Override
    protected Map<String, AndroidContact> load() {
        return DBProcessor.getInstance().loadAllContactsMap(smsSupported);
    }

    @Override
    public final void onDataLoaded(@Nullable Map<String, AndroidContact> data) {
        onPostExecute(data);
    }

    /** Receives the result on the main thread. */
    protected abstract void onPostExecute(@Nullable Map<String, AndroidContact> result);

    /** Loads once. */
    public void execute() {
        runOneTimeOnly();
    }
}
