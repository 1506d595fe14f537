/*
 * Holds an immutable pair of non-null strings, an id and a label, as the concrete base for
 * MessageTargetFilter.FilterOption. Instances come from the two-argument constructor or from the
 * nested Builder. The Builder's build checks that both values were set before it calls the
 * AutoValue_MessageTargetFilter_FilterOption constructor, and toBuilder goes the other way by
 * seeding a Builder from an existing option. Equality and hashing use both fields, so two options
 * with the same id but different labels are distinct.
 */
package com.garvonix.models;

abstract class $AutoValue_MessageTargetFilter_FilterOption extends MessageTargetFilter.FilterOption {

  private final String id;
  private final String label;

  $AutoValue_MessageTargetFilter_FilterOption(
      String id,
      String label) {
    // Both values are refused when null here, so the getters, equals and hashCode can dereference
    // them without further checks.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public String toString() {
    return "FilterOption{"
        + "id=" + id
        + ", label=" + label
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The check is against the parent type and reads the other side through its getters, so any
    // FilterOption implementation with an equal id and label compares equal.
    if (o instanceof MessageTargetFilter.FilterOption) {
      MessageTargetFilter.FilterOption that = (MessageTargetFilter.FilterOption) o;
      return (this.id.equals(that.getId()))
          && (this.label.equals(that.getLabel()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.id.hashCode();
    h$ *= 1000003;
    h$ ^= this.label.hashCode();
    return h$;
  }

  @Override
  public MessageTargetFilter.FilterOption.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends MessageTargetFilter.FilterOption.Builder {
    private String id;
    private String label;
    Builder() {
    }
    Builder(MessageTargetFilter.FilterOption source) {
      this.id = source.getId();
      this.label = source.getLabel();
    }
    @Override
    public MessageTargetFilter.FilterOption.Builder setId(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public MessageTargetFilter.FilterOption.Builder setLabel(String label) {
      if (label == null) {
        throw new NullPointerException("Null label");
      }
      this.label = label;
      return this;
    }
    @Override
    public MessageTargetFilter.FilterOption build() {
      // Unset fields stay null in the builder, and each missing one is appended with a leading
      // space, so an empty builder fails with "Missing required properties: id label".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.label == null) {
        missing += " label";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_MessageTargetFilter_FilterOption(
          this.id,
          this.label);
    }
  }
}
