/*
 * Shows progress while a roster import runs, then lets the user move on. A presenter built with a
 * user repository and the add_all_classes flag drives the screen. Its updateImportState call
 * switches between an importing state and a done state. Its finishImporting call advances the
 * host's post-sign-up flow. The got-it button does nothing but pass its click to the presenter.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.repos.UserRepoImpl;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.presenters.RosterImportAllPresenter;
import com.garvonix.ui.viewers.RosterImportAllViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class RosterImportAllAllFragment extends BaseMvpFragment<RosterImportAllPresenter> implements RosterImportAllViewer {
    /**
     * Argument key written by newInstance and read back in createPresenter.
     */
    private static final String ADD_ALL_CLASSES = "add_all_classes";

    private TextView gotItButton;
    /**
     * The host activity, cast on attach. The host must implement PostSignUpFragmentListener or
     * attaching throws ClassCastException.
     */
    private BasePostSignUpFragment.PostSignUpFragmentListener fragmentInterface;
    private TextView progressText;
    private View progressDone;
    private View progressBar;

    public static RosterImportAllAllFragment newInstance(boolean addAllClasses) {
        RosterImportAllAllFragment fragment = new RosterImportAllAllFragment();
        Bundle args = new Bundle();
        args.putBoolean(ADD_ALL_CLASSES, addAllClasses);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RosterImportAllPresenter createPresenter() {
        // Depends on arguments set by newInstance. Without them getArguments returns null and this
        // line fails.
        return new RosterImportAllPresenter(new UserRepoImpl(), getArguments().getBoolean(ADD_ALL_CLASSES));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_roster_select_poll, container, false);

        // Kept as a field because updateImportState rewrites its label and its enabled state.
        gotItButton = ViewFinder.byId(view, R.id.rosterImportFinished);
        gotItButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGotItClicked();
            }
        }, this, "got_it"));

        progressBar = ViewFinder.byId(view, R.id.progressBar);
        progressDone = ViewFinder.byId(view, R.id.progressDone);
        progressText = ViewFinder.byId(view, R.id.progressText);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        fragmentInterface = (BasePostSignUpFragment.PostSignUpFragmentListener) context;
    }

    @Override
    public void finishImporting() {
        fragmentInterface.nextPressed();
    }

    @Override
    public void updateImportState(boolean isImportFinished) {
        // Finished state: the spinner is hidden, the done marker is shown and the button is
        // enabled with an "ok, got it" label and green "done" text. Unfinished state: all of that
        // is reversed, and the button is disabled so the user cannot continue mid-import.
        // INVISIBLE rather than GONE keeps both indicators' space, so the layout does not shift
        // when they swap.
        if(isImportFinished) {
            progressBar.setVisibility(View.INVISIBLE);
            progressDone.setVisibility(View.VISIBLE);
            gotItButton.setText(ResourcesWrapper.get().getString(R.string.ok_got_it));
            gotItButton.setEnabled(true);
            progressText.setText(ResourcesWrapper.get().getString(R.string.done));
            progressText.setTextColor(ResUtil.getColor(com.garvonix.ui.R.color.shamrock));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressDone.setVisibility(View.INVISIBLE);
            gotItButton.setText(ResourcesWrapper.get().getString(R.string.finilazing_import));
            gotItButton.setEnabled(false);
            progressText.setText(ResourcesWrapper.get().getString(R.string.importing));
            progressText.setTextColor(ResUtil.getColor(com.garvonix.ui.R.color.brand));
        }
    }

    @Override
    public String getScreenName(Map<String, Object> eventProperties) {
        return "pending_import";
    }
}
