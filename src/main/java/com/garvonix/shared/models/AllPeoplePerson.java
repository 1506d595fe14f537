/*
 * Immutable AutoValue model of one all-people entry: a related user plus sort and query keys, read
 * from JSON through the generated builder or from a database Cursor through the generated factory
 * methods. Its builder takes the id from the user, so any id set earlier is overwritten when
 * build() runs.
 */
package com.garvonix.shared.models;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.core.ContentValuable;
import com.garvonix.models.ModelBuilder;
import com.garvonix.models.RelatedUser;
import com.garvonix.models.attributes.LongIdentifiable;

import java.util.List;

@AutoValue
@JsonDeserialize(builder = $$AutoValue_AllPeoplePerson.Builder.class)
public abstract class AllPeoplePerson implements ContentValuable {

  @JsonProperty("user")
  @NonNull
  public abstract RelatedUser getUser();

  @JsonProperty("sort_key")
  @NonNull
  public abstract String getSortKey();

  @JsonProperty("query_key")
  @NonNull
  public abstract String getQueryKey();

  /**
   * Whatever id JSON supplies here is replaced by the user's id in the builder's build().
   */
  @JsonProperty("id")
  public abstract long getId();

  public static AllPeoplePerson create(Cursor cursor) {
    return AutoValue_AllPeoplePerson.createFromCursor(cursor);
  }

  public static List<AllPeoplePerson> createList(Cursor cursor) {
    return AutoValue_AllPeoplePerson.createListFromCursor(cursor);
  }

  public static Builder builder() {
    return new $$AutoValue_AllPeoplePerson.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder implements ModelBuilder<AllPeoplePerson>, LongIdentifiable {

    @JsonProperty("user")
    public abstract Builder setUser(RelatedUser user);

    @JsonProperty("sort_key")
    public abstract Builder setSortKey(String sortKey);

    @JsonProperty("query_key")
    public abstract Builder setQueryKey(String queryKey);

    @Override
    public abstract Builder setId(long id);

    /**
     * Lets build() read the user before autoBuild(); build() calls getUser() with no null check,
     * so setUser must have been called before build().
     */
    abstract RelatedUser getUser();

    abstract AllPeoplePerson autoBuild();

    // The id is always taken from the related user
    @Override
    public AllPeoplePerson build() {
      setId(getUser().getId());
      return autoBuild();
    }
  }
}
