/*
 * Immutable AutoValue value holding either a group or an individual recipient, together with a
 * display token name taken from whichever one is set. The two factories each set one side, and the
 * custom build() fills in the token name before the generated autoBuild() checks and creates the
 * instance.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.garvonix.models.ModelBuilder;

/**
 * Represents a group or PCM, depending on the user's selection in the recipient picker.
 */
@AutoValue
public abstract class PendingRmdActivityRecipient {
  public abstract String getTokenName();
  public abstract @Nullable Group getGroup();
  public abstract @Nullable PotentialChatMember getIndividual();

  public static PendingRmdActivityRecipient group(@NonNull Group group) {
    return new AutoValue_PendingRmdActivityRecipient.Builder().setGroup(group).build();
  }

  public static PendingRmdActivityRecipient individual(@NonNull PotentialChatMember individual) {
    return new AutoValue_PendingRmdActivityRecipient.Builder().setIndividual(individual).build();
  }

  @AutoValue.Builder
  public abstract static class Builder implements ModelBuilder<PendingRmdActivityRecipient> {
    abstract Builder setTokenName(String tokenName);
    abstract Optional<Group> getGroup();
    public abstract Builder setGroup(Group group);
    abstract Optional<PotentialChatMember> getIndividual();
    public abstract Builder setIndividual(PotentialChatMember individual);

    abstract PendingRmdActivityRecipient autoBuild();

    /**
     * The token name is a required property, so autoBuild throws IllegalStateException when
     * neither group nor individual was set. If both are set, the group's class name wins because
     * it is assigned last.
     */
    @Override public PendingRmdActivityRecipient build() {
      if (getIndividual().isPresent()) {
        setTokenName(getIndividual().get().getRelatedUser().getName());
      }
      if (getGroup().isPresent()) {
        setTokenName(getGroup().get().getClassName());
      }
      return autoBuild();
    }
  }
}
