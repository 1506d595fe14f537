/*
 * Drives a search-and-link screen for adding a parent or child relationship. Each search change
 * reloads the repo's potential-family list for that text and sends a findChild or findParent
 * request. The repo callback registered in the constructor turns loaded users into click-aware
 * wrappers and refreshes the view. Selecting a user sends one makeRelationship request at a time,
 * refetches the family on success and tells the viewer.
 */
package com.garvonix.features.settings.addfamily;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.models.RelatedUser;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.V2;
import com.garvonix.shared.database.DBWrapper;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.AddFamilyDataWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddFamilyRelationshipPresenter extends BasePresenter<AddFamilyRelationshipViewer> {
    @NonNull
    public String query = "";

    /**
     * Length of the previous network query, used to decide whether a new query shows progress.
     */
    public int lastQuerySize;
    /**
     * Set while a search request is pending, and cleared by both its success and error callbacks.
     */
    public boolean showProgress;

    @NonNull
    public List<AddFamilyDataWrapper> wrappers = Collections.emptyList();
    public FamilyRepo repo;
    public final boolean wantsChild;
    public final long fromUser;
    @Nullable
    public RelatedUser selectedFamilyMember;

    public AddFamilyRelationshipPresenter(FamilyRepo repo, boolean wantsChild, long fromUser) {
        super(AddFamilyRelationshipViewer.class);
        this. repo = repo;

        this.wantsChild = wantsChild;
        this.fromUser = fromUser;

        // Registered before initialize runs. A null list is skipped and leaves the previous
        // wrappers in place.
        repo.getPotentialFamily(family -> {
            if (family != null) {
                onPotentialFamilyLoaded(family);
            }
        });

    }


    @Override
    public void initialize() {
        // Clears locally stored potential family first, then queries with empty text, which shows
        // no progress because its length is below three.
        DBWrapper.getInstance().clearPotentialFamilyMembersAsync();
        doNetworkQueryFor("");
        repo.initialize();
    }

    @Override
    public void cleanup() {
        repo.cleanup();
    }

    @Override
    public void doUpdateView() {
        if (query.length() >= 3) {
            viewer().showResults(wrappers);
        } else {
            viewer().showResults(Collections.emptyList());
        }
        // Progress stays visible for a pending search or a pending link.
        viewer().showProgress(showProgress || selectedFamilyMember != null);
    }

    public void onSearchChanged(@NonNull String textToSearch) {
        query = textToSearch;
        repo.reloadPotentialFamilyWithQuery(query);
        doNetworkQueryFor(query);
    }

    private void doNetworkQueryFor(String textToSearch) {
        // Progress appears only when the query is three or more characters and not shorter than
        // the last one. "ab" to "abc" shows it, but "abcd" back to "abc" does not, though the
        // request is still sent.
        if (textToSearch.length() >= 3 && textToSearch.length() >= lastQuerySize) {
            showProgress = true;
            viewer().showProgress(true);
        }
        lastQuerySize = textToSearch.length();
        if (wantsChild) {
            // Response data is not read here; both callbacks only clear progress, and the list
            // changes only through the repo callback.
            V2.getInstance().family().findChild(textToSearch, (serverResponse, parentsUsers, bundle) -> {
                showProgress = false;
                viewer().showProgress(false);
            }, (RemindRequestException value) -> {
                showProgress = false;
                viewer().showProgress(false);
            });
        } else {
            V2.getInstance().family().findParent(textToSearch, (serverResponse, parentsUsers, bundle) -> {
                showProgress = false;
                viewer().showProgress(false);
            }, (RemindRequestException value) -> {
                showProgress = false;
                viewer().showProgress(false);
            });
        }
    }

    public void onPotentialFamilyLoaded(List<RelatedUser> relatedUsers) {
        // Rebuilds the whole wrapper list for each load, so each wrapper carries the shared
        // potentialFamilyClickListener.
        List<AddFamilyDataWrapper> newWrappers = new ArrayList<>(relatedUsers.size());
        for (RelatedUser user : relatedUsers) {
            newWrappers.add(AddFamilyDataWrapper.makePotentialFamily(user, potentialFamilyClickListener));
        }
        wrappers = newWrappers;
        updateView();
    }

    public OnItemClickListener<RelatedUser> potentialFamilyClickListener = new OnItemClickListener<RelatedUser>() {
        @Override
        public void onItemClick(RelatedUser familyMember) {
            onPotentialFamilySelected(familyMember);
        }
    };

    private void onPotentialFamilySelected(RelatedUser user) {
        // Taps arriving while a link is pending are ignored.
        if (selectedFamilyMember != null) {
            return;
        }
        selectedFamilyMember = user;
        updateView();
        long parentId;
        long childId;
        // The parent and child ids swap with wantsChild. With fromUser 7 and tapped user 9,
        // wantsChild true links parent 7 to child 9, and false links parent 9 to child 7.
        if (wantsChild) {
            parentId = fromUser;
            childId = user.getId();
        } else {
            parentId = user.getId();
            childId = fromUser;
        }
        V2.getInstance().family().makeRelationship(parentId, childId, (serverResponse, value, bundle) -> {
            // After a successful link the family is fetched again. Whether that fetch succeeds or
            // fails, the selection is cleared and the viewer hears onRelationshipAdded.
            V2.getInstance().family().getMyFamily((serverResponse1, family, bundle1) -> {
                selectedFamilyMember = null;
                viewer().onRelationshipAdded();
                updateView();
            }, (RemindRequestException error) -> {
                selectedFamilyMember = null;
                viewer().onRelationshipAdded();
                updateView();
            });
        }, (RemindRequestException error) -> {
            // A failed link clears the selection so another user can be picked, and shows the
            // server's error message.
            selectedFamilyMember = null;
            viewer().genericError(error.getErrorMessage());
            updateView();
        });
    }
}
