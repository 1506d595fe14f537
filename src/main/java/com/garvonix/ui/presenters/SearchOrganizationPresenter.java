/*
 * Runs an organization search screen. Each query change goes through an Android Filter that
 * fetches matching organizations of one type from the API on a worker thread, and the matches are
 * stored and shown through the viewer. Picking a result either hands it straight to listeners or,
 * in edit mode, adds its id to the user's loaded school ids and patches them on the server before
 * closing. Flags written by the callbacks are read in doUpdateView, so results, the loader overlay
 * and closing are all applied together in the next view update.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Filter;

import com.garvonix.R;
import com.garvonix.loaders.OrganizationIdsLoader;
import com.garvonix.model.Organization;
import com.garvonix.model.User;
import com.garvonix.network.API;
import com.garvonix.network.RemindFuture;
import com.garvonix.network.RemindFutureFactory;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.SearchOrganizationViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.OrganizationUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SearchOrganizationPresenter extends BasePresenter<SearchOrganizationViewer> {

    /**
     * Supplies the user's current school ids, which are needed before a change in edit mode can be
     * sent.
     */
    OrganizationIdsLoader myOrganizationsLoader;

    /**
     * Stays null until the loader delivers its data; while it is null a confirmed change cannot be
     * sent yet.
     */
    private List<Long> mySchools;

    private final boolean editOrganization;

    /**
     * Holds the organization picked in edit mode until the patch succeeds, fails or is rejected.
     */
    private Organization organizationToConfirm;

    private boolean organizationChangeConfirmed;

    /**
     * Set by the patch success callback so that the next doUpdateView closes the screen with the
     * picked organization.
     */
    private boolean shouldCloseNextUIRun;

    private volatile String currentQuery;

    /**
     * True from the moment a query is sent until its result or error is delivered; it drives the
     * overlay and holds back the no-match state.
     */
    private volatile boolean networkCallOut;

    private final String originalQuery;

    private final boolean prefillOriginalSearch;

    private boolean prefillSearchView;

    private final List<Organization> organizationsFound = new ArrayList<>();

    private final OrganizationFilter filter;

    private final String organizationType;

    public SearchOrganizationPresenter(final String originalSearchQuery,
            final String organizationType,
            final boolean prefillSearch,
            final boolean organizationEdit) {
        super(SearchOrganizationViewer.class);
        originalQuery = originalSearchQuery;
        prefillOriginalSearch = prefillSearch;
        editOrganization = organizationEdit;
        this.organizationType = organizationType;

        myOrganizationsLoader = new OrganizationIdsLoader() {
            @Override
            public void onDataLoaded(final List<Long> data) {
                // If the user confirmed before the ids arrived, the earlier confirm did nothing
                // because mySchools was null, so it is retried here.
                mySchools = data;
                if (organizationToConfirm != null && organizationChangeConfirmed) {
                    onOrganizationChangeConfirmed();
                }
            }
        };

        // Android calls performFiltering on a worker thread and publishResults on the UI thread,
        // so these callbacks touch presenter state on the UI thread.
        filter = new OrganizationFilter(organizationType) {

            @Override
            protected void deliverResult(final List<Organization> organizations) {
                organizationsFound.clear();
                organizationsFound.addAll(organizations);
                networkCallOut = false;
                updateView();
            }

            @Override
            protected void deliverError() {
                // On error the previous matches stay in organizationsFound, and only the loading
                // state is cleared.
                networkCallOut = false;
                updateView();
            }
        };

        // A prefilled search starts at once, and the search view gets the original text on the
        // next update.
        if (!TextUtils.isEmpty(originalSearchQuery) && prefillSearch) {
            prefillSearchView = true;
            processNewSearchRequest(originalSearchQuery);
        }

    }

    public void onSearchChanged(final String query) {
        processNewSearchRequest(query);
    }

    @Override
    public void initialize() {
        myOrganizationsLoader.start();
    }

    @Override
    protected void doUpdateView() {
        // The close flag is reset before use, so a later update cannot close the screen a second
        // time.
        if (shouldCloseNextUIRun) {
            this.shouldCloseNextUIRun = false;
            if (organizationToConfirm != null) {
                viewer().notifyListenersAndClose(organizationToConfirm);
            }
            this.organizationToConfirm = null;
        }
        if (prefillSearchView) {
            prefillSearchView = false;
            viewer().setInitialQuery(originalQuery);
        }
        updateListView();

        viewer().showLoaderOverlay(networkCallOut);
    }

    private void updateListView() {
        viewer().updateOrganizationsList(organizationsFound);
        // With no matches, a query such as "abc" with no request pending shows the no-match
        // prompt, while "ab" or a query still loading falls back to the empty state.
        if (organizationsFound.size() > 0) {
            viewer().showList();
        } else if (!TextUtils.isEmpty(currentQuery)
                && !networkCallOut
                && currentQuery.length() > 2) {
            RmdLog.debug("schools empty? %s", networkCallOut);
            viewer().showNoMatchState(
                    ResUtil.getString(R.string.fake_add_organization, currentQuery));
        } else {
            viewer().showEmptyState(organizationType);
        }
    }

    private void processNewSearchRequest(@NonNull final String newQuery) {
        // A repeat of the current query sends no new request, so an unchanged search view does not
        // refetch.
        if (!newQuery.equals(currentQuery)) {
            RmdLog.debug("schools new request %s", newQuery);
            networkCallOut = true;
            currentQuery = newQuery;
            filter.filter(newQuery);
            // The overlay is shown only for queries longer than two characters, even though
            // shorter ones are still sent.
            viewer().showLoaderOverlay(currentQuery.length() > 2);
        }
    }

    @Override
    public void cleanup() {
        myOrganizationsLoader.unregister();
    }

    public void onOrganizationItemClicked(@NonNull final Organization organization) {
        if (editOrganization) {
            organizationToConfirm = organization;
            organizationChangeConfirmed = false;
            // Confirmation is asked only when an original query exists, it was not a prefill, and
            // the user does not need an organization; in every other case the change goes ahead at
            // once.
            if (!TextUtils.isEmpty(originalQuery)
                    && !prefillOriginalSearch
                    && !UserUtils.needOrganization()) {
                viewer().showOrganizationChangeConfirmation(
                        ResUtil.getString(R.string.settings_change_school_confirm,
                                organization.getName()));
            } else {
                onOrganizationChangeConfirmed();
            }
        } else {
            viewer().notifyListenersAndClose(organization);
        }
    }

    public void onNoMatchViewClick() {
        viewer().showLoaderOverlay(false);
        viewer().showAddOrganizationForm();
    }

    public void onOrganizationChangeConfirmed() {
        organizationChangeConfirmed = true;
        if (organizationToConfirm != null && mySchools != null) {
            final Long addedSchoolId = organizationToConfirm.getId();
            // addedSchoolId is a Long, so the remove in the failure path uses remove(Object) and
            // drops the first equal id instead of treating it as an index.
            mySchools.add(addedSchoolId);
            API.v2().user().patchUserSchool(null, mySchools, new RemindRequest.OnResponseSuccessListener<User>() {
                @Override
                public void onResponseSuccess(final int statusCode, final User response,
                        final Bundle additionalData) {
                    shouldCloseNextUIRun = true;
                    updateView();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(final RemindRequestException error) {
                    organizationToConfirm = null;
                    mySchools.remove(addedSchoolId);

                    viewer().onResponseFail(error);
                }
            });
        }
    }

    public void onOrganizationChangeRejected() {
        organizationToConfirm = null;
    }

    private static abstract class OrganizationFilter extends Filter {

        private final String organizationType;

        public OrganizationFilter(final String orgType) {

            // The type is checked once here, because each request sends the same type.
            Crash.assertTrue(OrganizationUtils.isOrgTypeValid(orgType), "Invalid org type on SearchOrgPresenter???");

            organizationType = orgType;
        }

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {

            final FilterResults results = new FilterResults();

            try {
                final RemindFuture<List<Organization>> future =
                        RemindFutureFactory.getInstance().getFuture();
                API.v2().organizations().getOrganizations(constraint, organizationType, future, future);
                // get() blocks the worker thread until the response arrives; a failure leaves
                // results.values null.
                final List<Organization> requestResult = future.get().getResponse();

                results.values = requestResult;
                results.count = requestResult.size();
            } catch (InterruptedException | ExecutionException e) {
                RmdLog.error("Searching for a school failed: %s", constraint);
            }

            return results;
        }

        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            // A null value, which is the result of a failed request, is passed on as an error, not
            // as an empty list.
            if (results != null && results.values != null) {
                deliverResult((List<Organization>) results.values);
                return;
            }
            deliverError();
        }

        protected abstract void deliverResult(List<Organization> value);

        protected abstract void deliverError();
    }


}
