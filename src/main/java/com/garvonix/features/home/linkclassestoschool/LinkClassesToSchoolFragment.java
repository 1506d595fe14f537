/*
 * Shows the link dialog screen and implements its viewer. It inflates the layout, hides the action
 * bar, and forwards OK and configure taps to the presenter through tracked click listeners.
 * Header, avatars and progress are rendered as the presenter pushes them. The host context must
 * implement FragmentSwapInterface, because class-configuration requests are passed up to it to
 * swap fragments.
 */
package com.garvonix.features.home.linkclassestoschool;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.views.BabyAvatars;
import com.garvonix.ui.views.RmdProgressBar;
import com.garvonix.utils.ViewFinder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LinkClassesToSchoolFragment extends BaseMvpFragment<LinkClassesToSchoolDialogPresenter> implements
        LinkClassesToSchoolDialogViewer {

    public static final String TAG = LinkClassesToSchoolFragment.class.getName();

    private FragmentSwapInterface fragmentSwappingInterface;

    private EnhancedTextView connectClasses;
    private BabyAvatars groupAvatars;
    private RmdProgressBar progressBar;

    public static LinkClassesToSchoolFragment newInstance() {
        return new LinkClassesToSchoolFragment();
    }

    @Override public void finishActivity() {
        getActivity().finish();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement FragmentSwapInterface;
        // LinkClassesToSchoolActivity does.
        fragmentSwappingInterface = (FragmentSwapInterface) context;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.link_classes_to_school_dialog, parent, false);

        connectClasses = ViewFinder.byId(view, R.id.dialog_connect_classes);
        groupAvatars = ViewFinder.byId(view, R.id.baby_group_avatars);
        progressBar = ViewFinder.byId(view, R.id.dialog_progress_bar);
        EnhancedButton okButton = ViewFinder.byId(view, R.id.dialog_button_ok);
        // The real listener is wrapped together with this fragment and an event name
        // ("link_classes_ok" here, "link_classes_configure" for the config button).
        okButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                presenter.onOkButtonClick();
            }
        }, LinkClassesToSchoolFragment.this, "link_classes_ok"));

        EnhancedTextView configButton = ViewFinder.byId(view, R.id.dialog_button_configure);
        configButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                presenter.onConfigButtonClick();
            }
        }, this, "link_classes_configure"));

        // The action bar is hidden for the dialog, and the list fragment shows it again in its own
        // onCreateView.
        ActionBar actionBar = getActionBarActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        return view;
    }

    @Override public void onNetworkError(RemindRequestException error) {
        onResponseFail(error);
    }

    @Override public void setGroupAvatars(@NonNull List<String> avatars) {
        // An empty list is replaced by one empty URL so the avatar view still gets an entry. For
        // example, a teacher whose groups have no avatars passes [""] instead of [].
        groupAvatars.setGroupAvatars(avatars.size() == 0 ? Collections.singletonList("") : avatars);
    }

    @Override public void setHeader(CharSequence header) {
        connectClasses.setText(header);
    }

    @Override public void showClassConfiguration() {
        // The host is asked to swap fragments only when a transaction is currently allowed;
        // otherwise the tap has no effect.
        if (isTransactionSafe()) {
            fragmentSwappingInterface.onClassConfigurationRequested();
        }
    }

    @Override public void showProgressBar(boolean show) {
        // INVISIBLE keeps the bar's space in the layout, unlike the list fragment, which uses
        // GONE.
        progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override public LinkClassesToSchoolDialogPresenter createPresenter() {
        // Each presenter is built with its own new repo instance.
        return new LinkClassesToSchoolDialogPresenter(new LinkClassesToSchoolRepoImpl());
    }

    @Override public String getScreenName(Map<String, Object> args) {
        return "link_classes_dialog";
    }

    /**
     * Implemented by the host activity and called when the user chooses to configure classes one
     * by one.
     */
    public interface FragmentSwapInterface {
        void onClassConfigurationRequested();
    }
}
