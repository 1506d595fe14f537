/*
 * Hosts a search screen for linking a family member as either a parent or a child of one user.
 * newInstanceForChildOf and newInstanceForParentOf build the shell intent and store the
 * relationship type and user id as arguments. createPresenter reads those arguments back. Each
 * edit of the search box goes to the presenter, which pushes results, progress, errors and success
 * back through the viewer methods. On success the host activity finishes with RESULT_OK.
 */
package com.garvonix.features.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.ui.fragments.BaseMvpFragment;
import com.garvonix.ui.recyclerviews.wrappers.AddFamilyDataWrapper;
import com.garvonix.utils.Crash;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

public class AddFamilyRelationshipFragment extends BaseMvpFragment<AddFamilyRelationshipPresenter> implements AddFamilyRelationshipViewer {

    /**
     * Argument keys are written in newInstance and read in createPresenter. They are
     * package-private, so only this package builds or reads them.
     */
    static final String ARG_USER_ID = "arg_user_id";
    static final String ARG_RELATIONSHIP_TYPE = "arg_relationship_type";

    /**
     * These codes choose the screen title and are stored under ARG_RELATIONSHIP_TYPE.
     */
    public static final int PARENT = 1;
    public static final int CHILD = 2;

    private AddFamilyAdapter adapter;

    private View progressIndicator;

    /**
     * Fires on every text edit and passes the full current text, not just the change.
     */
    private SimpleTextWatcher searchWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String s) {
            presenter.onSearchChanged(s);
        }
    };

    public static Intent newInstanceForChildOf(long userId) {
        return newInstance(CHILD, userId);
    }

    public static Intent newInstanceForParentOf(long userId) {
        return newInstance(PARENT, userId);
    }

    private static Intent newInstance(int relationshipType, long userId) {
        FragmentShellActivity.IntentBuilder builder = new FragmentShellActivity.IntentBuilder(AddFamilyRelationshipFragment.class)
                .setDisplayHomeAsUpEnabled(true);

        switch (relationshipType) {
            case PARENT:
                builder.setTitle(R.string.connect_your_parent);
                break;
            case CHILD:
                builder.setTitle(R.string.connect_your_child);
                break;
            default:
                // For an unexpected type the error is reported, but the intent is still built
                // without a title and with that type stored.
                Crash.assertError("Unexpected relationship type requested: %s", relationshipType);
                break;
        }
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        args.putInt(ARG_RELATIONSHIP_TYPE, relationshipType);
        builder.setArguments(args);
        return builder.build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter is made in onAttach, before onCreateView attaches it to the RecyclerView, so
        // results always go into this single instance.
        adapter = new AddFamilyAdapter();
    }

    @Override
    protected AddFamilyRelationshipPresenter createPresenter() {
        Bundle arguments = getArguments();
        // A missing type defaults to CHILD. Any stored value other than CHILD, such as PARENT (1),
        // makes shouldAddChild false.
        boolean shouldAddChild = arguments.getInt(ARG_RELATIONSHIP_TYPE, CHILD) == CHILD;
        long passedUserId = arguments.getLong(ARG_USER_ID, -1L);
        long userId;
        // Only positive ids are used as given. Zero, or the -1 default when the argument is
        // missing, falls back to the signed-in user's id.
        if (passedUserId > 0) {
            userId = passedUserId;
        } else {
            userId = UserUtils.getUserId();
        }
        return new AddFamilyRelationshipPresenter(shouldAddChild, userId);
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "connect_family_search";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_family_relationship_fragment, container, false);

        EnhancedEditText addFamilySearch = ViewFinder.byId(view, R.id.add_family_search);
        addFamilySearch.addTextChangedListener(searchWatcher);

        RecyclerView addFamilyRecycler = ViewFinder.byId(view, R.id.add_family_recycler);
        // A vertical, non-reversed list.
        addFamilyRecycler.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
        addFamilyRecycler.setAdapter(adapter);

        progressIndicator = ViewFinder.byId(view, R.id.progress_indicator);

        return view;
    }

    @Override
    public void showResults(List<AddFamilyDataWrapper> results) {
        // Each result set replaces the whole list rather than being appended.
        adapter.clearAndAddList(results);
    }

    @Override
    public void onRelationshipAdded() {
        FragmentActivity activity = getActivity();
        if (isTransactionSafe()) {
            // RESULT_OK tells an activity that started this one for a result that a relationship
            // was added.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void genericError(String errorMessage) {
        generalAlert(errorMessage);
    }

    @Override
    public void showProgress(boolean showProgress) {
        // GONE hides the indicator without reserving its space.
        progressIndicator.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

}
