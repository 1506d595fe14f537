/*
 * Shows suggested teachers from the user's organization, taken from FeedBannerHelper's cached
 * leads, and lets the user choose whom to invite. On first display every cached lead is
 * preselected. After that the adapter reports each selection change to onCountChanged, which
 * stores the ids and keeps an action mode titled with the count. Choosing the action posts the
 * stored ids as invites and finishes the activity with RESULT_OK on success. The stored selection
 * is applied again whenever the view is recreated.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import com.garvonix.R;
import com.garvonix.model.Lead;
import com.garvonix.model.Organization;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.FeedBannerHelper;
import com.garvonix.ui.adapters.SchoolTeacherInviteAdapter;
import com.garvonix.ui.adapters.ViewHolder;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for inviting teachers at your school to come join remind.
 */
public class InviteColleagues extends RestfulFragment implements SchoolTeacherInviteAdapter.OnTeachersSelectionListener, ActionMode.Callback, View.OnClickListener {
    public static final String TAG = InviteColleagues.class.getName();

    private SchoolTeacherInviteAdapter adapter;
    /**
     * Stays true until the first onCreateView; it decides between preselecting everyone and
     * restoring selectedIds.
     */
    private boolean initialLoad = true;

    private ActionMode actionMode;
    /**
     * The latest selection reported by the adapter; it is restored when the view is rebuilt and is
     * the list sent as invites.
     */
    private List<Long> selectedIds = new ArrayList<Long>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.adapter = new SchoolTeacherInviteAdapter(activity);
        adapter.setOnSelectionListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite_school_teacher, container, false);

        TextView header2View = (TextView) ViewHolder.get(rootView, R.id.tymk_h2);
        View deselectAll = ViewHolder.get(rootView, R.id.tymk_deselect_all);
        deselectAll.setOnClickListener(this);
        ListView list = (ListView) ViewHolder.get(rootView, android.R.id.list);

        // The organization name comes from saved user preferences and is placed into the second
        // header string.
        header2View.setText(getActivity().getString(R.string.tymk_h2, SharedPrefUtils.USER_PREFS.getString("user_organization_name")));
        list.setAdapter(adapter);

        List<Lead> teachersYouMayKnow = FeedBannerHelper.getInstance().getCachedLeads();
        // On first creation every lead is preselected; for example, three cached leads with ids 4,
        // 7 and 9 give pending ids [4, 7, 9].
        if (initialLoad) {
            initialLoad = false;

            List<Long> ids = new ArrayList<Long>();
            for (Lead teacher : teachersYouMayKnow) {
                ids.add(teacher.getId());
            }

            adapter.setPendingIds(ids);
            adapter.setData(teachersYouMayKnow);
        } else {
            // On later creations, such as a return from the back stack, the last reported
            // selection is restored instead of selecting all again.
            adapter.setPendingIds(selectedIds);
            adapter.setData(teachersYouMayKnow);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tymk_deselect_all:
                // A fresh empty list clears every selection, and notifyDataSetChanged redraws the
                // rows so the checkmarks disappear.
                adapter.setPendingIds(new ArrayList<Long>());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCountChanged(List<Long> selectedIds) {
        this.selectedIds = selectedIds;

        int size = selectedIds.size();
        // The action mode starts on the first nonzero count and its title updates on each change;
        // at zero it is finished.
        if (size > 0) {
            if (actionMode == null) {
                actionMode = getActivity().startActionMode(this);
            }
            actionMode.setTitle(getString(R.string.number_selected, size));
        } else {
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    @Override
    public boolean onCreateActionMode(final android.view.ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.invite_teachers_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode actionMode, Menu menu) {
        // Returning false tells the framework that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
        // Any action item sends the invites, because the clicked item is not checked; the stored
        // id list is converted to a long array for the request.
        RestDispatcher.getInstance().getLeadsOperations().postLeadsInvite(CommonUtils.getLongArray(this.selectedIds), new RemindRequest.OnResponseSuccessListener<Organization>() {
            @Override
            public void onResponseSuccess(Organization response, Bundle additionalData) {
                // The activity may already be gone when the response arrives, so it is checked for
                // null before the result is set.
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        }, this);
        return true;
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode actionMode) {
        // Clearing the reference lets onCountChanged start a new action mode for the next
        // selection.
        this.actionMode = null;
    }
}
