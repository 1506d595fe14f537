package com.garvonix.features.classdetail.addowners;

import androidx.annotation.Nullable;

import com.garvonix.jackson.ChatJsonMapper;
import com.garvonix.loaders.PotentialClassOwnersLoader;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;
import com.garvonix.shared.models.PotentialClassOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the potential owners stored for the class (the network query of the add-owners screen
 * stores them), narrowed by the search text, and hands them on each time they change.
 */
public class AddOwnersRepoImpl implements AddOwnersRepo {

    @Nullable
    private PotentialClassOwnersLoader loader;

    @Override
    public void setFilter(long groupId, OnResponseSuccessListener<List<PotentialClassOwner>> resultsListener) {
        // A new class replaces the loader of the previous one.
        if (loader != null) {
            loader.unregister();
        }
        loader = new PotentialClassOwnersLoader(groupId) {
            @Override
            public void onDataLoaded(List<com.garvonix.model.PotentialClassOwner> data) {
                resultsListener.onResponseSuccess(toSharedOwners(data));
            }
        };
        loader.start();
    }

    @Override
    public void filter(String query) {
        // Nothing is delivered before setFilter picked a class.
        if (loader != null) {
            loader.reloadWithQuery(query);
        }
    }

    @Override
    public void cleanup() {
        if (loader != null) {
            loader.unregister();
        }
    }

    /**
     * Both owner types carry the same JSON fields, so each stored row is carried over through them.
     */
    private static List<PotentialClassOwner> toSharedOwners(@Nullable List<com.garvonix.model.PotentialClassOwner> stored) {
        List<PotentialClassOwner> owners = new ArrayList<>();
        if (stored == null) {
            return owners;
        }
        for (com.garvonix.model.PotentialClassOwner owner : stored) {
            owners.add(ChatJsonMapper.getMapper().convertValue(owner, PotentialClassOwner.class));
        }
        return owners;
    }
}
