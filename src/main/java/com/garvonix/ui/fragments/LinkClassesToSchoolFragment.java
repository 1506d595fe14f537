/*
 * Shows a prompt to link the user's classes to a school, with a header text, a row of class
 * avatars, an OK button and a configure link. Both buttons forward to
 * LinkClassesToSchoolDialogPresenter through tracked click listeners. The presenter drives the
 * header, avatars and progress bar through LinkClassesToSchoolDialogViewer. OK can end the
 * activity, while configure asks the host activity, through FragmentSwapInterface, to show the
 * class configuration screen.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.presenters.LinkClassesToSchoolDialogPresenter;
import com.garvonix.ui.viewers.LinkClassesToSchoolDialogViewer;
import com.garvonix.ui.views.BabyAvatars;
import com.garvonix.utils.ViewFinder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LinkClassesToSchoolFragment extends BaseMvpFragment<LinkClassesToSchoolDialogPresenter>
        implements LinkClassesToSchoolDialogViewer
{
    public static final String TAG = LinkClassesToSchoolFragment.class.getName();

    private EnhancedTextView connectClasses;
    private BabyAvatars groupAvatars;

    /**
     * Set in onAttach and used by showClassConfiguration to hand control to the host activity.
     */
    private FragmentSwapInterface fragmentSwappingInterface;
    private ProgressBar progressBar;

    public static LinkClassesToSchoolFragment newInstance(){
        return new LinkClassesToSchoolFragment();
    }

    @Override public void onAttach(final Context context)
    {
        super.onAttach(context);
        // The host activity must implement FragmentSwapInterface, or this cast throws
        // ClassCastException.
        fragmentSwappingInterface = (FragmentSwapInterface) context;
    }

    @Nullable @Override public View onCreateView(
            final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState
    )
    {
        final View root = inflater.inflate(R.layout.link_classes_to_school_dialog, container, false);

        connectClasses = (EnhancedTextView) ViewFinder.byId(root, R.id.dialog_connect_classes);
        groupAvatars = (BabyAvatars) ViewFinder.byId(root, R.id.baby_group_avatars);
        progressBar = (ProgressBar) ViewFinder.byId(root, R.id.dialog_progress_bar);

        final EnhancedButton ok = (EnhancedButton) ViewFinder.byId(root, R.id.dialog_button_ok);
        ok.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onOkButtonClick();
            }
        }, this, "link_classes_ok"));

        final EnhancedTextView configure = (EnhancedTextView) ViewFinder.byId(root, R.id.dialog_button_configure);
        configure.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onConfigButtonClick();
            }
        }, this, "link_classes_configure"));


        // The action bar is hidden for this screen. LinkClassesToSchoolListFragment shows it again
        // when its view is created.
        final ActionBar supportActionBar = getActionBarActivity().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        return root;
    }

    @Override
    public String getScreenName(Map<String, Object> params) {
        return "link_classes_dialog";
    }

    @Override
    protected LinkClassesToSchoolDialogPresenter createPresenter() {
        return new LinkClassesToSchoolDialogPresenter();
    }

    @Override
    public void setHeader(final CharSequence text) {
        connectClasses.setText(text);
    }

    @Override
    public void setGroupAvatars(@NonNull final List<String> avatarUrls) {
        // An empty list is replaced by a one-element list holding an empty string, so the avatar
        // view always receives at least one entry.
        groupAvatars.setGroupAvatars(avatarUrls.size() == 0 ? Collections.singletonList("") : avatarUrls);
    }

    @Override
    public void showProgressBar(final boolean visible) {
        // INVISIBLE keeps the bar's layout space when hidden, so the surrounding views do not
        // shift.
        progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onNetworkError(final RemindRequestException requestException) {
       onResponseFail(requestException);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void showClassConfiguration() {
        if (isTransactionSafe()) {
            // The swap to the configuration screen happens only when isTransactionSafe() returns
            // true.
            fragmentSwappingInterface.onClassConfigurationRequested();
        }
    }

    public interface FragmentSwapInterface{
        void onClassConfigurationRequested();
    }
}
