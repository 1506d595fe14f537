package com.garvonix.models;

import java.util.List;

/**
 * Holds a message target filter: an id, a label and a list of FilterOption values, all required.
 * Null checks in the constructor, the setters and build keep every field non-null, and build's
 * message lists each field that was never set. The list is stored and returned as given, not
 * copied, so later changes made to that list through another reference show in this value and in
 * its hash. A Builder creates values or copies one through toBuilder.
 */
abstract class $AutoValue_MessageTargetFilter extends MessageTargetFilter {

  private final String id;
  private final String label;
  private final List<MessageTargetFilter.FilterOption> values;

  $AutoValue_MessageTargetFilter(
      String id,
      String label,
      List<MessageTargetFilter.FilterOption> values) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
    if (values == null) {
      throw new NullPointerException("Null values");
    }
    // An empty list passes this check; only null is refused.
    this.values = values;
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
  public List<MessageTargetFilter.FilterOption> getValues() {
    return values;
  }

  @Override
  public String toString() {
    return "MessageTargetFilter{"
        + "id=" + id
        + ", label=" + label
        + ", values=" + values
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MessageTargetFilter) {
      MessageTargetFilter that = (MessageTargetFilter) o;
      return (this.id.equals(that.getId()))
          && (this.label.equals(that.getLabel()))
          && (this.values.equals(that.getValues()));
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
    h$ *= 1000003;
    // List.hashCode is computed from the current elements on each call.
    h$ ^= this.values.hashCode();
    return h$;
  }

  @Override
  public MessageTargetFilter.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends MessageTargetFilter.Builder {
    private String id;
    private String label;
    private List<MessageTargetFilter.FilterOption> values;
    Builder() {
    }
    Builder(MessageTargetFilter source) {
      this.id = source.getId();
      this.label = source.getLabel();
      // The builder shares the source's list object, so a copy built without calling setValues
      // holds that same list.
      this.values = source.getValues();
    }
    @Override
    public MessageTargetFilter.Builder setId(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public MessageTargetFilter.Builder setLabel(String label) {
      if (label == null) {
        throw new NullPointerException("Null label");
      }
      this.label = label;
      return this;
    }
    @Override
    public MessageTargetFilter.Builder setValues(List<MessageTargetFilter.FilterOption> values) {
      if (values == null) {
        throw new NullPointerException("Null values");
      }
      this.values = values;
      return this;
    }
    @Override
    public MessageTargetFilter build() {
      // A fresh builder with nothing set fails with "Missing required properties: id label
      // values".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.label == null) {
        missing += " label";
      }
      if (this.values == null) {
        missing += " values";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_MessageTargetFilter(
          this.id,
          this.label,
          this.values);
    }
  }
}
