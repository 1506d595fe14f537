/*
 * Drives the screen where a user joins a first class by code, or picks searching for a class or
 * creating one. initialize starts an asynchronous current-user load whose result decides whether
 * the search and create options appear; cleanup unregisters it. Typing updates the trimmed code,
 * and a code of 3 to 10 characters shows the next button. Next posts a join request, stores the
 * joined group's id in user preferences and signals the viewer; finishing the class search also
 * stores its id and signals.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.CurrentUserLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.Group;
import com.garvonix.model.Permission;
import com.garvonix.model.User;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.JoinFirstClassViewer;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

public class JoinFirstClassPresenter extends BasePresenter<JoinFirstClassViewer> {
    private boolean canCreateClass;
    private boolean shouldShowSearchClass;
    private boolean isNextButtonVisible;
    /**
     * True only on the update where the next button's visibility flipped, so the viewer animates
     * changes but not repeats.
     */
    private boolean animateNext;
    @NonNull
    private String classCode;
    @Nullable
    private User currentUser;

    @NonNull
    private CurrentUserLoader currentUserLoader =
            Loaders.make().currentUser(new CallBack<User>() {
                @Override
                public void onDataLoaded(User data) {
                    // A null user is ignored, so both option flags stay false and search and
                    // create stay hidden until a user loads.
                    if (data != null) {
                        currentUser = data;

                        shouldShowSearchClass = UserUtils.isUserInUS() && !currentUser.getIsChildPrimitive();
                        // Creating a class needs both the create-group permission and the
                        // onboarding simplification variant to be active.
                        canCreateClass = Permission.CREATE_GROUP.isGranted() && Experiment.ONBOARDING_SIMPLIFICATION.isActive(Experiment.OnboardingSimplificationVariant.ONBOARDING_SIMPLIFICATION);
                        updateView();
                    }
                }
            });

    public JoinFirstClassPresenter() {
        super(JoinFirstClassViewer.class);
        // Sets classCode to a non-null empty string and leaves the next button hidden; animateNext
        // is false because the old and new visibility are both false.
        onClassCodeChanged("");
    }

    @Override
    public void initialize() {
        currentUserLoader.start();
    }

    @Override
    public void cleanup() {
        currentUserLoader.unregister();
    }

    @Override
    protected void doUpdateView() {
        // The create option disappears as soon as any code is typed.
        boolean shouldShowCreateClass = canCreateClass && TextUtils.isEmpty(classCode);
        viewer().showSearchClass(shouldShowSearchClass);
        viewer().showCreateClass(shouldShowCreateClass);
        viewer().showDivider(shouldShowSearchClass && shouldShowCreateClass);
        viewer().showNextButton(isNextButtonVisible, animateNext);
    }

    public void onClassCodeChanged(String newClassCode) {
        classCode = newClassCode.trim();
        boolean isNextButtonCurrentlyVisible = isNextButtonVisible;
        isNextButtonVisible = isClassCodeValid();
        // Typing "ab" then "abc" flips visibility from false to true and animates; going from
        // "abc" to "abcd" keeps it visible with no animation.
        animateNext = isNextButtonCurrentlyVisible != isNextButtonVisible;
        updateView();
    }

    public void onSearchButtonClicked() {
        viewer().goToSearchClass();
    }

    public void onCreateButtonClicked() {
        viewer().goToCreateClass();
    }

    public void onNextButtonClicked() {
        // The code is checked again, so a press with an invalid code sends nothing.
        if (isClassCodeValid()) {
            viewer().showProgressBar(true);
            API.v2().classes().postMembershipToJoinClass(classCode,
                    new RemindRequest.OnResponseSuccessListener<Group>() {
                        @Override
                        public void onResponseSuccess(int statusCode, Group group, Bundle additionalData) {
                            if (group != null) {
                                // Stored under the same key as a group chosen through search.
                                SharedPrefUtils.USER_PREFS.putLong("user_first_joined_group_id", group.getId());
                                API.v2().nux().getNuxForClass(null, null);
                            }

                            // The progress bar is hidden and the viewer signaled even when the
                            // returned group is null.
                            viewer().showProgressBar(false);
                            viewer().onJoinClassSubmitted();
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException error) {
                            viewer().showProgressBar(false);
                            viewer().showNetworkError(error);
                        }
                    }
            );
        }
    }

    public void onGroupSearchActivityFinished(long groupId) {
        // Negative ids are not stored, but the viewer is signaled either way.
        if (groupId >= 0) {
            SharedPrefUtils.USER_PREFS.putLong("user_first_joined_group_id", groupId);
        }
        viewer().onJoinClassSubmitted();
    }

    private boolean isClassCodeValid() {
        // Both bounds are inclusive: "abc" and a 10-character code pass, while 2 or 11 characters
        // fail.
        return classCode.length() >= 3 && classCode.length() <= 10;
    }
}
