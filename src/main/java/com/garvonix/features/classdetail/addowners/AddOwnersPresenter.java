/*
 * Keeps the people chosen to become group owners, the current filtered list, and the flags that
 * decide which screen the viewer shows. Search text goes both to a paginated network manager and
 * to a local repo filter; network results and errors re-run the repo filter with the last query,
 * and the repo hands its lists to onDeliverFilterResults, which triggers a view update.
 * doUpdateView chooses the loader, empty or list state, then refreshes the selections, add button
 * and limit banner. Adding sends all selected ids in one patch request, then closes with the
 * response or restores the view on failure.
 */
package com.garvonix.features.classdetail.addowners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.garvonix.DependencyStore;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.AppPreferences;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.managers.QueryStringPaginatedAsyncManager;
import com.garvonix.shared.models.PotentialClassOwner;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddOwnersPresenter extends BasePresenter<AddOwnersViewer> {

    /**
     * Toggled by onOwnerClicked; as a HashSet it relies on PotentialClassOwner equality, so
     * selecting the same person twice removes them.
     */
    private final Set<PotentialClassOwner> recipients = new HashSet<>();

    @Nullable
    private List<PotentialClassOwner> currentListValues;

    private AddOwnersRepo repo;

    private final QueryStringPaginatedAsyncManager<PotentialClassOwner> manager;

    private final long groupId;
    private final int numInitialOwners;
    private final int numOwnersLimit;

    /**
     * Reused by the network callbacks so the repo refilters with the current text, and by
     * bindViewer for the first load, when it is still empty.
     */
    private String previousQuery = "";
    private boolean isPatchRequestRunning;
    private boolean isQueryingNetwork;
    /**
     * Once set it stays true; together with isQueryingNetwork it decides between the loader and
     * the empty screen.
     */
    private boolean hasQueriedNetwork;

    public AddOwnersPresenter(AddOwnersRepo newRepo, final long newGroupId, int initialNumOwners) {
        super(AddOwnersViewer.class);

        repo = newRepo;
        groupId = newGroupId;
        numInitialOwners = initialNumOwners;
        isPatchRequestRunning = false;

        Integer limitClassOwners = AppPreferences.PreferenceTypes.Default.sharedPref().getInt("groups_owners_limit");
        // Falls back to 20 when the preference holds no value.
        numOwnersLimit = (limitClassOwners != null) ? limitClassOwners : 20;

        manager = new QueryStringPaginatedAsyncManager<PotentialClassOwner>() {
            @Override
            public void continueQuery(RmdBundle loadMoreBundle, RemindRequest.OnResponseSuccessListener<PotentialClassOwner[]> successListener, RemindRequest.OnResponseFailListener failListener) {
                DependencyStore.getV2()
                        .getClasses()
                        .getPotentialClassOwners(loadMoreBundle, successListener, failListener);
            }

            @Override
            public void networkQuery(String query, RemindRequest.OnResponseSuccessListener<PotentialClassOwner[]> successListener, RemindRequest.OnResponseFailListener failListener) {
                DependencyStore.getV2()
                        .getClasses()
                        .getPotentialClassOwners(newGroupId, query, successListener, failListener);
            }

            @Override
            public void handleError(RemindRequestException error, String query) {
                // On failure the local data is still refiltered with the last query before the
                // error is shown.
                repo.filter(previousQuery);
                AddOwnersPresenter.this.viewer().onResponseFail(error);
            }

            @Override
            public void notifyInProgress(@QueryStringPaginatedAsyncManager.State int state) {
                // 3 marks the query as finished
                if (state != 3) {
                    // Any state other than finished counts as a running query and marks that the
                    // network has been queried.
                    isQueryingNetwork = true;
                    hasQueriedNetwork = true;
                } else {
                    isQueryingNetwork = false;
                }
            }

            @Override
            public void deliverResult(PotentialClassOwner[] potentialClassOwners, String query, boolean shouldReplace) {
                // The delivered array is not used here; what is shown comes only from the repo's
                // filter run with the last query.
                repo.filter(previousQuery);
            }
        };

        // Every later repo.filter call ends in onDeliverFilterResults.
        newRepo.setFilter(groupId, this::onDeliverFilterResults);
    }

    private void updateLimitBanner() {
        int totalOwners = numInitialOwners + recipients.size();
        // Strictly greater than the limit: with 18 initial owners and a limit of 20, 3 selected
        // gives 21 and shows the banner, while 2 gives 20 and hides it.
        if (totalOwners > numOwnersLimit) {
            viewer().showOwnerLimitReached(totalOwners, numOwnersLimit);
        } else {
            viewer().hideOwnerLimitReached();
        }
    }

    private void updateViewRecipients() {
        int selectedUs = recipients.size();
        // Needs at least one selection and a total within the limit: with 18 initial and a limit
        // of 20, 2 selected enables the button and 3 disables it.
        viewer().setAddButtonEnabled(selectedUs > 0 && (selectedUs + numInitialOwners) <= numOwnersLimit);
        viewer().setSelectedRecipients(new HashSet<>(recipients));
    }


    @Override
    public void doUpdateView() {
        // Returning early also skips the selection and banner updates until the first list
        // arrives.
        if (currentListValues == null) {
            viewer().showProgressLoader();
            return;
        }
        if (isPatchRequestRunning) {
            viewer().showProgressLoader();
        } else if (currentListValues.isEmpty()) {
            // An empty list shows the loader until a network query has run and finished, so an
            // empty local filter does not flash the empty screen too early.
            if (!hasQueriedNetwork || isQueryingNetwork) {
                viewer().showProgressLoader();
            } else {
                viewer().showEmptyResults();
            }
        } else {
            viewer().showListItems(currentListValues);
        }

        updateViewRecipients();
        updateLimitBanner();
    }


    public void firstRecipientSelected() {
        if (currentListValues != null) {
            // Selects at most one owner: the first listed profile that can become an owner and is
            // not already selected.
            for (PotentialClassOwner profile : currentListValues) {
                if (!profile.canBecomeOwner() || recipients.contains(profile)) {
                    continue;
                }
                onOwnerClicked(profile);
                break;
            }
        }
    }


    @Override
    public void initialize() {

    }

    public void onAddButtonClicked() {
        if (recipients.isEmpty()) {
            return;
        }

        // Disabled up front so repeat taps cannot send a second patch while this one runs.
        viewer().setAddButtonEnabled(false);

        Set<Long> recipientIds = new HashSet<>();
        for (PotentialClassOwner recipient : recipients) {
            recipientIds.add(recipient.getId());
        }

        viewer().showProgressLoader();
        // Keeps doUpdateView on the loader if filter results arrive while the patch is pending.
        isPatchRequestRunning = true;

        DependencyStore.getV2()
                .getClasses()
                .patchMemberToOwner(groupId, recipientIds, (responseCode, response, progressInfo) -> {
                    isPatchRequestRunning = false;
                    recipients.clear();
                    viewer().hideKeyboard();
                    viewer().closeAndReturn(response);
                }, (error) -> {
                    isPatchRequestRunning = false;
                    // Re-rendering shows the list again and recomputes the add button, since
                    // updateViewRecipients runs inside doUpdateView.
                    updateView();
                    viewer().onResponseFail(error);
                });
    }

    @VisibleForTesting
    public void onDeliverFilterResults(List<PotentialClassOwner> filteredResults) {
        // Null deliveries are ignored, while an empty list is kept as a real result.
        if (filteredResults == null) {
            return;
        }
        currentListValues = filteredResults;
        updateView();
    }


    public void onOwnerClicked(PotentialClassOwner item) {
        if (!item.canBecomeOwner()) {
            return;
        }

        // remove returns false when the owner was not selected, so each click toggles the
        // selection.
        if (!recipients.remove(item)) {
            recipients.add(item);
        }
        updateView();
    }

    public void onSearchTextChanged(boolean filterTerminated, String filterString, List<PotentialClassOwner> newSelections) {
        // Runs first: the tokens passed in predate an owner that firstRecipientSelected picks.
        possiblyRemovedSelection(newSelections);

        // A terminated filter auto-selects the first eligible listed owner; otherwise the text
        // becomes a new search.
        if (filterTerminated) {
            firstRecipientSelected();
        } else {
            queryUpdated(filterString);
        }
    }


    public void possiblyRemovedSelection(List<PotentialClassOwner> newSelections) {
        // The difference holds owners still selected here but missing from the tokens, i.e. tokens
        // the user deleted; e.g. selected {A, B} with tokens [A] deselects B.
        Set<PotentialClassOwner> difference = new HashSet<>(this.recipients);
        difference.removeAll(newSelections);
        for (PotentialClassOwner owner : difference) {
            onOwnerClicked(owner);
        }
        // When nothing was removed, onOwnerClicked never ran updateView, so the viewer's tokens
        // are resynced here directly.
        if (difference.isEmpty()) {
            updateViewRecipients();
        }
    }


    public void queryUpdated(@NonNull String query) {
        this.previousQuery = query;
        // The network query and the local filter start with the same text; network replies later
        // refilter the repo with previousQuery.
        manager.query(query);
        repo.filter(query);
    }

    @Override
    public void cleanup() {
        repo.cleanup();
    }

    @Override
    public void bindViewer(@NonNull AddOwnersViewer viewer) {
        // Only the first bind, before any list exists, starts a load, using previousQuery, which
        // is empty at first.
        if (this.currentListValues == null) {
            queryUpdated(previousQuery);
        }
        super.bindViewer(viewer);
    }
}
