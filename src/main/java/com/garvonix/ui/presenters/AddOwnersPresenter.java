package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.Filter;

import com.garvonix.database.DBProcessor;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.PotentialClassOwner;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.managers.QueryStringPaginatedAsyncManager;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.AddOwnersViewer;
import com.garvonix.utils.SharedPrefUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Picks members of a class to promote to owner. It shows a locally filtered list, refreshed by a
 * paged server search, and enforces the owners limit.
 */
public class AddOwnersPresenter extends BasePresenter<AddOwnersViewer> {
   private final long groupId;
   private final int numInitialOwners;
   private final int numOwnersLimit;

   private final QueryStringPaginatedAsyncManager<PotentialClassOwner> manager;

   @Nullable
   private List<PotentialClassOwner> currentListValues;
   private final Set<PotentialClassOwner> recipients = new HashSet<>();
   private boolean hasQueriedNetwork;
   private boolean isQueryingNetwork;
   private boolean isPatchRequestRunning;
   /**
    * Starts empty so the first query from bindViewer matches everyone.
    */
   private String previousQuery = "";

   private Filter filter = new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
         FilterResults results = new FilterResults();
         // A null constraint is passed through when there is no text. Results are sorted, so list
         // order is the sorted order.
         List<PotentialClassOwner> queryResults = DBProcessor.getInstance().getPotentialClassOwners(groupId, constraint != null ? constraint.toString() : null);
         Collections.sort(queryResults);
         results.count = queryResults.size();
         results.values = queryResults;
         return results;
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
         @SuppressWarnings("unchecked")
         List<PotentialClassOwner> values = (List) results.values;
         // Null results leave the previous list in place.
         if (values != null) {
            currentListValues = values;
            updateView();
         }
      }
   };

   public AddOwnersPresenter(long groupId, int numInitialOwners) {
      super(AddOwnersViewer.class);

      this.groupId = groupId;
      this.numInitialOwners = numInitialOwners;
      this.isPatchRequestRunning = false;
      // The limit comes from settings and defaults to 20 when unset.
      this.numOwnersLimit = SharedPrefUtils.SETTINGS_PREFS.getInt("groups_owners_limit", 20);

      manager = new QueryStringPaginatedAsyncManager<PotentialClassOwner>() {
         @Override
         public void networkQuery(String queryString, RemindRequest.OnResponseSuccessListener<PotentialClassOwner[]> success, RemindRequest.OnResponseFailListener fail) {
            API.v2().classes().getPotentialClassOwners(groupId, queryString, success, fail);
         }

         @Override
         public void continueQuery(Bundle loadMoreBundle, RemindRequest.OnResponseSuccessListener<PotentialClassOwner[]> success, RemindRequest.OnResponseFailListener fail) {
            API.v2().classes().getPotentialClassOwners(loadMoreBundle, success, fail);
         }

         // State 3 counts as the query finishing. Any other state marks a query as running and as
         // having happened at least once.
         @Override
         public void notifyInProgress(@State int state) {
            switch (state) {
               case 3:
                  isQueryingNetwork = false;
                  break;
               default:
                  isQueryingNetwork = true;
                  hasQueriedNetwork = true;
                  break;
            }
         }

         @Override
         public void deliverResult(PotentialClassOwner[] result, String queryString, boolean isFirstPage) {
            // When the server query returns, apply our own in memory filter to it
            filter.filter(previousQuery);
         }

         @Override
         public void handleError(RemindRequestException error, String queryString) {
            // The list is refreshed even on error, so an empty list can move from the loader to
            // the empty view.
            filter.filter(previousQuery);
            viewer().onResponseFail(error);
         }
      };
   }

   @Override
   protected void doUpdateView() {
      // If we do not have any values, or the patchRequest is in progress, show progress loader
      if (currentListValues == null) {
         viewer().showProgressLoader();
      } else {
         if (isPatchRequestRunning) {
            viewer().showProgressLoader();
         } else if (currentListValues.isEmpty()) {
            // If we have no values, we should show progress loader if we're searching our network if hasn't
            // happened yet, otherwise show emptyView
            if (hasQueriedNetwork && !isQueryingNetwork) {
               viewer().showEmptyResults();
            } else {
               viewer().showProgressLoader();
            }
         } else {
            viewer().showListItems(currentListValues);
         }
         // Selections and the limit banner are refreshed whenever a list exists, even while the
         // loader is shown.
         updateViewRecipients();
         updateLimitBanner();
      }
   }

   @Override
   public void cleanup() {}

   @Override
   public void bindViewer(@NonNull AddOwnersViewer viewer) {
      // If there are no list values yet, start a query
      if (currentListValues == null) {
         // Only the first bind with no list starts a query, reusing the last query text.
         queryUpdated(previousQuery);
      }
      super.bindViewer(viewer);
   }

   @Override
   public void initialize() { }

   private void updateLimitBanner() {
      // Existing owners count toward the limit. For example, 18 initial plus 3 selected gives 21,
      // which is over 20, so the banner shows.
      int numRecipients = recipients.size() + numInitialOwners;
      if (numRecipients > numOwnersLimit) {
         viewer().showOwnerLimitReached(numRecipients, numOwnersLimit);
      } else {
         viewer().hideOwnerLimitReached();
      }
   }

   public void onOwnerClicked(PotentialClassOwner item) {
      if (item.canBecomeOwner()) {
         // Clicking toggles selection. Members who cannot become owners are ignored.
         if (!recipients.remove(item)) {
            recipients.add(item);
         }
         // Update recipients UI
         updateView();
      }
   }

   private void updateViewRecipients() {
      int numNewRecipients = recipients.size();
      // Enabled only with at least one selection and a total within the limit. For example, 18
      // plus 2 is enabled, but 18 plus 3 is not.
      viewer().setAddButtonEnabled((numNewRecipients > 0) && (numInitialOwners + numNewRecipients <= numOwnersLimit));
      viewer().setSelectedRecipients(new HashSet<>(recipients));
   }

   /**
    * Selects the first eligible, not yet selected member in list order. It does nothing if the
    * list is null or empty.
    */
   protected void firstRecipientSelected() {
      // if currentListValues is not null and there's something at the 0th position
      if ((currentListValues != null) && (!currentListValues.isEmpty())) {
         // loop through the items until you find the first eligible non selected Potential owner and add it to the list of recipients
         for (PotentialClassOwner potentialClassOwner : currentListValues) {
            if (potentialClassOwner.canBecomeOwner() && !recipients.contains(potentialClassOwner)) {
               onOwnerClicked(potentialClassOwner);
               break;
            }
         }

      }
   }

   /**
    * Deselects recipients missing from newSelections by toggling them off. It never adds new
    * selections.
    */
   public void possiblyRemovedSelection(List<PotentialClassOwner> newSelections) {
      Set<PotentialClassOwner> toRemove = new HashSet<>(recipients);
      toRemove.removeAll(newSelections);

      for (PotentialClassOwner selected : toRemove) {
         onOwnerClicked(selected);
      }

      // If the number of items to remove is 0, we know we won't indirectly call onClick to
      // the new recipients
      if (toRemove.isEmpty()) {
         updateViewRecipients();
      }
   }

   public void onAddButtonClicked() {
      if (recipients.isEmpty()) {
         return;
      }
      // Disabled so the request cannot be sent twice while it runs.
      viewer().setAddButtonEnabled(false);

      // Collect the ids of the selected recipients
      Set<Long> recipientIds = new HashSet<>();
      for (PotentialClassOwner recipient : recipients) {
         recipientIds.add(recipient.getId());
      }

      viewer().showProgressLoader();
      this.isPatchRequestRunning = true;

      API.v2().classes().patchMemberToOwner(groupId, recipientIds, new RemindRequest.OnResponseSuccessListener<ClassMembership[]>() {
         @Override
         public void onResponseSuccess(int statusCode, ClassMembership[] response, Bundle additionalData) {
            // Mark as finished network call
            isPatchRequestRunning = false;
            // Clear selected recipients on the successful patch
            recipients.clear();
            viewer().hideKeyboard();
            viewer().closeAndReturn(response);
         }
      }, new RemindRequest.OnResponseFailListener() {
         @Override
         public void onResponseFail(RemindRequestException error) {
            // Mark as finished network call
            isPatchRequestRunning = false;
            // Selections are kept on failure, so the user can retry.
            updateView();
            viewer().onResponseFail(error);
         }
      });
   }

   public void queryUpdated(@NonNull String filterString) {
      // Stored first, so deliverResult and handleError filter by the latest text.
      previousQuery = filterString;
      // Start the server query
      manager.query(filterString);
      // Start the in memory filter which will replace whenever the server query returns
      filter.filter(filterString);
   }

   public void onSearchTextChanged(boolean filterTerminated, String filterString, List<PotentialClassOwner> potentialClassOwners) {
      // Runs first: the tokens passed in predate a candidate that firstRecipientSelected picks.
      possiblyRemovedSelection(potentialClassOwners);
      if (filterTerminated) {
         // A terminated entry picks a candidate instead of starting a new search.
         firstRecipientSelected();
      } else {
         queryUpdated(filterString);
      }
   }

}
