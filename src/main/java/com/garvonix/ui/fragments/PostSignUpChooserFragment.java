package com.garvonix.ui.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.model.PendingUser;
import com.garvonix.model.User;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;

/**
 * Displays the screen asking the user to choose their role.
 * <p/>
 * <p/>
 * This is: TEACHER, PARENT, or STUDENT
 * <p/>
 * Use {@link com.garvonix.ui.fragments.PostSignUpChooserFragment#newInstance(boolean)} to create an instance.
 */
@Deprecated
public class PostSignUpChooserFragment extends BasePostSignUpFragment implements View.OnClickListener {

    public static final String TAG = PostSignUpChooserFragment.class.getSimpleName();

    /**
     * patchUser selects the flow: true sends the chosen role to the server immediately, false only
     * stores it locally for a later step.
     */
    public static PostSignUpChooserFragment newInstance(boolean patchUser) {
        final PostSignUpChooserFragment f = new PostSignUpChooserFragment();
        final Bundle args = new Bundle();
        args.putBoolean("patch_user", patchUser);
        f.setArguments(args);
        return f;
    }

    public PostSignUpChooserFragment() {
    }

    @Override
    public String getScreenName(Map<String, Object> extraInfo) {
        return "select_role";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_choose_role, parent, false);
        // Read on every view creation so the field matches the arguments after re-creation.
        patchUser = getArguments().getBoolean("patch_user");

        // Bind the action to the buttons
        ViewFinder
                .byId(root, R.id.teacher_sign_up_btn)
                .setOnClickListener(new TrackableClickListener(this, this, "teacher"));

        ViewFinder
                .byId(root, R.id.student_sign_up_btn)
                .setOnClickListener(new TrackableClickListener(this, this, "student"));

        ViewFinder
                .byId(root, R.id.parent_sign_up_btn)
                .setOnClickListener(new TrackableClickListener(this, this, "parent"));

        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment becomes the visible page, any keyboard left open by a previous step is
        // closed.
        super.setUserVisibleHint(isVisibleToUser);

        // If this fragment is shown, hide the keyboard
        if (isVisibleToUser) {
            hideKeyboard();
        }
    }

    @Override
    public void onClick(View v) {
        UserRole role;

        // Determine their user type
        switch (v.getId()) {
            // default sits on the teacher case, so any unrecognised view id is treated as TEACHER.
            default:
            case R.id.teacher_sign_up_btn:
                role = UserRole.TEACHER;
                break;
            case R.id.student_sign_up_btn:
                role = UserRole.STUDENT;
                break;
            case R.id.parent_sign_up_btn:
                role = UserRole.PARENT;
                break;
        }

        // The tracker role is set before branching so both flows record it; onBackPressed clears
        // it again.
        TeacherApp.getRmdTracker().setUserRole(role);

        if (patchUser) {
            patchUser(role);
        } else {
            // Save the registration role
            SharedPrefUtils.USER_PREFS.putString("registration_role", role.value());

            // In this flow the user advances immediately, with no network call.
            listener.nextPressed();
        }
    }

    /**
     * Patch the user with their role information.
     * <p/>
     * When successful, {@link com.garvonix.ui.fragments.BasePostSignUpFragment.PostSignUpFlowListener#nextPressed()} is called.
     *
     * @param role the role chosen by the user
     */
    private void patchUser(final UserRole role) {
        // Create the User object to send along
        final PendingUser user = new PendingUser();
        user.setRole(role);

        API.getInstance().getV2().user().patchUser(user, new RemindRequest.OnResponseSuccessListener<User>() {
            @Override
            public void onResponseSuccess(int statusCode, User response, Bundle additionalData) {
                // The response can arrive after the fragment has been detached; advancing is
                // skipped then.
                if (isTransactionSafe()) {
                    listener.nextPressed();
                }
            }
        }, this::onResponseFail);
    }

    /**
     * OnBackPressed. Before proceeding, resets role metadata to be clean.
     *
     * @return always false
     */
    @Override
    public boolean onBackPressed() {
        // Clear the role set on the tracker
        TeacherApp.getRmdTracker().setUserRole(null);

        // If we aren't patching the user, erase the stored registration role
        if (!patchUser) {
            // Mirrors the write in onClick; in the patch flow nothing was stored, so there is
            // nothing to remove.
            SharedPrefUtils.USER_PREFS.remove("registration_role");
        }

        return false;
    }
}
