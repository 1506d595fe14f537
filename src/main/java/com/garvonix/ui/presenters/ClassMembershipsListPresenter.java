/*
 * Keeps a searchable, sortable list of one class's members. Local database rows are filtered and
 * sorted on an Android Filter and published to the viewer, while a paginated network manager
 * fetches member pages from the API and re-runs that same filter whenever a page or an error
 * arrives. lastConstraint, sorter and currentGroup are shared, so every re-filter after a search,
 * sort change, removal or owner change repeats the last search in the current order.
 * hasQueriedNetwork and isQueryingNetwork, set from the manager's progress callback, decide
 * whether an empty list means loading or no results.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Filter;

import com.garvonix.TeacherApp;
import com.garvonix.database.DBProcessor;
import com.garvonix.loaders.SingleGroupLoader;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.Group;
import com.garvonix.model.RelatedUser;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.managers.QueryStringPaginatedAsyncManager;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.activities.ReportToRemindActivity;
import com.garvonix.ui.viewers.ClassMembershipsListViewer;
import com.garvonix.ui.viewers.EnterChatViewer;
import com.garvonix.utils.UserUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Mostly sets up network querying, sorting and general changes to the {@link ClassMembership}
 * list, then presenting the data to the viewer.
 */
public class ClassMembershipsListPresenter {

    private final long groupId;
    private List<ClassMembership> currentMembers;
    /**
     * Set the first time the manager reports a non-finished state and never cleared afterwards.
     */
    private boolean hasQueriedNetwork;
    private boolean isQueryingNetwork;
    /**
     * Last search text, replayed by every re-filter; it stays null until the first onQueryChanged,
     * so an early re-filter passes null to the filter.
     */
    @Nullable private CharSequence lastConstraint;
    /**
     * Null means published rows keep the order returned by DBProcessor.
     */
    @Nullable private Sorts sorter = Sorts.DATE;
    /**
     * Refreshed on each filtering pass; when present its membership count replaces the list size
     * in the header.
     */
    @Nullable private Group currentGroup;

    EnterChatPresenter startChatPresenter;
    private ClassMembershipsListViewer viewer;

    public ClassMembershipsListPresenter(
            ClassMembershipsListViewer viewer,
            EnterChatViewer chatViewer,
            long groupId) {
        this.groupId = groupId;
        this.viewer = viewer;
        // Chat actions go through this presenter, which is built with the chat viewer rather than
        // this list's viewer.
        startChatPresenter = new EnterChatPresenter(chatViewer);
    }

    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<ClassMembership> queryResults = DBProcessor.getInstance().getClassMembers(groupId, constraint);
            currentGroup = DBProcessor.getInstance().getGroup(String.valueOf(groupId));
            if (sorter != null) {
                Collections.sort(queryResults, sorter.comparator);
            }

