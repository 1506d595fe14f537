package com.garvonix.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.model.AndroidContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's contacts with their email addresses (and phone numbers when SMS is
 * supported). Subclasses take the result in onDataLoaded.
 */
public abstract class AndroidContactsLoader extends BaseLoader<List<AndroidContact>> {

    private final boolean smsSupported;

    /** The context is not needed: DBProcessor reads the contacts. */
    public AndroidContactsLoader(Context context, boolean smsSupported) {
        this.smsSupported = smsSupported;
    }

    @NonNull
    @Override
    protected List<AndroidContact> load() {
        return new ArrayList<>(DBProcessor.getInstance().loadAllContactsMap(smsSupported).values());
    }
}
