package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.ClassMembership;
import com.garvonix.shared.database.DBWrapper;
import com.garvonix.shared.models.PotentialChatMember;

import java.util.Collections;
import java.util.List;

/**
 * Loads who a chat can be started with, matching the search query: the members of one class
 * (none when groupId is null or not positive) and the stored potential chat members.
 * ClassMembership and PotentialChatMember updates reload them.
 */
public class StartChatLoader extends BaseDataLoadedQueryLoader<StartChatLoader.Result> {

    public static class Result {
        @NonNull public final List<ClassMembership> classMembers;
        @NonNull public final List<PotentialChatMember> potentialMembers;

        public Result(@NonNull List<ClassMembership> classMembers,
                      @NonNull List<PotentialChatMember> potentialMembers) {
            this.classMembers = classMembers;
            this.potentialMembers = potentialMembers;
        }
    }

    @Nullable private final Long groupId;

    public StartChatLoader(@Nullable Long groupId, @NonNull DataLoaded<Result> dataLoaded,
                           @Nullable BackgroundDataLoaded<Result> backgroundDataLoaded) {
        super(dataLoaded, backgroundDataLoaded);
        this.groupId = groupId;
    }

    @NonNull
    @Override
    protected Result load(@NonNull String query) {
        List<ClassMembership> classMembers = groupId != null && groupId > 0
                ? DBWrapper.getInstance().getClassMembers(groupId, false, query, null)
                : Collections.<ClassMembership>emptyList();
        return new Result(classMembers, DBWrapper.getInstance().getPotentialChatMembers(query, null));
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return ClassMembership.class.equals(update.modelClass)
                || PotentialChatMember.class.equals(update.modelClass)
                // what DBProcessor announces when it stores them
                || com.garvonix.model.ClassMembership.class.equals(update.modelClass)
                || com.garvonix.model.PotentialChatMember.class.equals(update.modelClass);
    }
}
