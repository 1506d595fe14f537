/*
 * Shows, in a list, which users left which reactions on an item. getIntent puts a ReactionSummary
 * into the fragment arguments and opens this fragment inside FragmentShellActivity.
 * createPresenter reads the summary back with the same key. onCreateView creates the
 * ReactionAdapter that showReactions fills. So the presenter's view update has to come after the
 * view is created, or the adapter is still null.
 */
package com.garvonix.features.reactions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.ReactionSummary;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class ViewReactionSummaryFragment extends BaseMvpFragment<ViewReactionSummaryPresenter> implements ViewReactionSummaryViewer {
    private static final String EXTRA_REACTION_SUMMARY = "extra_reaction_summary";

    private ReactionAdapter adapter;

    public static Intent getIntent(ReactionSummary reactionUser) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_REACTION_SUMMARY, reactionUser);
        // The shell activity is built with the application context and gets a "reactions" title
        // and an up button.
        return new FragmentShellActivity.IntentBuilder(TeacherApp.Companion.getAppContext(), ViewReactionSummaryFragment.class)
                .setArguments(args)
                .setTitle(R.string.reactions)
                .setDisplayHomeAsUpEnabled(true)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_reactions_summary, container, false);

        RecyclerView reactionUsersRecyclerView = ViewFinder.byId(view, R.id.reactionsView);
        // The adapter is stored during view creation because showReactions adds to it later.
        reactionUsersRecyclerView.setAdapter(this.adapter = new ReactionAdapter(getContext()));
        reactionUsersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen-view event on each resume, not only on the first display.
        sendScreenViewEventOnResume();
    }

    @Override
    public void showReactions(List<ReactionAdapter.UserReactions> userReactionsList) {
        adapter.addAllList(userReactionsList);
    }

    @Override
    public ViewReactionSummaryPresenter createPresenter() {
        // Uses the same argument key as getIntent, so the presenter gets the summary that was
        // passed in.
        return new ViewReactionSummaryPresenter(getArguments().getParcelable(EXTRA_REACTION_SUMMARY));
    }

    @Override
    public String getScreenName(Map<String, Object> attributes) {
        // A fixed analytics screen name; the attributes map is not changed.
        return "view_reaction_summary";
    }
}
