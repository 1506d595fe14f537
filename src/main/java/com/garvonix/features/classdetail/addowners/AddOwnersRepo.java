package com.garvonix.features.classdetail.addowners;

import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;
import com.garvonix.shared.models.PotentialClassOwner;

import java.util.List;

/**
 * The members of a class who could become its owners, narrowed by a search text.
 */
public interface AddOwnersRepo {

    /**
     * Picks the class; every later result of filter goes to resultsListener.
     */
    void setFilter(long groupId, OnResponseSuccessListener<List<PotentialClassOwner>> resultsListener);

    /**
     * Delivers the class's potential owners whose name matches query (all of them for an empty
     * query) to the listener given to setFilter.
     */
    void filter(String query);

    /**
     * Stops the deliveries to the listener given to setFilter.
     */
    void cleanup();
}
