/*
 * Turns the ReactionSummary from the fragment arguments into the adapter's UserReactions list and
 * gives it to the viewer. Initialize and cleanup do nothing.
 */
package com.garvonix.features.reactions;

import com.garvonix.arch.BasePresenter;
import com.garvonix.models.ReactionSummary;

public class ViewReactionSummaryPresenter extends BasePresenter<ViewReactionSummaryViewer> {
    private ReactionSummary reactionSummary;

    public ViewReactionSummaryPresenter(ReactionSummary reactionSummary) {
        super(ViewReactionSummaryViewer.class);
        this.reactionSummary = reactionSummary;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void doUpdateView() {
        // A null summary, a null reaction list or an empty list skips the call, so the viewer
        // shows nothing.
        if(reactionSummary != null && reactionSummary.getReactions() != null && !reactionSummary.getReactions().isEmpty()) {
            viewer().showReactions(ReactionAdapter.UserReactions.createFrom(reactionSummary.getReactions()));
        }
    }

    @Override
    public void cleanup() {

    }
}
