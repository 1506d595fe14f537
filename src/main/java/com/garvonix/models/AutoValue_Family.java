/*
 * Holds an immutable family view of a user: lists of confirmed and pending parents and children,
 * plus an optional user id, with JSON property names on the getters for Jackson. Instances come
 * only from the nested Builder, whose build checks that all four lists are set before calling the
 * private constructor. equals and hashCode cover all five values, so families with equal lists in
 * the same order and the same user id behave as the same key.
 */
package com.garvonix.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class AutoValue_Family extends Family {

  private final List<RelatedUser> parents;
  private final List<RelatedUser> children;
  private final List<RelatedUser> pendingParents;
  private final List<RelatedUser> pendingChildren;
  private final Long userId;

  /**
   * This is private, so every instance goes through Builder.build and its four lists are non-null.
   * Only userId may be null.
   */
  private AutoValue_Family(
      List<RelatedUser> parents,
      List<RelatedUser> children,
      List<RelatedUser> pendingParents,
      List<RelatedUser> pendingChildren,
      @Nullable Long userId) {
    this.parents = parents;
    this.children = children;
    this.pendingParents = pendingParents;
    this.pendingChildren = pendingChildren;
    this.userId = userId;
  }

  @NonNull
  @Override
  @JsonProperty("children")
  public List<RelatedUser> getChildren() {
    return children;
  }

  @NonNull
  @Override
  @JsonProperty("parents")
  public List<RelatedUser> getParents() {
    return parents;
  }

  /**
   * The pending lists map to the snake_case JSON names pending_children and pending_parents.
   */
  @NonNull
  @Override
  @JsonProperty("pending_children")
  public List<RelatedUser> getPendingChildren() {
    return pendingChildren;
  }

  @NonNull
  @Override
  @JsonProperty("pending_parents")
  public List<RelatedUser> getPendingParents() {
    return pendingParents;
  }

  @Nullable
  @Override
  @JsonProperty("user_id")
  public Long getUserId() {
    return userId;
  }

  /**
   * Prints each field under its Java name, not its JSON name, for example Family{parents=[],
   * children=[], pendingParents=[], pendingChildren=[], userId=null}.
   */
  @Override
  public String toString() {
    return "Family{"
        + "parents=" + parents + ", "
        + "children=" + children + ", "
        + "pendingParents=" + pendingParents + ", "
        + "pendingChildren=" + pendingChildren + ", "
        + "userId=" + userId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Family, not only this class, and compares through the getters. Lists compare
    // element by element in order, and userId is compared in a null-safe way.
    if (o instanceof Family) {
      Family that = (Family) o;
      return (this.parents.equals(that.getParents()))
           && (this.children.equals(that.getChildren()))
           && (this.pendingParents.equals(that.getPendingParents()))
           && (this.pendingChildren.equals(that.getPendingChildren()))
           && (this.userId == null ? that.getUserId() == null : this.userId.equals(that.getUserId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and then XORs in each field in turn. With an empty parents list, whose
    // hash is 1, the first step gives 1 * 1000003 = 1000003, and XOR 1 gives 1000002. A null
    // userId contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= parents.hashCode();
    h$ *= 1000003;
    h$ ^= children.hashCode();
    h$ *= 1000003;
    h$ ^= pendingParents.hashCode();
    h$ *= 1000003;
    h$ ^= pendingChildren.hashCode();
    h$ *= 1000003;
    h$ ^= (userId == null) ? 0 : userId.hashCode();
    return h$;
  }

  public static final class Builder extends Family.Builder {
    private List<RelatedUser> parents;
    private List<RelatedUser> children;
    private List<RelatedUser> pendingParents;
    private List<RelatedUser> pendingChildren;
    private Long userId;
    public Builder() {
    }
    /**
     * Takes the source's list references rather than copies of their contents, so a family can be
     * rebuilt with one value changed.
     */
    public Builder(Family source) {
      this.parents = source.getParents();
      this.children = source.getChildren();
      this.pendingParents = source.getPendingParents();
      this.pendingChildren = source.getPendingChildren();
      this.userId = source.getUserId();
    }
    @Override
    public Family.Builder setChildren(List<RelatedUser> children) {
      this.children = children;
      return this;
    }
    @Override
    public Family.Builder setParents(List<RelatedUser> parents) {
      this.parents = parents;
      return this;
    }
    @Override
    public Family.Builder setPendingChildren(List<RelatedUser> pendingChildren) {
      this.pendingChildren = pendingChildren;
      return this;
    }
    @Override
    public Family.Builder setPendingParents(List<RelatedUser> pendingParents) {
      this.pendingParents = pendingParents;
      return this;
    }
    /**
     * userId is optional, and build never checks it.
     */
    @Override
    public Family.Builder setUserId(@Nullable Long userId) {
      this.userId = userId;
      return this;
    }
    @Override
    public Family build() {
      // Collects the names of every unset list before failing. For example, with parents and
      // children unset, the message is "Missing required properties: parents children".
      String missing = "";
      if (this.parents == null) {
        missing += " parents";
      }
      if (this.children == null) {
        missing += " children";
      }
      if (this.pendingParents == null) {
        missing += " pendingParents";
      }
      if (this.pendingChildren == null) {
        missing += " pendingChildren";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Family(
          this.parents,
          this.children,
          this.pendingParents,
          this.pendingChildren,
          this.userId);
    }
  }

}
