/*
 * Holds a family's four lists of related users (children, parents, and the pending ones of each)
 * as an immutable value with equality by content. A Builder collects the four lists through
 * setters that reject null at once. Its build() checks that every list was set before handing them
 * to the constructor, which checks for null again. The lists are kept by reference as passed, not
 * copied, so later changes the caller makes to a list show through the getters, equals and
 * hashCode.
 */
package com.garvonix.model;

import java.util.List;

final class AutoValue_Family extends Family {

  private final List<RelatedUser> children;
  private final List<RelatedUser> parents;
  private final List<RelatedUser> pendingChildren;
  private final List<RelatedUser> pendingParents;

  /**
   * Each argument is checked in declaration order, so with several nulls the exception names the
   * first; for example, both parents and pendingParents null reports Null parents.
   */
  AutoValue_Family(
      List<RelatedUser> children,
      List<RelatedUser> parents,
      List<RelatedUser> pendingChildren,
      List<RelatedUser> pendingParents) {
    if (children == null) {
      throw new NullPointerException("Null children");
    }
    this.children = children;
    if (parents == null) {
      throw new NullPointerException("Null parents");
    }
    this.parents = parents;
    if (pendingChildren == null) {
      throw new NullPointerException("Null pendingChildren");
    }
    this.pendingChildren = pendingChildren;
    if (pendingParents == null) {
      throw new NullPointerException("Null pendingParents");
    }
    this.pendingParents = pendingParents;
  }

  @Override
  public List<RelatedUser> getChildren() {
    return children;
  }

  @Override
  public List<RelatedUser> getParents() {
    return parents;
  }

  @Override
  public List<RelatedUser> getPendingChildren() {
    return pendingChildren;
  }

  @Override
  public List<RelatedUser> getPendingParents() {
    return pendingParents;
  }

  @Override
  public String toString() {
    return "Family{"
        + "children=" + children
        + ", parents=" + parents
        + ", pendingChildren=" + pendingChildren
        + ", pendingParents=" + pendingParents
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Family is accepted and compared through its getters, so two different implementations
    // with equal lists are equal; List.equals makes the comparison order-sensitive.
    if (o instanceof Family) {
      Family that = (Family) o;
      return this.children.equals(that.getChildren())
          && this.parents.equals(that.getParents())
          && this.pendingChildren.equals(that.getPendingChildren())
          && this.pendingParents.equals(that.getPendingParents());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each list's hash in field order by multiplying by 1000003 and then XORing, letting int
    // overflow wrap; using the same fields as equals keeps equal objects on equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= children.hashCode();
    h$ *= 1000003;
    h$ ^= parents.hashCode();
    h$ *= 1000003;
    h$ ^= pendingChildren.hashCode();
    h$ *= 1000003;
    h$ ^= pendingParents.hashCode();
    return h$;
  }

  /**
   * Setters return this for chaining; because each rejects null, a field is only null here when
   * its setter was never called.
   */
  static final class Builder extends Family.Builder {
    private List<RelatedUser> children;
    private List<RelatedUser> parents;
    private List<RelatedUser> pendingChildren;
    private List<RelatedUser> pendingParents;

    Builder() {
    }

    @Override
    public Family.Builder setChildren(List<RelatedUser> children) {
      if (children == null) {
        throw new NullPointerException("Null children");
      }
      this.children = children;
      return this;
    }

    @Override
    public Family.Builder setParents(List<RelatedUser> parents) {
      if (parents == null) {
        throw new NullPointerException("Null parents");
      }
      this.parents = parents;
      return this;
    }

    @Override
    public Family.Builder setPendingChildren(List<RelatedUser> pendingChildren) {
      if (pendingChildren == null) {
        throw new NullPointerException("Null pendingChildren");
      }
      this.pendingChildren = pendingChildren;
      return this;
    }

    @Override
    public Family.Builder setPendingParents(List<RelatedUser> pendingParents) {
      if (pendingParents == null) {
        throw new NullPointerException("Null pendingParents");
      }
      this.pendingParents = pendingParents;
      return this;
    }

    @Override
    public Family build() {
      // Names of unset lists are appended with a leading space, so setting only children gives the
      // message Missing required properties: parents pendingChildren pendingParents.
      String missing = "";
      if (this.children == null) {
        missing += " children";
      }
      if (this.parents == null) {
        missing += " parents";
      }
      if (this.pendingChildren == null) {
        missing += " pendingChildren";
      }
      if (this.pendingParents == null) {
        missing += " pendingParents";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Family(
          this.children,
          this.parents,
          this.pendingChildren,
          this.pendingParents);
    }
  }
}
