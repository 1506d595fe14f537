/*
 * Returns true as soon as any reaction in the summary is flagged as reacted; an empty list yields
 * false.
 */
package com.garvonix.utils;

import com.garvonix.models.Reaction;
import com.garvonix.models.ReactionSummary;

public class ReactionSummaryUtils {
    public static boolean userHasReacted(ReactionSummary summary) {
        for (Reaction reaction : summary.getReactions()) {
            if (reaction.getHasReacted()) {
                return true;
            }
        }
        return false;
    }
}