            results.count = queryResults.size();
            results.values = queryResults;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Kept so onPrivateNoteUpdated can patch and redisplay the list without another query.
            currentMembers = (List<ClassMembership>) results.values;
            presentListData(currentMembers);
        }
    };

    private QueryStringPaginatedAsyncManager<ClassMembership> messagesNetworkManager = new QueryStringPaginatedAsyncManager<ClassMembership>() {
        @Override
        public void networkQuery(String queryString, RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener, RemindRequest.OnResponseFailListener failListener) {
            API.v2().classes().getGroupMembers(groupId, queryString, successListener, failListener);
        }

        @Override
        public void continueQuery(Bundle loadMoreBundle, RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener, RemindRequest.OnResponseFailListener failListener) {
            API.v2().classes().getGroupMembers(loadMoreBundle, successListener, failListener);
        }

        @Override
        public void notifyInProgress(@State int state) {
            // State value 2 marks the query as no longer running; any other state marks one
            // running and records that the network has been queried.
            switch (state) {
                case 2:
                    isQueryingNetwork = false;
                    break;
                default:
                    isQueryingNetwork = true;
                    hasQueriedNetwork = true;
            }
        }

        @Override
        public void deliverResult(ClassMembership[] data, String queryString, boolean isFirstPage) {
            // The page data itself is not passed on; the filter runs again with the last search,
            // so the list is reread from DBProcessor and re-sorted.
            filter.filter(lastConstraint);
        }

        @Override
        public void handleError(RemindRequestException exception, String queryString) {
            viewer.onResponseFail(
                    exception.getStatusCode(),
                    exception.getErrorCode(),
                    exception.getErrorMessage(),
                    exception.getErrorFieldMapping());

            // The filter runs again after the error is reported, so the viewer still gets the
            // database rows for the last search.
            filter.filter(lastConstraint);
        }
    };

    public void onQueryChanged(@NonNull String newText) {
        lastConstraint = newText;
        // The network query is cleared for empty text only once a query has run; before that, even
        // empty text is sent as a query. The local filter then runs at once, so database rows show
        // before the network answers.
        if (hasQueriedNetwork && TextUtils.isEmpty(newText)) {
            messagesNetworkManager.clearQuery();
        } else {
            messagesNetworkManager.query(newText);
        }
        filter.filter(newText);
    }

    public void onScrolledToBottom() {
        // More pages are requested only when the manager reports there are more to load.
        if (messagesNetworkManager.canLoadMore()) {
            messagesNetworkManager.loadMore();
        }
    }

    private void presentListData(List<ClassMembership> results) {
        if (results.isEmpty()) {
            // An empty list shows no results only after a network query has run and finished;
            // before any query, or while one is running, it shows progress.
            if (hasQueriedNetwork && !isQueryingNetwork) {
                viewer.displayNoSearchResults();
            } else {
                viewer.displayProgress();
            }
        } else {
            int countUsers = results.size();
            // Example: 3 rows after a search in a group whose membership count is 40 are shown
            // with count 40; with no cached group the count is 3. The last argument is true only
            // for a single row.
            if (currentGroup != null) {
                countUsers = currentGroup.getMembershipsCount();
            }
            viewer.displaySubscribers(results, countUsers, results.size() == 1);
        }
    }

    public void classMemberClick(ClassMembership classMember) {
        // Tapping your own row opens nothing; the user's ID is compared with equals.
        if (!classMember.getRelatedUser().getId().equals(UserUtils.getUserId())) {
            viewer.showBottomSheetForMember(
                    classMember,
                    classMember.canChat(),
                    classMember.getRelatedUser().canBeCopiedToClassPrimitive(),
                    classMember.canUnsubscribePrimitive(),
                    classMember.canBecomeOwner(),
                    true);
        }
    }

    public void onSortChanged(@Nullable Sorts sorter) {
        this.sorter = sorter;
        filter.filter(lastConstraint);
    }

    public void viewProfileClick(long relatedUserId) {
        viewer.goToRelatedUser(relatedUserId);
    }

    public void startChatClick(ClassMembership classMember) {
        startChatPresenter.clickChat(classMember);
    }

    public void copyToClassClick(RelatedUser relatedUser) {
        viewer.showCopyToClass(relatedUser.getId(), relatedUser.getName());
    }

    public void copyToClassResult() {
        viewer.showCopyPopup();
    }

    public void removeSubscriberClick(final RelatedUser relatedUser) {
        // Loads the group so the prompt can name it; if the loader returns null, no prompt
        // appears.
        SingleGroupLoader loader = new SingleGroupLoader(groupId, TeacherApp.getInstance().getContentResolver()) {
            @Override
            protected void onPostExecute(@Nullable Group data) {
                if (data != null) {
                    viewer.promptToRemoveSubscriber(relatedUser.getId(), data.getName(), relatedUser.getName());
                }
            }
        };
        loader.execute();
    }

    public void onApproveRemoveSubscription(long relatedUserId) {
        API.v2().classes().deleteGroupMember(groupId, relatedUserId,
                new RemindRequest.OnResponseSuccessListener<Void>() {
                    @Override
                    public void onResponseSuccess(int statusCode, Void response, Bundle additionalData) {
                        // On success the list is filtered again and the group is fetched again
                        // with no listeners; failures go to the viewer, which is passed as the
                        // fail listener.
                        filter.filter(lastConstraint);
                        API.v2().classes().getGroup(groupId, null, null);
                    }
                }, viewer);
    }

    public void onPrivateNoteUpdated(long relatedUserId, String privateNote) {
        // Nothing happens before the first filter result has been published.
        if (currentMembers == null) {
            return;
        }
        for (ClassMembership membership : currentMembers) {
            RelatedUser relatedUser = membership.getRelatedUser();
            // Only the first member whose related user ID matches gets the new note, and the list
            // is redrawn from memory without a query.
            if (relatedUser != null && relatedUser.getId().equals(relatedUserId)) {
                membership.getRelatedUser().setNote(privateNote);
                presentListData(currentMembers);
                break;
            }
        }
    }

    public void makeOwnerClick(ClassMembership classMembership) {
        viewer.showMakeOwnerConfirmation(classMembership);
    }

    public void makeOwnerConfirmed(ClassMembership classMembership) {
        API.v2().classes().patchMemberToOwner(classMembership,
                new RemindRequest.OnResponseSuccessListener<ClassMembership[]>() {
                    @Override
                    public void onResponseSuccess(
                            int statusCode, ClassMembership[] response, Bundle additionalData) {
                        filter.filter(lastConstraint);
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(int statusCode, ApiErrorCode errorCode,
                                               String errorMessage,
                                               Map<String, String> errorFieldMapping) {
                        // A 422 status shows the class-limit dialog with the server's message; any
                        // other failure goes to the generic failure handler.
                        if (statusCode == 422) {
                            viewer.showClassLimitDialog(errorMessage);
                        } else {
                            viewer.onResponseFail(statusCode, errorCode, errorMessage, errorFieldMapping);
                        }
                    }
                });
    }

    public void reportClick(ClassMembership classMember) {
        viewer.showReportToRemind(classMember);
    }

    public void reportCompleted(
            boolean reportSent,
            String message,
            ReportToRemindActivity.ReportData reportData) {
        viewer.showReportPopup(message);
    }

    public void onSearchFinished() {
        viewer.hideKeyboardMoveSearchToToolbar();
    }

    public void onSearchStarted() {
        viewer.showKeyboardMoveSearchToList();
    }

    public void sortClick() {
        viewer.showBottomSheetForSort();
    }

    /**
     * Each sort orders first by tag through getTagSort and then breaks ties with its own key;
     * performFiltering applies the chosen comparator.
     */
    public enum Sorts {

        DATE(new Comparator<ClassMembership>() {
            @Override
            public int compare(ClassMembership lhs, ClassMembership rhs) {
                int tagSort = getTagSort(lhs, rhs);

                if (tagSort == 0) {
                    // Members with equal tags fall back to ascending getCreatedAt order.
                    tagSort = lhs.getCreatedAt().compareTo(rhs.getCreatedAt());
                }

                return tagSort;
            }
        }),
        FIRST_NAME(new Comparator<ClassMembership>() {
            @Override
            public int compare(ClassMembership lhs, ClassMembership rhs) {
                int tagSort = getTagSort(lhs, rhs);

                if (tagSort == 0) {
                    RelatedUser lhsRU = lhs.getRelatedUser();
                    RelatedUser rhsRU = rhs.getRelatedUser();

                    // A null first name falls back to the full name; the check below keeps the
                    // first name only if the full name starts with it. Example: name "Ann Lee"
                    // with first name "Ann" sorts as "Ann", but with first name "Annie" it sorts
                    // as "Ann Lee".
                    String lhsName = lhsRU.getFirstName() != null ? lhsRU.getFirstName() : lhsRU.getName();
                    String rhsName = rhsRU.getFirstName() != null ? rhsRU.getFirstName() : rhsRU.getName();

                    // Only treat the name as a first name if it starts with the proposed first name substring.
                    lhsName = lhsRU.getName().startsWith(lhsName) ? lhsName : lhsRU.getName();
                    rhsName = rhsRU.getName().startsWith(rhsName) ? rhsName: rhsRU.getName();

                    tagSort = lhsName.compareToIgnoreCase(rhsName);
                }

                return tagSort;
            }
        }),
        LAST_NAME(new Comparator<ClassMembership>() {
            @Override
            public int compare(ClassMembership lhs, ClassMembership rhs) {
                int tagSort = getTagSort(lhs, rhs);

                if (tagSort == 0) {
                    RelatedUser lhsRU = lhs.getRelatedUser();
                    RelatedUser rhsRU = rhs.getRelatedUser();

                    // A null last name falls back to the full name; the check below keeps the last
                    // name only if the full name ends with it. Example: "Ann Lee" with last name
                    // "Lee" sorts as "Lee", and with any other last name as "Ann Lee".
                    String lhsName = lhsRU.getLastName() != null ? lhsRU.getLastName() : lhsRU.getName();
                    String rhsName = rhsRU.getLastName() != null ? rhsRU.getLastName() : rhsRU.getName();

                    // Only treat the name as a last name if it ends with the proposed last name substring.
                    lhsName = lhsRU.getName().endsWith(lhsName) ? lhsName : lhsRU.getName();
                    rhsName = rhsRU.getName().endsWith(rhsName) ? rhsName: rhsRU.getName();

                    tagSort = lhsName.compareToIgnoreCase(rhsName);
                }

                return tagSort;
            }
        });

        public final Comparator<ClassMembership> comparator;

        Sorts(Comparator<ClassMembership> comparator) {
            this.comparator = comparator;
        }

        /**
         * Null or empty tags become "", and the case-insensitive result is negated, so tags sort
         * in descending order and untagged members come after tagged ones. Example: "b" against ""
         * compares 1 and is returned as -1, so the tagged member comes first.
         */
        private static int getTagSort(ClassMembership lhs, ClassMembership rhs) {
            String lhsTag = !TextUtils.isEmpty(lhs.getTag()) ? lhs.getTag() : "";
            String rhsTag = !TextUtils.isEmpty(rhs.getTag()) ? rhs.getTag() : "";
            return -1 * lhsTag.compareToIgnoreCase(rhsTag);
        }
    }
}
