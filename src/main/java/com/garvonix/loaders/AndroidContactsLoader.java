package com.garvonix.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.model.AndroidContact;

import java.util.ArrayList;
import java.util.Collections;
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
        DBProcessor db = DBProcessor.getInstance();
        // The data rows give the addresses only; each contact's name and lookup key come from its own row.
        return new ArrayList<>(db.queryAvailableContacts(db.loadAllContactsMap(smsSupported), Collections.emptySet(), null)
                .getUninvitedContacts());
    }
}
