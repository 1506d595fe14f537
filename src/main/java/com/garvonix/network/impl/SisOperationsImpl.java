/*
 * Handles a roster import. getProposedClasses fetches the groups proposed from the school's
 * system, claimClasses posts the chosen ids, and getImportStatus reads a progress url. Each call
 * goes through the inherited send. Import status comes back as an untyped Map, so callers read its
 * fields by key.
 */
package com.garvonix.network.impl;

import android.net.Uri;

import com.android.volley.Request;
import com.garvonix.network.API;
import com.garvonix.network.api.SisOperations;
import com.garvonix.shared.models.ProposedGroups;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

/**
 * Roster import from the school's information system, under v2/sis.
 */
public class SisOperationsImpl extends RemindOperations implements SisOperations {

    public SisOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void getImportStatus(Uri progressUrl,
                                RemindRequest.OnResponseSuccessListener<Map> successListener,
                                RemindRequest.OnResponseFailListener failListener) {
        // The server hands out the progress url; a relative one is taken from the API base.
        Uri uri = progressUrl.isAbsolute() ? progressUrl : path(progressUrl.toString().replaceFirst("^/", "")).build();
        // Only the first leading slash is stripped before the relative path is appended. For
        // example, /v2/sis/imports/5 becomes the base url followed by v2/sis/imports/5.
        send(Request.Method.GET, uri, null, Map.class, successListener, failListener);
    }

    @Override
    public void getProposedClasses(RemindRequest.OnResponseSuccessListener<ProposedGroups> successListener,
                                   RemindRequest.OnResponseFailListener failListener) {
        // Parsed into ProposedGroups and handed on unchanged.
        send(Request.Method.GET, path("v2/sis/proposed_groups").build(), null, ProposedGroups.class,
                successListener, failListener);
    }

    @Override
    public void claimClasses(HashSet<Long> proposedGroupRemoteIds,
                             RemindRequest.OnResponseSuccessListener<Void> successListener,
                             RemindRequest.OnResponseFailListener failListener) {
        // The set is copied into a list so the ids serialize as a JSON array under
        // proposed_group_ids. For example, {3, 9} gives a two-element array in the set's iteration
        // order.
        send(Request.Method.POST, path("v2/sis/claims").build(),
                Collections.singletonMap("proposed_group_ids", new ArrayList<>(proposedGroupRemoteIds)),
                Void.class, successListener, failListener);
    }
}
