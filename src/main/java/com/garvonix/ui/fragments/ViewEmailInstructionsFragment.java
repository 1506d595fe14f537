/*
 * Shows the email address a group can be reached at. The group is loaded by the id given to
 * newInstance, and two text views are filled once the lookup returns. Each time the screen becomes
 * visible it also sets the activity title.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.repos.GroupRepoImpl;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class ViewEmailInstructionsFragment extends BaseFragment
{
    public static final String TAG = "ViewEmailInstructionsFragment";
    private static final String GROUP_ID = "groupId";

    public static ViewEmailInstructionsFragment newInstance(Long groupId)
    {
        ViewEmailInstructionsFragment fragment = new ViewEmailInstructionsFragment();
        Bundle bundle = new Bundle();
        // putLong unboxes the Long, so passing null throws NullPointerException here.
        bundle.putLong(GROUP_ID, groupId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_view_email_instructions, container, false);

        final TextView emailAddressView = ViewFinder.byId(view, R.id.email_address);
        final TextView previewEmailAddressView = ViewFinder.byId(view, R.id.email_invite_preview_email_address);

        // The callback can run after the user has left the screen. The guard writes to the views
        // only when a group was found and the fragment is still added and not being removed. The
        // same address fills both the main field and the preview.
        new GroupRepoImpl().getGroupById(getArguments().getLong(GROUP_ID), (group) ->
        {
            if (group != null && isAdded() && !isRemoving())
            {
                emailAddressView.setText(group.getSubscribeInfo().getEmail().getPretty());
                previewEmailAddressView.setText(group.getSubscribeInfo().getEmail().getPretty());
            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // getActivity is null while the fragment is not attached, and the hint can arrive in that
        // state, so the title is set only when an activity exists.
        if (isVisibleToUser && getActivity() != null)
        {
            getActivity().setTitle(R.string.email_instructions);
        }
    }

    @Override
    public String getScreenName(Map<String, Object> eventProperties)
    {
        return "email-instructions";
    }
}
