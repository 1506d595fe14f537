/*
 * Immutable recipient made of an optional individual, an optional group and a required token name.
 * The nested Builder collects values through setters and exposes what has been set so far through
 * Guava Optional getters. autoBuild() creates the instance and fails only when tokenName is unset.
 * Since individual and group may be null, equals and hashCode treat null as a value of its own,
 * while tokenName is used directly.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

final class AutoValue_PendingRmdActivityRecipient extends PendingRmdActivityRecipient {

  private final PotentialChatMember individual;
  private final Group group;
  private final String tokenName;

  private AutoValue_PendingRmdActivityRecipient(
      @Nullable PotentialChatMember individual,
      @Nullable Group group,
      String tokenName) {
    this.individual = individual;
    this.group = group;
    this.tokenName = tokenName;
  }

  @Nullable
  @Override
  public PotentialChatMember getIndividual() {
    return individual;
  }

  @Nullable
  @Override
  public Group getGroup() {
    return group;
  }

  @Override
  public String getTokenName() {
    return tokenName;
  }

  @Override
  public String toString() {
    return "PendingRmdActivityRecipient{"
        + "individual=" + individual + ", "
        + "group=" + group + ", "
        + "tokenName=" + tokenName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PendingRmdActivityRecipient) {
      PendingRmdActivityRecipient that = (PendingRmdActivityRecipient) o;
      // A null field matches only a null on the other side. For example, two recipients with no
      // individual, the same group and tokenName "a" are equal.
      return ((this.individual == null) ? (that.getIndividual() == null) : this.individual.equals(that.getIndividual()))
           && ((this.group == null) ? (that.getGroup() == null) : this.group.equals(that.getGroup()))
           && (this.tokenName.equals(that.getTokenName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null field contributes 0 before the next multiply, so the hash stays defined when a member
    // is absent.
    h ^= (individual == null) ? 0 : this.individual.hashCode();
    h *= 1000003;
    h ^= (group == null) ? 0 : this.group.hashCode();
    h *= 1000003;
    h ^= tokenName.hashCode();
    return h;
  }

  static final class Builder extends PendingRmdActivityRecipient.Builder {
    private PotentialChatMember individual;
    private Group group;
    private String tokenName;
    Builder() {
    }
    /**
     * Starts from an existing recipient's values, so one field can be changed before rebuilding.
     */
    Builder(PendingRmdActivityRecipient source) {
      this.individual = source.getIndividual();
      this.group = source.getGroup();
      this.tokenName = source.getTokenName();
    }
    @Override
    public PendingRmdActivityRecipient.Builder setIndividual(@Nullable PotentialChatMember individual) {
      this.individual = individual;
      return this;
    }
    @Override
    @Nullable
    public Optional<PotentialChatMember> getIndividual() {
      // Wraps the builder's current value in an Optional instead of returning it bare. Callers can
      // then check whether an individual has been set before autoBuild().
      return individual == null
          ? Optional.<PotentialChatMember>absent()
          : Optional.of(individual);
    }
    @Override
    public PendingRmdActivityRecipient.Builder setGroup(@Nullable Group group) {
      this.group = group;
      return this;
    }
    @Override
    @Nullable
    public Optional<Group> getGroup() {
      return group == null
          ? Optional.<Group>absent()
          : Optional.of(group);
    }
    @Override
    public PendingRmdActivityRecipient.Builder setTokenName(String tokenName) {
      this.tokenName = tokenName;
      return this;
    }
    /**
     * Only tokenName is required. individual and group pass through as they are, null included.
     */
    @Override
    public PendingRmdActivityRecipient autoBuild() {
      String missing = "";
      if (this.tokenName == null) {
        missing += " tokenName";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PendingRmdActivityRecipient(
          this.individual,
          this.group,
          this.tokenName);
    }
  }

}
