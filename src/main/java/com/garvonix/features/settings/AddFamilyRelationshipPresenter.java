/*
 * Drives a screen where the user links another user as their child or parent. Each search change
 * reloads the potential-family loader and sends a find request, and the find callbacks here only
 * switch progress on and off. The loader's results are turned into list wrappers and redrawn, and
 * tapping one sends a make-relationship request. All callbacks share the fields below, and
 * doUpdateView reads them to show the list only for queries of three or more characters.
 * initialize starts the loader and cleanup unregisters it.
 */
package com.garvonix.features.settings;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.database.DBProcessor;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.PotentialFamilyLoader;
import com.garvonix.model.Family;
import com.garvonix.model.RelatedUser;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.ui.recyclerviews.wrappers.AddFamilyDataWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddFamilyRelationshipPresenter extends BasePresenter<AddFamilyRelationshipViewer> {
    /**
     * True when the tapped person becomes the child of fromUser and false when they become the
     * parent; it also chooses findChild over findParent.
     */
    private final boolean wantsChild;
    private final long fromUser;
    /**
     * Set while a find request for a long enough query is pending; doUpdateView combines it with a
     * pending selection.
     */
    private boolean showProgress;
    /**
     * Length of the search last passed to doNetworkQueryFor, so progress appears only when the
     * query grows or keeps its length.
     */
    private int lastQuerySize;

    /**
     * Latest search text; it starts empty, so the list stays hidden until three characters are
     * typed.
     */
    @NonNull
    private String query = "";
    /**
     * Wrappers from the last loader result; they are kept even for a short query, and doUpdateView
     * just doesn't show them.
     */
    @NonNull
    private List<AddFamilyDataWrapper> wrappers = Collections.emptyList();
    /**
     * Person whose relationship request is in flight; while it is non-null further taps are
     * ignored and progress keeps showing.
     */
    @Nullable
    private RelatedUser selectedFamilyMember;

    AddFamilyRelationshipPresenter(boolean wantsChild, long fromUser) {
        super(AddFamilyRelationshipViewer.class);
        this.wantsChild = wantsChild;
        this.fromUser = fromUser;
    }

    /**
     * Null loader results are ignored, leaving the previous wrappers in place.
     */
    PotentialFamilyLoader loader = Loaders.make().potentialFamily(new CallBack<List<RelatedUser>>() {
        @Override
        public void onDataLoaded(@Nullable List<RelatedUser> data) {
            if (data != null) {
                onPotentialFamilyLoaded(data);
            }
        }
    });

    OnItemClickListener<RelatedUser> potentialFamilyClickListener = new OnItemClickListener<RelatedUser>() {
        @Override
        public void onItemClick(RelatedUser item) {
            onPotentialFamilySelected(item);
        }
    };

    /**
     * Only one request runs at a time, because taps are ignored while a selection is pending. The
     * selection shows as progress at once, then the pair is formed: with wantsChild, fromUser 7
     * tapping user 12 sends parent 7 and child 12; otherwise it sends parent 12 and child 7.
     */
    private void onPotentialFamilySelected(RelatedUser item) {
        if (selectedFamilyMember == null) {
            selectedFamilyMember = item;
            updateView();

            final long parent;
            if (wantsChild) {
                parent = fromUser;
            } else {
                parent = item.getId();
            }

            final long child = wantsChild ? item.getId() : fromUser;

            API.v2().family().makeRelationship(parent, child, new RemindRequest.OnResponseSuccessListener<Void>() {
                @Override
                public void onResponseSuccess(int statusCode, Void response, Bundle additionalData) {
                    // After a successful link the family is fetched again, and whether that fetch
                    // succeeds or fails the selection is cleared and the viewer is told the
                    // relationship was added.
                    API.v2().family().getMyFamily(new RemindRequest.OnResponseSuccessListener<Family>() {
                        @Override
                        public void onResponseSuccess(int statusCode, Family response, Bundle additionalData) {
                            selectedFamilyMember = null;
                            viewer().onRelationshipAdded();
                            updateView();
                        }
                    }, new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException error) {
                            selectedFamilyMember = null;
                            viewer().onRelationshipAdded();
                            updateView();
                        }
                    });
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    // Only a failed make-relationship call shows an error; clearing the selection
                    // lets the user tap again.
                    selectedFamilyMember = null;
                    viewer().genericError(error.getErrorMessage());
                    updateView();
                }
            });

        }
    }

    /**
     * Replaces the whole list with a fresh one, holding one potential-family wrapper per user in
     * loader order, each wired to the shared click listener.
     */
    void onPotentialFamilyLoaded(List<RelatedUser> data) {
        final List<AddFamilyDataWrapper> updatedWrappers = new ArrayList<>(data.size());

        for (RelatedUser relatedUser : data) {
            updatedWrappers.add(AddFamilyDataWrapper.makePotentialFamily(relatedUser, potentialFamilyClickListener));
        }
        wrappers = updatedWrappers;
        updateView();
    }

    @Override
    public void initialize() {
        // Clearing the stored potential family members is requested before the first query is sent
        // and before the loader starts.
        DBProcessor.getInstance().clearPotentialFamilyMembersAsync();
        // The empty search is shorter than three characters, so it sends a request without turning
        // progress on.
        doNetworkQueryFor("");
        loader.start();
    }

    private void doNetworkQueryFor(String search) {
        // Progress shows only for a query of at least three characters that is not shorter than
        // the previous one. Going from "ab" to "abc" shows it; deleting from "abcd" to "abc" does
        // not.
        if (search.length() >= 3 && search.length() >= lastQuerySize) {
            showProgress = true;
            viewer().showProgress(true);
        }

        // Stored after the check, so the next call compares against this search.
        lastQuerySize = search.length();

        // Both branches only clear progress on success or failure; the response list is not read
        // here.
        if (wantsChild) {
            API.v2().family().findChild(search, new RemindRequest.OnResponseSuccessListener<List<RelatedUser>>() {
                @Override
                public void onResponseSuccess(int statusCode, List<RelatedUser> response, Bundle additionalData) {
                    showProgress = false;
                    viewer().showProgress(false);
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    showProgress = false;
                    viewer().showProgress(false);
                }
            });
        } else {
            API.v2().family().findParent(search, new RemindRequest.OnResponseSuccessListener<List<RelatedUser>>() {
                @Override
                public void onResponseSuccess(int statusCode, List<RelatedUser> response, Bundle additionalData) {
                    showProgress = false;
                    viewer().showProgress(false);
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    showProgress = false;
                    viewer().showProgress(false);
                }
            });
        }
    }

    @Override
    protected void doUpdateView() {
        // Under three characters an empty list is shown instead of the stored wrappers.
        if (query.length() >= 3) {
            viewer().showResults(wrappers);
        } else {
            viewer().showResults(Collections.<AddFamilyDataWrapper>emptyList());
        }

        // Progress stays on while either a find request or a relationship request is pending.
        viewer().showProgress(showProgress || selectedFamilyMember != null);
    }

    @Override
    public void cleanup() {
        loader.unregister();
    }

    /**
     * The query is stored first, so the loader reload, the network search and later redraws all
     * use the same text.
     */
    public void onSearchChanged(@NonNull String search) {
        query = search;
        loader.reloadWithQuery(query);
        doNetworkQueryFor(query);
    }
}
