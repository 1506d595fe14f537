/*
 * Answers whether the user owns any group with more than two participants, and asks to reload that
 * answer whenever an update concerns the Group model.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Group;
import com.garvonix.shared.database.DBWrapper;

public abstract class UserHasAnyOwnedGroupParticipantsLoader extends BaseLoader<Boolean> {

  @Override
  public boolean shouldRefresh(@NonNull final ModelUpdate modelUpdate) {
    return Group.class.equals(modelUpdate.modelClass);
  }

  @NonNull
  @Override
  public Boolean load() {
    return DBWrapper.getInstance().doesUserHaveAnyOwnedGroupsWithMoreThanTwoParticipants();
  }
}
