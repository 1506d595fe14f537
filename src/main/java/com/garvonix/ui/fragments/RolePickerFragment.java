/*
 * Lets a new user pick a teacher, student, parent or admin role during onboarding. Each button
 * passes its click, through a tracking wrapper, to a RolePickerPresenter built from the patch_user
 * argument. The presenter answers through the viewer methods: onRoleSelected hands control to the
 * host activity, showAdminRole toggles the admin option and showNetworkError reports a failed
 * request. Backing out clears the role already recorded in event tracking and in shared
 * preferences.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.eventtracking.EventsWrapper;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.presenters.RolePickerPresenter;
import com.garvonix.ui.viewers.RolePickerViewer;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

public class RolePickerFragment extends BaseMvpFragment<RolePickerPresenter> implements BackHandleInterface, RolePickerViewer
{
    public static final String TAG = "RolePickerFragment";
    /**
     * Argument key written by newInstance and read back in createPresenter.
     */
    private static final String PATCH_USER = "patch_user";

    /**
     * Host activity callback. It is set by casting the context on attach, so a host that does not
     * implement Listener fails there with ClassCastException. It is cleared on detach, so
     * presenter callbacks that arrive later are dropped.
     */
    @Nullable
    private Listener listener;
    /**
     * Kept as a field because showAdminRole can change its visibility after the view is built.
     */
    private EnhancedButton adminButton;

    public static RolePickerFragment newInstance(boolean patchUser)
    {
        RolePickerFragment fragment = new RolePickerFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(PATCH_USER, patchUser);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        listener = (Listener) context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Nulling the host here is what lets onRoleSelected skip the callback once the fragment is
        // detached.
        listener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hideKeyboard();
            // The presenter may not exist yet when this hint arrives, so it is created on demand
            // before onVisibleToUser. The keyboard is hidden first so it does not cover the role
            // buttons.
            if (presenter == null) {
                presenter = createPresenter();
            }
            presenter.onVisibleToUser();
        }
    }

    @Override
    protected RolePickerPresenter createPresenter() {
        // Requires arguments from newInstance. A fragment created any other way has no arguments
        // bundle, and this line throws NullPointerException.
        return new RolePickerPresenter(getArguments().getBoolean(PATCH_USER));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_role_picker, container, false);

        View teacherButton = ViewFinder.byId(view, R.id.teacher_role);
        teacherButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter is read at click time, not when the listener is created, so a
                // presenter built later by setUserVisibleHint is the one that receives the click.
                presenter.onTeacherClicked();
            }
        }, this, "teacher"));

        View studentButton = ViewFinder.byId(view, R.id.student_role);
        studentButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onStudentClicked();
            }
        }, this, "student"));

        View parentButton = ViewFinder.byId(view, R.id.parent_role);
        parentButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onParentClicked();
            }
        }, this, "parent"));

        adminButton = ViewFinder.byId(view, R.id.admin_role);
        adminButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onAdminClicked();
            }
        }, this, "admin"));

        return view;
    }

    @Override
    public void onRoleSelected()
    {
        // The presenter can respond after detach, for example when a request finishes. The null
        // check drops the callback in that case.
        if (listener != null)
        {
            listener.onRoleSelected();
        }
    }

    @Override
    public void showNetworkError(RemindRequestException e)
    {
        onResponseFail(e);
    }

    @Override
    public boolean onBackPressed()
    {
        // Resets both the event-tracking role and the stored registration_role, so going back
        // leaves no role recorded.
        EventsWrapper.getInstance().setUserRoleString("");
        SharedPrefsWrapper.get().remove("registration_role");
        return false;
    }

    @Override
    public void showAdminRole(boolean shouldShow) {
        // GONE takes the admin button out of the layout entirely, so the remaining buttons close
        // the gap instead of leaving blank space.
        adminButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getScreenName(Map<String, Object> eventProperties) {
        return "nux_select_role";
    }

    /**
     * Must be implemented by the host activity, as enforced by the cast in onAttach.
     */
    public interface Listener
    {
        void onRoleSelected();
    }
}
