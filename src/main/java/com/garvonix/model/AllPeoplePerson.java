/*
 * Models one row of an all-people listing that pairs a related user with a query key and a sort
 * key. Rows come from a database cursor through the static factories, or from JSON through the
 * builder named in the deserialize annotation. The builder's build step copies the user's id into
 * the row id before constructing, so the user must be set first.
 */
package com.garvonix.model;

import android.database.Cursor;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garvonix.model.attributes.LongIdentifiable;
import com.garvonix.models.ModelBuilder;

import java.util.List;

@JsonDeserialize(builder = $$AutoValue_AllPeoplePerson.Builder.class)
public abstract class AllPeoplePerson implements ContentValuable {
  /**
   * Hands the cursor to the concrete class, which reads the row's columns into a new instance.
   */
  public static AllPeoplePerson create(Cursor cursor) {
    return AutoValue_AllPeoplePerson.createFromCursor(cursor);
  }

  public static Builder builder() {
    return new $$AutoValue_AllPeoplePerson.Builder();
  }

  public static List<AllPeoplePerson> createList(Cursor cursor) {
    return AutoValue_AllPeoplePerson.createListFromCursor(cursor);
  }

  @JsonProperty("id") public abstract long getId();

  @JsonProperty("query_key")
  @NonNull
  public abstract String getQueryKey();

  @JsonProperty("sort_key")
  @NonNull
  public abstract String getSortKey();

  @JsonProperty("user")
  @NonNull
  public abstract RelatedUser getUser();

  public abstract static class Builder implements LongIdentifiable, ModelBuilder<AllPeoplePerson> {
    @Override
    public abstract Builder setId(long id);

    @JsonProperty("query_key")
    public abstract Builder setQueryKey(String queryKey);

    @JsonProperty("sort_key")
    public abstract Builder setSortKey(String sortKey);

    @JsonProperty("user")
    public abstract Builder setUser(RelatedUser relatedUser);

    abstract RelatedUser getUser();

    abstract AllPeoplePerson autoBuild();

    /**
     * Runs setId before autoBuild so the built row's id always equals its user's id; any id set
     * earlier through setId is overwritten.
     */
    @Override
    public AllPeoplePerson build() {
      // Set all_people's id field to user's id field.
      setId(getUser().getId());
      return autoBuild();
    }
  }
}
