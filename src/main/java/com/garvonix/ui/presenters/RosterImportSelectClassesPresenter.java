/*
 * Drives a screen where the user picks proposed classes to import and then claims them. The
 * constructor subscribes to the groups the user already owns, and initialize() asks the sis
 * service for proposed classes. Both results end in updateView(), and doUpdateView() then rebuilds
 * the header count and the row selection flags before passing the list to the viewer. Row clicks
 * toggle entries in the shared selectedClasses set, and onContinueClicked() sends the ids in that
 * set to be claimed. An empty proposal list or a failed request makes the viewer abort the import.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.models.Group;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.GroupRepo;
import com.garvonix.shared.models.ProposedGroup;
import com.garvonix.shared.models.ProposedGroups;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.RosterImportSelectClassesWrapper;
import com.garvonix.ui.viewers.RosterImportSelectClassesViewer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RosterImportSelectClassesPresenter extends BasePresenter<RosterImportSelectClassesViewer> {

    @NonNull
    private List<Group> existingGroups = new ArrayList<>();

    @NonNull
    private HashSet<RosterImportSelectClassesWrapper> selectedClasses = new HashSet<>();

    @Nullable
    private List<RosterImportSelectClassesWrapper> classesData;

    private GroupRepo repo;

    public RosterImportSelectClassesPresenter(GroupRepo repo) {
        super(RosterImportSelectClassesViewer.class);
        this.repo = repo;

        RosterImportSelectClassesPresenter presenter = this;
        // Each delivery stores the owned groups and refreshes the view, where the header at index
        // 0 is rebuilt with the new count.
        repo.getGroupsOwned(result -> {
            presenter.existingGroups = result;
            presenter.updateView();
        });
    }

    @Override public void initialize() {
        repo.initialize();
        V2.getInstance().classes().getGroups(null, null);
        V2.getInstance().sis().getProposedClasses(new RemindRequest.OnResponseSuccessListener<ProposedGroups>() {
            @Override public void onResponseSuccess(
                    final int requestCode,
                    final ProposedGroups response,
                    final RmdBundle responseBundle) {
                onProposedClassesReturned(response);
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override public void onResponseFail(final RemindRequestException error) {
                viewer().abortImport();
            }
        });
    }

    /**
     * Builds one top header followed by one selectable row per proposed class, so 3 proposals give
     * 4 items. With zero proposals the list stays empty, and doUpdateView turns that into
     * abortImport.
     */
    void onProposedClassesReturned(ProposedGroups classList) {

        List<RosterImportSelectClassesWrapper>  newData = new ArrayList<>();

        if(classList.getProposedGroups().size() > 0) {
            newData.add(RosterImportSelectClassesWrapper.makeTopHeader(existingGroups.size()));
            for(ProposedGroup proposedGroup : classList.getProposedGroups()) {
                newData.add(RosterImportSelectClassesWrapper.makeSelectableClass(proposedGroup, new OnItemClickListener<RosterImportSelectClassesWrapper>() {
                    @Override
                    public void onItemClick(RosterImportSelectClassesWrapper item) {
                        // Toggles the row: a second click on a selected item removes it. The
                        // viewer is told the new state directly, without a full list refresh.
                        if(selectedClasses.contains(item)) {
                            selectedClasses.remove(item);
                            viewer().updateSelectedItem(item, false);
                        } else {
                            selectedClasses.add(item);
                            viewer().updateSelectedItem(item, true);
                        }
                    }
                }));
            }
        }

        classesData = newData;

        updateView();
    }

    @Override protected void doUpdateView() {
        if (classesData != null) {
            if(classesData.size() > 0) {
                // The header is replaced on every refresh so its count follows the latest
                // existingGroups. For example, if a list built with 0 owned groups later receives
                // 5, the header shows 5.
                classesData.set(0, RosterImportSelectClassesWrapper.makeTopHeader(existingGroups.size()));
                // The header wrapper is visited as well; it is never added to the set because only
                // selectable rows have a click listener, so it is always marked unselected.
                for(RosterImportSelectClassesWrapper wrapper : classesData) {
                    if (selectedClasses.contains(wrapper)) {
                        wrapper.setSelected(true);
                    } else {
                        wrapper.setSelected(false);
                    }
                }
                viewer().updateList(classesData);
          } else {
                viewer().abortImport();
            }
        }
    }

    @Override public void cleanup() {
        repo.cleanup();
    }

    public void onContinueClicked() {
        // Collects proposal ids into a set so that duplicate ids collapse. If nothing is selected,
        // an empty set is still sent.
        HashSet<Long> claimSet = new HashSet<>();
        for(RosterImportSelectClassesWrapper wrapper : selectedClasses) {
            claimSet.add(wrapper.getProposedGroup().getId());
        }

        V2.getInstance().sis().claimClasses(claimSet, new RemindRequest.OnResponseSuccessListener<Void>()
        {
            @Override public void onResponseSuccess(
                    final int requestCode,
                    final Void response,
                    final RmdBundle responseBundle) {
                // The viewer finishes only after the claim succeeds; a failure aborts the import
                // instead.
                viewer().finishSelecting();
            }
        }, new RemindRequest.OnResponseFailListener()
        {
            @Override public void onResponseFail(final RemindRequestException error) {
                viewer().abortImport();
            }
        });
    }


}
