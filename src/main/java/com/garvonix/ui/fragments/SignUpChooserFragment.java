/*
 * Asks the user to choose a teacher, student or parent role. A tap records the role in the tracker
 * and then takes one of two paths. Without the patch flag, the role goes straight to the host
 * activity. With the flag, a user update is sent and the role the server returns is reported after
 * success, along with a stored preference. The host activity acts as the listener, and detach
 * clears it so a late response cannot reach an old activity.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.model.User;
import com.garvonix.model.UserRole;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.utils.SharedPrefUtils;

import java.util.HashMap;

public class SignUpChooserFragment extends RestfulDialog implements View.OnClickListener {

    private static final String PATCH_USER = "patch_user";

    /**
     * Setting the style in the constructor also applies it to instances the framework recreates
     * without newInstance.
     */
    public SignUpChooserFragment(){
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Transparent);
    }

    public interface SignUpChooserListener {
        void onSelection(UserRole role, boolean patched);
    }

    private SignUpChooserListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SignUpChooserListener, or this cast throws when the
        // fragment attaches.
        listener = (SignUpChooserListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_choose_account_signup, container, false);
        view.findViewById(R.id.teacher_sign_up_btn).setOnClickListener(
                new TrackableClickListener<View.OnClickListener>(
                        this, "teacher"));
        view.findViewById(R.id.student_sign_up_btn).setOnClickListener(
                new TrackableClickListener<View.OnClickListener>(
                        this, "student"));
        view.findViewById(R.id.parent_sign_up_btn).setOnClickListener(
                new TrackableClickListener<View.OnClickListener>(
                        this, "parent"));
        // Taps on the root view also reach onClick but fall through to the default case, which
        // returns without choosing a role.
        view.setOnClickListener(this);

        // Cancelable only when arguments exist and the patch flag is false, so the patch flow
        // cannot be dismissed by back or an outside tap.
        setCancelable(getArguments() != null  && !getArguments().getBoolean(PATCH_USER, false));

        return view;
    }

    @Override
    public String getScreenName(HashMap<String, Object> properties) {
        return "select_role";
    }

    @Override
    public void onClick(View v) {
        boolean patchUser = getArguments().getBoolean(PATCH_USER, false);
        // The switch overwrites this default; ids other than the three buttons return before
        // anything is tracked.
        UserRole role = UserRole.TEACHER;

        switch(v.getId()){
            case R.id.teacher_sign_up_btn:
                role = UserRole.TEACHER;
                break;
            case R.id.parent_sign_up_btn:
                role = UserRole.PARENT;
                break;
            case R.id.student_sign_up_btn:
                role = UserRole.STUDENT;
                break;
            default:
                return;
        }

        // The tracker is updated before either branch, even if the patch request later fails.
        TeacherApp.getRmdTracker().setUserRole(role);

        // In the plain flow with no attached listener, the tap has no effect beyond tracking.
        if (!patchUser && listener != null) {
            listener.onSelection(role, false);
        } else if(patchUser) {
            patchUserRole(role);
        }
    }

    public static SignUpChooserFragment newInstance(boolean patchUser){
        SignUpChooserFragment frag = new SignUpChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PATCH_USER, patchUser);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Does nothing when there is no activity. The sent User has only its role set, and the
     * listener hears about the change only on a successful response.
     */
    public void patchUserRole(UserRole role) {
        Context context = getSherlockActivity();
        if(context != null) {
            User updatedUser = new User();
            updatedUser.setRole(role);
            RestDispatcher.getInstance().getUserOperations().patchUser(updatedUser, new RemindRequest.OnResponseSuccessListener<User>() {
                @Override
                public void onResponseSuccess(User response, Bundle additionalData) {
                    // The role reported comes from the server response, not from the request; a
                    // null role means no preference is written and no callback is made.
                    final UserRole role = response.getRole();
                    if (role != null){
                        // Teachers get check value 1, everyone else 2
                        SharedPrefUtils.USER_PREFS.getPrefs()
                                .edit().putInt("user_need_initial_check", role == UserRole.TEACHER ?
                                1 : 2).apply();
                        // The listener may already be null if the dialog was detached while the
                        // request was in flight.
                        if (listener != null){
                            listener.onSelection(role, true);
                        }
                    }
                }
            }, this);
        }
    }

    @Override
    public int getDesiredWidth() {
        // The width comes from a dimension resource, not from a LayoutParams constant.
        return (int) getResources().getDimension(R.dimen.match_parent);
    }
}
