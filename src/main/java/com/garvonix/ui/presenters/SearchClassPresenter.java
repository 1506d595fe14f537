/*
 * Loads a teacher's public classes and lets the user join or leave them, changing each class's
 * state on screen before the request and restoring it on failure. classesBeingPatched holds ids
 * with a request in flight so that repeat clicks are ignored. joinedClasses records joins in
 * order, and Done returns the most recent one. With finishOnJoin set, the Done button is hidden
 * and the screen closes on the first successful join.
 */
package com.garvonix.ui.presenters;

import com.garvonix.models.Group;
import com.garvonix.models.OrganizationMember;
import com.garvonix.model.PublicGroup;
import com.garvonix.model.PublicGroupState;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.viewers.SearchClassViewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchClassPresenter extends BasePresenter<SearchClassViewer> {
    private final OrganizationMember teacher;
    private final boolean finishOnJoin;
    /**
     * Ids with a join or leave request outstanding; each is removed in both the success and the
     * failure callback.
     */
    private final Set<Long> classesBeingPatched;
    /**
     * Class ids joined on this screen, in join order; a failed leave restores an id at its old
     * position.
     */
    private List<Long> joinedClasses;

    private List<PublicGroup> classes;

    public SearchClassPresenter(OrganizationMember teacher, boolean finishOnJoin) {
        super(SearchClassViewer.class);
        this.teacher = teacher;
        this.finishOnJoin = finishOnJoin;
        this.classesBeingPatched = new HashSet<>();
        this.joinedClasses = new ArrayList<>();
    }

    @Override
    public void initialize() {
        loadClasses();
    }

    @Override
    protected void doUpdateView() {
        // Nothing is drawn until classes load; the progress bar shown by loadClasses stays up
        // until this redraw.
        if (classes != null) {
            viewer().displayTeacherName(teacher.getName());
            viewer().displayClasses(classes);
            viewer().displayProgressBar(false);
            viewer().showDoneButton(!finishOnJoin);
        }
    }

    @Override
    public void cleanup() {}

    public void onClassClicked(final PublicGroup group) {
        if (classesBeingPatched.contains(group.getId())) {
            return;
        }

        // Kept so that a failed join restores exactly the prior non-subscribed state.
        final PublicGroupState initialState = group.getState();

        // Subscribed classes go through a confirmation dialog before leaving, while joins start
        // immediately.
        if (initialState == PublicGroupState.SUBSCRIBED) {
            viewer().displayUnsubscribeConfirmationDialog(group);
        } else {
            if (finishOnJoin) {
                // the screen closes once the join succeeds, so show a loading indicator meanwhile
                viewer().displayProgressBar(true);
            }
            // optimistic update
            group.setState(PublicGroupState.SUBSCRIBED);
            viewer().refreshGroupState(group);

            classesBeingPatched.add(group.getId());
            // The join request identifies the class by its name, while leaving uses its id.
            API.v2().classes().postMembershipToJoinClass(group.getName(), new RemindRequest.OnResponseSuccessListener<Group>() {
                @Override
                public void onResponseSuccess(int statusCode, Group response, RmdBundle additionalData) {
                    classesBeingPatched.remove(group.getId());
                    joinedClasses.add(group.getId());
                    if (finishOnJoin) {
                        viewer().displayProgressBar(false);
                        viewer().closeWithGroupId(group.getId());
                    }
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    if (finishOnJoin) {
                        viewer().displayProgressBar(false);
                    }
                    viewer().displayNetworkError(error);
                    // revert optimistic updates
                    group.setState(initialState);
                    viewer().refreshGroupState(group);
                    classesBeingPatched.remove(group.getId());
                    joinedClasses.remove(group.getId());
                }
            });
        }
    }

    public void onReportClicked() {
        viewer().goToReport(teacher);
    }

    public void onDoneClicked() {
        // With no joins the screen closes without a group id.
        if (joinedClasses.isEmpty()) {
            viewer().close();
        } else {
            // The last element is the newest join; joining A and then B returns B.
            viewer().closeWithGroupId(joinedClasses.get(joinedClasses.size() - 1));
        }
    }

    public void onUnsubscribeConfirmed(final PublicGroup group) {
        // optimistic update
        group.setState(PublicGroupState.AVAILABLE);
        viewer().refreshGroupState(group);
        classesBeingPatched.add(group.getId());
        // The index is captured before removal so a failed leave can reinsert at the same spot;
        // leaving B from [A, B, C] records 1, and a failure gives back [A, B, C]. It is -1 when
        // the class was not joined on this screen.
        final int joinedIndex = joinedClasses.indexOf(group.getId());
        joinedClasses.remove(group.getId());
        API.v2().classes().deleteClassSubscription(group.getId(), new RemindRequest.OnResponseSuccessListener<Void>() {
            @Override
            public void onResponseSuccess(int statusCode, Void response, RmdBundle additionalData) {
                classesBeingPatched.remove(group.getId());
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                viewer().displayNetworkError(error);
                group.setState(PublicGroupState.SUBSCRIBED);
                viewer().refreshGroupState(group);
                if (joinedIndex >= 0) {
                    joinedClasses.add(joinedIndex, group.getId());
                }
                // The list is reloaded so the shown states match the server after a failed leave.
                loadClasses(); // reload to resync the subscription state
                classesBeingPatched.remove(group.getId());
            }
        });
    }

    private void loadClasses() {
        viewer().displayProgressBar(true);
        API.v2().classes().getGroupsForTeacher(teacher.getId(), new RemindRequest.OnResponseSuccessListener<PublicGroup[]>() {
            @Override
            public void onResponseSuccess(int statusCode, PublicGroup[] response, RmdBundle additionalData) {
                // Arrays.asList returns a fixed-size view of the response array.
                onClassesLoaded(Arrays.asList(response));
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                viewer().displayProgressBar(false);
                // A 420 status is routed to the rate-limit dialog; every other failure shows the
                // generic network error.
                if (error.getStatusCode() == 420) {
                    viewer().displayRateLimitDialog();
                } else {
                    viewer().displayNetworkError(error);
                }
            }
        });
    }

    private void onClassesLoaded(List<PublicGroup> classes) {
        // Replaces the whole list, including when reloading after a failed leave.
        this.classes = classes;
        updateView();
    }
}
