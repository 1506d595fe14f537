/*
 * Declares asynchronous calls that check an import's status at a given progress URL, fetch
 * proposed classes, and claim chosen classes by their remote ids. Each call reports to a success
 * or fail listener.
 */
package com.garvonix.network.api;

import android.net.Uri;

import com.garvonix.shared.models.ProposedGroups;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.HashSet;
import java.util.Map;

public interface SisOperations {
    /**
     * Interface fields are implicitly public static final, so implementations and callers share
     * this one key.
     */
    String RETRY_DELAY = "retry_delay";

    /**
     * The status arrives as a raw Map, so callers read its fields by key.
     */
    void getImportStatus(Uri progressUrl, RemindRequest.OnResponseSuccessListener<Map> successListener, RemindRequest.OnResponseFailListener failListener);

    void getProposedClasses(RemindRequest.OnResponseSuccessListener<ProposedGroups> successListener, RemindRequest.OnResponseFailListener failListener);

    /**
     * On success the claim returns no body, so the listener receives Void.
     */
    void claimClasses(HashSet<Long> proposedGroupRemoteIds, RemindRequest.OnResponseSuccessListener<Void> successListener, RemindRequest.OnResponseFailListener failListener);
}
