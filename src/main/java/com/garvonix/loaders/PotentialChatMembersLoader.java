/*
 * Searches potential chat members by the query text given to load; it adds no refresh rule of its
 * own, and subclasses complete it.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.model.PotentialChatMember;

import java.util.List;

public abstract class PotentialChatMembersLoader extends BaseQueryLoader<List<PotentialChatMember>> {

    @Override
    protected @NonNull List<PotentialChatMember> load(@NonNull String query) {
        return DBProcessor.getInstance().getPotentialChatMembers(query, null);
    }
}
