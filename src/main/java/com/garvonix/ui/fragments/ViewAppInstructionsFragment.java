/*
 * Shows a group's class code on an instructions screen. newInstance stores the group id in the
 * fragment arguments, and onCreateView reads it back to start a SingleGroupLoader with the
 * application content resolver. When the loader finishes, its group's name is written into the
 * class-code TextView with an "@" prefix.
 */
package com.garvonix.ui.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.loaders.SingleGroupLoader;
import com.garvonix.model.Group;
import com.garvonix.ui.adapters.ViewFinder;

public class ViewAppInstructionsFragment extends Fragment {

    public static final String TAG = "ViewAppInstructionsFragment";
    private static final String GROUP_ID = "groupId";

    public static ViewAppInstructionsFragment newInstance(Long groupId) {
        ViewAppInstructionsFragment fragment = new ViewAppInstructionsFragment();
        Bundle args = new Bundle();
        // putLong takes a primitive, so a null groupId fails on unboxing here rather than being
        // stored; onCreateView reads the value back under the same key.
        args.putLong(GROUP_ID, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_app_instructions, container, false);
        final TextView classCodeTextView = ViewFinder.byId(view, R.id.class_code);

        new SingleGroupLoader(getArguments().getLong(GROUP_ID), TeacherApp.getInstance().getContentResolver()){

            @Override
            protected void onPostExecute(Group group) {
                // The load completes after onCreateView has returned, so by then the fragment may
                // be detached or leaving, and the view is then left alone.
                if (!isAdded() || isRemoving()) {
                    return;
                }

                // A null group leaves the text as the layout defines it; a group named math101
                // shows as @math101.
                if (group != null) {
                    classCodeTextView.setText(String.format("@%s", group.getName()));
                }
            }
        }.execute();

        return view;
    }
}
