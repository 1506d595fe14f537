/*
 * Drives the join-first-class onboarding screen, where the user types a class code or goes to
 * search for or create a class. Codes are trimmed and valid at 3 to 10 characters, which toggles
 * the Next button. The constructor loads the current user asynchronously from the repo to decide
 * whether search (US user, not a child) and create (permission plus experiment) are offered, then
 * refreshes the view. Joining posts a membership; on success, and on a non-negative search result,
 * the joined group id is stored in shared prefs before the viewer is told.
 */
package com.garvonix.features.onboarding.joinfirstclass;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvevik.experiments.Experiment;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.models.Group;
import com.garvonix.models.User;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.UserRepo;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.ExperimentExtensionsKt;
import com.garvonix.utils.Permission;
import com.garvonix.utils.PermissionUtils;

public class JoinFirstClassPresenter extends BasePresenter<JoinFirstClassViewer> {

    private UserRepo repo;
    @Nullable private User currentUser;

    @NonNull private String classCode;
    private boolean isNextButtonVisible;
    private boolean shouldShowSearchClass;
    private boolean canCreateClass;
    private boolean animateNext;

    JoinFirstClassPresenter(UserRepo repo) {
        super(JoinFirstClassViewer.class);
        this.repo = repo;

        this.repo.getCurrentUser(user -> {
            // A null user leaves both flags false, so search and create stay hidden.
            if (user == null) return;

            this.currentUser = user;
            this.shouldShowSearchClass = UserWrapper.getInstance().isUserInUS() && !currentUser.getIsChildPrimitive();

            canCreateClass = PermissionUtils.isGranted(Permission.CREATE_GROUP) &&
                    ExperimentExtensionsKt.isActive(Experiment.ONBOARDING_SIMPLIFICATION, Experiment.OnboardingSimplificationVariant.ONBOARDING_SIMPLIFICATION);

            updateView();
        });

        // Gives classCode a non-null value before doUpdateView reads it; "" is invalid, so Next
        // starts hidden.
        onClassCodeChanged("");
    }

    @Override
    public void initialize() {
        repo.initialize();
    }

    @Override
    public void cleanup() {
        repo.cleanup();
    }


    @Override
    protected void doUpdateView() {
        // Create is offered only while the code field is empty, so typing any code hides it.
        boolean shouldShowCreateClass = canCreateClass && TextUtils.isEmpty(classCode);
        viewer().showSearchClass(shouldShowSearchClass);
        viewer().showCreateClass(shouldShowCreateClass);
        // The divider appears only when both options are visible.
        viewer().showDivider(shouldShowSearchClass && shouldShowCreateClass);
        viewer().showNextButton(isNextButtonVisible, animateNext);
    }

    public void onClassCodeChanged(String classCode) {
        this.classCode = classCode.trim();
        boolean previous = isNextButtonVisible;
        isNextButtonVisible = isClassCodeValid();
        // Animation runs only when visibility flips: "ab" to "abc" shows Next animated, "abc" to
        // "abcd" keeps it without animation.
        animateNext = previous != isNextButtonVisible;

        updateView();
    }

    public void onSearchButtonClicked() {
        viewer().goToSearchClass();
    }

    public void onCreateButtonClicked() {
        viewer().goToCreateClass();
    }

    public void onNextButtonClicked() {
        // Checked again here, so a press with an invalid code does nothing and sends no request.
        if (!isClassCodeValid()) {
            return;
        }

        viewer().showProgressBar(true);
        V2.getInstance().classes()
            .postMembershipToJoinClass(classCode, new RemindRequest.OnResponseSuccessListener<Group>() {
                @Override
                public void onResponseSuccess(int statusCode, @Nullable Group group, RmdBundle bundle) {
                    if (group != null) {
                        SharedPrefsWrapper.get().putLong("user_first_joined_group_id", group.getId());
                        V2.getInstance().nux().getNuxForClass(null, null);
                    }

                    viewer().showProgressBar(false);
                    viewer().onJoinClassSubmitted();
                }},

                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        viewer().showProgressBar(false);
                        viewer().showNetworkError(error);
                    }
                });
    }

    public void onGroupSearchActivityFinished(long groupId) {
        // A negative id stores nothing, but the viewer is still told the join step is done.
        if (groupId >= 0) {
            SharedPrefsWrapper.get().putLong("user_first_joined_group_id", groupId);
        }
        viewer().onJoinClassSubmitted();
    }

    private boolean isClassCodeValid() {
        // Measured after trimming: " abc " counts as 3 and passes, "abcdefghijk" (11) fails.
        return classCode.length() >= 3 && classCode.length() <= 10;
    }
}
