/*
 * Finds a reaction's unicode by matching its name, ignoring case, against the cached available
 * reactions; the first match wins, and null means no match.
 */
package com.garvonix.utils;

import com.garvonix.features.reactions.ReactionsCache;
import com.garvonix.models.AvailableReaction;
import com.garvonix.models.Reaction;

import java.util.List;

public class ReactionUtils {

    public static String getUnicode(Reaction reaction) {
        List<AvailableReaction> availableReactions = ReactionsCache.getInstance().getAllAvailableReactions();
        for (int i = 0; i < availableReactions.size(); i++) {
            AvailableReaction availableReaction = availableReactions.get(i);
            // A null reaction name makes equalsIgnoreCase return false, so that case ends in null.
            if (availableReaction.getName().equalsIgnoreCase(reaction.getName())) {
                String unicode = availableReaction.getUnicode();
                return unicode;
            }
        }
        return null;
    }
}
