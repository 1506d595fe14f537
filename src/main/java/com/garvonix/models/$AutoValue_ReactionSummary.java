/*
 * Holds an immutable value made of an int version, a message uuid and a list of Reaction values,
 * as the concrete base for ReactionSummary. messageUuid and reactions must be non-null in the
 * constructor and setters. version is a primitive whose presence is checked only by the Builder.
 * The Builder collects the three values and build creates an AutoValue_ReactionSummary, while
 * toBuilder copies an existing summary's values in.
 */
package com.garvonix.models;

import java.util.List;

abstract class $AutoValue_ReactionSummary extends ReactionSummary {

  private final int version;
  private final String messageUuid;
  private final List<Reaction> reactions;

  $AutoValue_ReactionSummary(
      int version,
      String messageUuid,
      List<Reaction> reactions) {
    // version is taken as any int, with no range check.
    this.version = version;
    if (messageUuid == null) {
      throw new NullPointerException("Null messageUuid");
    }
    this.messageUuid = messageUuid;
    if (reactions == null) {
      throw new NullPointerException("Null reactions");
    }
    this.reactions = reactions;
  }

  @Override
  public int getVersion() {
    return version;
  }

  @Override
  public String getMessageUuid() {
    return messageUuid;
  }

  @Override
  public List<Reaction> getReactions() {
    return reactions;
  }

  @Override
  public String toString() {
    return "ReactionSummary{"
        + "version=" + version
        + ", messageUuid=" + messageUuid
        + ", reactions=" + reactions
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReactionSummary) {
      ReactionSummary that = (ReactionSummary) o;
      // version is compared first with ==, which ends the comparison early when the versions
      // differ. The reactions lists must then match element by element and in order under
      // List.equals.
      return (this.version == that.getVersion())
          && (this.messageUuid.equals(that.getMessageUuid()))
          && (this.reactions.equals(that.getReactions()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // With version first, the value after this step is 1000003 XOR version; for example, version 2
    // gives 1000001.
    h$ ^= this.version;
    h$ *= 1000003;
    h$ ^= this.messageUuid.hashCode();
    h$ *= 1000003;
    h$ ^= this.reactions.hashCode();
    return h$;
  }

  @Override
  public ReactionSummary.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends ReactionSummary.Builder {
    /**
     * Boxed so that null marks an unset version; setVersion autoboxes its int, so 0 still counts
     * as set.
     */
    private Integer version;
    private String messageUuid;
    private List<Reaction> reactions;
    Builder() {
    }
    Builder(ReactionSummary source) {
      this.version = source.getVersion();
      this.messageUuid = source.getMessageUuid();
      this.reactions = source.getReactions();
    }
    @Override
    public ReactionSummary.Builder setVersion(int version) {
      this.version = version;
      return this;
    }
    @Override
    public ReactionSummary.Builder setMessageUuid(String messageUuid) {
      if (messageUuid == null) {
        throw new NullPointerException("Null messageUuid");
      }
      this.messageUuid = messageUuid;
      return this;
    }
    @Override
    public ReactionSummary.Builder setReactions(List<Reaction> reactions) {
      if (reactions == null) {
        throw new NullPointerException("Null reactions");
      }
      this.reactions = reactions;
      return this;
    }
    @Override
    public ReactionSummary build() {
      // An empty builder fails with "Missing required properties: version messageUuid reactions".
      // An empty reactions list passes, since only null counts as missing.
      String missing = "";
      if (this.version == null) {
        missing += " version";
      }
      if (this.messageUuid == null) {
        missing += " messageUuid";
      }
      if (this.reactions == null) {
        missing += " reactions";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // version is unboxed when passed on, which cannot fail because the check above has already
      // excluded null.
      return new AutoValue_ReactionSummary(
          this.version,
          this.messageUuid,
          this.reactions);
    }
  }
}
