/*
 * Runs two searches for the same constraint, postable groups and potential chat members (with a
 * second argument of 20), and returns both together as a Pair. It reloads on Group or
 * PotentialChatMember updates. Being abstract, it is created through Loaders, which supplies the
 * result callback.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import android.util.Pair;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Group;
import com.garvonix.model.PotentialChatMember;

import java.util.List;

public abstract class RmdActivityPotentialRecipientsLoader extends BaseQueryLoader<Pair<List<Group>, List<PotentialChatMember>>> {
    /* package */
    RmdActivityPotentialRecipientsLoader() {
    }

    @Override
    protected Pair<List<Group>, List<PotentialChatMember>> load(@NonNull final String constraint) {
        final List<Group> groupRecipients = DBProcessor.getInstance().getPostableGroups(constraint);
        final List<PotentialChatMember> chatRecipients = DBProcessor.getInstance().getPotentialChatMembers(constraint, 20);

        return new Pair<>(groupRecipients, chatRecipients);
    }

    @Override
    protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
        return Group.class.equals(update.modelClass) || PotentialChatMember.class.equals(update.modelClass);
    }
}
