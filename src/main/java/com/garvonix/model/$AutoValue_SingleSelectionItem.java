/*
 * Immutable item for a single-choice list: a required title plus an optional string payload and an
 * optional Parcelable payload. The builder gathers values one setter at a time. Its build method
 * checks that a title was given and then creates an AutoValue_SingleSelectionItem from the three
 * values. This class's own constructor also rejects a null title. Equality and hashing use all
 * three fields, and a null optional field matches only null.
 */
package com.garvonix.model;

import android.os.Parcelable;
import androidx.annotation.Nullable;

abstract class $AutoValue_SingleSelectionItem<T extends Parcelable> extends SingleSelectionItem<T> {

  private final String title;
  private final String stringData;
  private final T parcelableData;

  /**
   * Callers must supply a title; stringData and parcelableData may be null.
   */
  $AutoValue_SingleSelectionItem(
      String title,
      String stringData,
      T parcelableData) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.stringData = stringData;
    this.parcelableData = parcelableData;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Nullable
  @Override
  public String getStringData() {
    return stringData;
  }

  @Nullable
  @Override
  public T getParcelableData() {
    return parcelableData;
  }

  @Override
  public String toString() {
    return "SingleSelectionItem{"
        + "title=" + title
        + ", stringData=" + stringData
        + ", parcelableData=" + parcelableData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SingleSelectionItem whatever its type argument. Two items declared with
    // different T are therefore equal when their titles, strings and payloads are equal.
    if (o instanceof SingleSelectionItem) {
      SingleSelectionItem<?> that = (SingleSelectionItem<?>) o;
      return this.title.equals(that.getTitle())
          && (this.stringData == null ? that.getStringData() == null : this.stringData.equals(that.getStringData()))
          && (this.parcelableData == null ? that.getParcelableData() == null : this.parcelableData.equals(that.getParcelableData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running hash by 1000003 and XOR-ing in the
    // field's hash, with 0 for a null field.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= title.hashCode();
    h$ *= 1000003;
    h$ ^= (stringData == null) ? 0 : stringData.hashCode();
    h$ *= 1000003;
    h$ ^= (parcelableData == null) ? 0 : parcelableData.hashCode();
    return h$;
  }

  static final class Builder<T extends Parcelable> extends SingleSelectionItem.Builder<T> {
    private String title;
    private String stringData;
    private T parcelableData;

    Builder() {
    }

    @Override
    public SingleSelectionItem.Builder<T> setTitle(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }

    @Override
    public SingleSelectionItem.Builder<T> setStringData(String stringData) {
      this.stringData = stringData;
      return this;
    }

    @Override
    public SingleSelectionItem.Builder<T> setParcelableData(T parcelableData) {
      this.parcelableData = parcelableData;
      return this;
    }

    @Override
    public SingleSelectionItem<T> build() {
      // Collects the names of unset required properties so that the exception lists all of them;
      // here only title can be missing, which gives "Missing required properties: title".
      String missing = "";
      if (this.title == null) {
        missing += " title";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SingleSelectionItem<>(
          this.title,
          this.stringData,
          this.parcelableData);
    }
  }
}
