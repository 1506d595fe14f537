/*
 * Shows a three-column grid of class icons and lets the user choose one for a group. The presenter
 * is built from the group id and current icon id in the arguments. Icon taps from the adapter go
 * to the presenter, which drives this view through the list, progress, error and finish callbacks.
 * A confirmed choice is returned to the host activity as the "avatar_info" result extra, and the
 * activity then closes.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonix.R;
import com.garvonix.ui.viewers.ClassIconChooserViewer;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.models.AvatarInfo;
import com.garvonix.network.RemindRequestException;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.presenters.ClassIconChooserPresenter;
import com.garvonix.ui.recyclerviews.adapters.ClassIconAdapter;
import com.garvonix.utils.ViewFinder;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ClassIconChooserFragment extends BaseMvpFragment<ClassIconChooserPresenter> implements ClassIconListener, ClassIconChooserViewer {
    public static final String TAG = ClassIconChooserFragment.class.getName();
    private static final String GROUP_ID = "group_id";
    private static final String ICON_ID = "icon_id";

    private ClassIconAdapter adapter;
    private View progressBarView;

    /**
     * Both ids are unboxed into the Bundle, so neither may be null.
     */
    public static ClassIconChooserFragment newInstance(Long groupId, Long iconId) {
        Bundle args = new Bundle();
        args.putLong(GROUP_ID, groupId);
        args.putLong(ICON_ID, iconId);
        ClassIconChooserFragment fragment = new ClassIconChooserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishWithNewAvatar(AvatarInfo avatarInfo) {
        // If isTransactionSafe() is false, the result is not set and the activity stays open.
        if (isTransactionSafe()) {
            Activity activity = getActivity();
            // The cast requires that the AvatarInfo passed in is Parcelable, or the Intent extra
            // cannot be attached.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("avatar_info", (Parcelable) avatarInfo));
            activity.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once for each fragment instance, so a recreated view reattaches
        // the same adapter and keeps its data.
        adapter = new ClassIconAdapter(this);
        setTitle(ResourcesWrapper.get().getString(R.string.choose_class_avatar_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.avatar_chooser, container, false);

        RecyclerView avatarsGridRecyclerView = ViewFinder.byId(view, R.id.avatars_grid_recycler_view);
        avatarsGridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        avatarsGridRecyclerView.setAdapter(adapter);

        progressBarView = ViewFinder.byId(view, R.id.progress_indicator);

        return view;
    }

    @Override
    public void onIconChanged(AvatarInfo iconInfo) {
        presenter.onIconChanged(iconInfo);
    }

    @Override
    public void setAvatarsList(@NotNull List<? extends ClassIconAdapter.DataWrapper> iconsList) {
        // Replaces the whole grid contents instead of appending to them.
        adapter.clearAndAddList((List<ClassIconAdapter.DataWrapper>) iconsList);
    }

    @Override
    public void showNetworkError(RemindRequestException exception) {
        onResponseFail(exception);
    }

    @Override
    public void showProgressBar(boolean show) {
        // INVISIBLE keeps the indicator's layout space, so the grid does not shift when progress
        // toggles.
        progressBarView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public ClassIconChooserPresenter createPresenter() {
        // A missing argument reads as 0.
        long selectedIconId = getArguments().getLong(ICON_ID);
        long groupId = getArguments().getLong(GROUP_ID);
        return new ClassIconChooserPresenter(groupId, selectedIconId);
    }

    @Override
    public String getScreenName(Map<String, Object> extraTrackingData) {
        return "avatar_chooser";
    }

}
