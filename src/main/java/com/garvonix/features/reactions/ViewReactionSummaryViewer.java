/*
 * The one call ViewReactionSummaryPresenter makes on its view.
 */
package com.garvonix.features.reactions;

import java.util.List;

public interface ViewReactionSummaryViewer {
    void showReactions(List<ReactionAdapter.UserReactions> userReactionsList);
}
