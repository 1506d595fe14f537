/*
 * Answers contact-search queries for one group by filtering a cached map of address book contacts
 * against the group's invited set for each constraint string. The map is filled lazily in load and
 * dropped in shouldRefresh when an address book update arrives, so the next query reads the
 * contacts again.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.AddressBookContactTable;
import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.AndroidContact;
import com.garvonix.model.InvitableContacts;

import java.util.Map;
import java.util.Set;

public class InvitableContactLoader extends BaseDataLoadedQueryLoader<InvitableContacts> {
    private final long groupId;
    private final boolean smsSupported;
    /**
     * Written by shouldRefresh and read by load, hence volatile; null means the next load must
     * read the map again.
     */
    private volatile Map<String, AndroidContact> allContacts;

    /* package */
    InvitableContactLoader(long groupId, boolean smsSupported, CallBack<InvitableContacts> dataLoaded) {
        super(dataLoaded, null);

        this.groupId = groupId;
        this.smsSupported = smsSupported;
    }

    @Override
    protected InvitableContacts load(@NonNull final String constraint) {
        DBProcessor dbProcessor = DBProcessor.getInstance();
        // The contact map is read on the first query and reused for later constraints until the address book changes.
        if (allContacts == null) {
            allContacts = dbProcessor.loadAllContactsMap(smsSupported);
        }

        // Read fresh on every query, unlike the contact map, so the invited set is always current
        // for the group.
        Set<String> invitedSet = dbProcessor.loadInvitedContactsSet(groupId);

        return dbProcessor.queryAvailableContacts(allContacts, invitedSet, constraint);
    }

    @Override
    protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
        boolean refresh = AddressBookContactTable.class.equals(update.modelClass);
        if (refresh) {
            allContacts = null;
        }
        return refresh;
    }
}
