package com.garvonix.repos;

import com.garvonix.loaders.StartChatLoader;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.UserRole;
import com.garvonix.network.OnResponseListeners.OnResponseFailListener;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;
import com.garvonix.shared.models.AllPeoplePerson;

import java.util.List;

/**
 * People in classes, as stored on the device: members of a class, everyone, and who can be
 * chatted with; searchable by name.
 */
public interface ClassMembershipLoaderRepo extends RemindRepo {

    void searchMembersOfGroup(long groupId, OnResponseSuccessListener<List<ClassMembership>> successListener);

    void getAllPeople(OnResponseSuccessListener<List<AllPeoplePerson>> successListener);

    void reloadAllPeopleWithQuery(String query);

    void getChatPotentialRecipients(Long groupId, OnResponseSuccessListener<StartChatLoader.Result> successListener);

    void reloadChatPotentialRecipients();

    void reloadChatPotentialRecipients(String query);

    void subscribeToSearch();

    void unsubscribeToSearch();

    void disableSearch();

    boolean isSearchEnabled();

    void reloadSearch();

    void reloadSearchWithQuery(String query);

    /**
     * Changes the roles of a member in the organization; only a failure is reported.
     */
    void updateClassMembership(long orgId, ClassMembership classMembership, List<UserRole> roles,
                               OnResponseFailListener failListener);
}
