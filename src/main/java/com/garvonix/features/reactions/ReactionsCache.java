package com.garvonix.features.reactions;

import com.garvonix.models.AvailableReaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the reactions the server offers in memory, so bubbles can look them up on every bind
 * without reading the database. Holds no reactions until they are set.
 */
public class ReactionsCache {

    private static final ReactionsCache INSTANCE = new ReactionsCache();

    private volatile List<AvailableReaction> availableReactions = Collections.emptyList();

    public static ReactionsCache getInstance() {
        return INSTANCE;
    }

    /**
     * Every known reaction, active or not, so reactions already on messages can still be shown.
     */
    public List<AvailableReaction> getAllAvailableReactions() {
        return availableReactions;
    }

    /**
     * Only the reactions a user may add now.
     */
    public List<AvailableReaction> getActiveAvailableReactions() {
        List<AvailableReaction> active = new ArrayList<>();
        for (AvailableReaction availableReaction : availableReactions) {
            if (availableReaction.isActive()) {
                active.add(availableReaction);
            }
        }
        return active;
    }

    /**
     * Replaces the cached reactions, for example after they were saved from the server.
     */
    public void setAvailableReactions(List<AvailableReaction> reactions) {
        availableReactions = reactions == null
                ? Collections.<AvailableReaction>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(reactions));
    }
}
