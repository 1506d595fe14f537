/*
 * Builds the intent that hosts this fragment in FragmentShellActivity with its title and
 * arguments, then reads those arguments back in createPresenter. The presenter drives the screen:
 * each change in the search field goes to onSearchChanged, and it calls back through the viewer
 * methods to show results, progress, errors and a finished relationship. The binding lives only
 * between onCreateView and onDestroyView, while the adapter lives from onAttach, so results can be
 * set on it without a view.
 */
package com.garvonix.features.settings.addfamily;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garvonix.R;
import com.garvonix.databinding.AddFamilyRelationshipFragmentBinding;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.ui.recyclerviews.wrappers.AddFamilyDataWrapper;
import com.garvonix.utils.Crash;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.UserUtils;

import java.util.List;
import java.util.Map;

/**
 * Search screen for linking a parent or child to a user. The activity result is set to OK once a
 * relationship is added.
 */
public class AddFamilyRelationshipFragment extends BaseMvpFragment<AddFamilyRelationshipPresenter> implements AddFamilyRelationshipViewer {

    static final String ARG_USER_ID = "arg_user_id";
    static final String ARG_RELATIONSHIP_TYPE = "arg_relationship_type";

    /**
     * Stored as ARG_RELATIONSHIP_TYPE; createPresenter turns it into shouldAddChild, true for
     * CHILD or a missing value.
     */
    public static final int PARENT = 1;
    public static final int CHILD = 2;

    private AddFamilyAdapter adapter;

    @Nullable
    private AddFamilyRelationshipFragmentBinding binding;

    /**
     * Sends every text change to the presenter; no delay or minimum length is applied here.
     */
    private final SimpleTextWatcher searchWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String s) {
            presenter.onSearchChanged(s);
        }
    };

    public static Intent newInstanceForChildOf(Context context, long userId) {
        return newInstance(context, CHILD, userId);
    }

    public static Intent newInstanceForParentOf(Context context, long userId) {
        return newInstance(context, PARENT, userId);
    }

    private static Intent newInstance(Context context, int relationshipType, long userId) {
        FragmentShellActivity.IntentBuilder builder = new FragmentShellActivity.IntentBuilder(context, AddFamilyRelationshipFragment.class)
                .setDisplayHomeAsUpEnabled(true);
        // Only PARENT and CHILD come from the two public builders; any other value is reported
        // through Crash.assertError and the intent is still built, without a title.
        switch (relationshipType) {
            case PARENT:
                builder.setTitle(R.string.connect_your_parent);
                break;
            case CHILD:
                builder.setTitle(R.string.connect_your_child);
                break;
            default:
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
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Made here rather than in onCreateView so it outlives the view and is ready before the
        // first results.
        adapter = new AddFamilyAdapter(context);
    }

    @Override
    protected AddFamilyRelationshipPresenter createPresenter() {
        Bundle arguments = getArguments();
        // A missing type falls back to CHILD, so shouldAddChild is true unless PARENT was passed.
        boolean shouldAddChild = arguments.getInt(ARG_RELATIONSHIP_TYPE, CHILD) == CHILD;
        // Example: newInstanceForChildOf(context, 0) stores 0, which is not positive, so the
        // presenter gets UserUtils.getUserId().
        long passedUserId = arguments.getLong(ARG_USER_ID, -1L);
        // A missing or non-positive id means the signed-in user.
        long userId = passedUserId > 0 ? passedUserId : UserUtils.getUserId();
        return new AddFamilyRelationshipPresenter(new FamilyRepoImpl(), shouldAddChild, userId);
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "connect_family_search";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AddFamilyRelationshipFragmentBinding.inflate(inflater, container, false);
        binding.addFamilySearchInput.addTextChangedListener(searchWatcher);
        binding.addFamilyList.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false));
        binding.addFamilyList.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the presenter's later calls find no view; showProgress checks for it.
        binding = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void showResults(List<AddFamilyDataWrapper> results) {
        // Replaces the list with the presenter's latest results.
        adapter.clearAndAddList(results);
    }

    @Override
    public void onRelationshipAdded() {
        FragmentActivity activity = getActivity();
        // Only when isTransactionSafe; otherwise the result and finish are skipped and the screen
        // stays open.
        if (isTransactionSafe()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void genericError(String message) {
        generalAlert(message);
    }

    @Override
    public void showProgress(boolean show) {
        // Progress updates that arrive with no view are dropped.
        if (binding != null) {
            binding.addFamilyProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
