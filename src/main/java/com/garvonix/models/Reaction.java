/*
 * Holds one kind of reaction on a message: its name, how many people gave it, whether has_reacted
 * is set and who reacted. Jackson reads it through the Builder named in @JsonDeserialize.
 * toBuilder() lets a changed copy be built, for example with count and has_reacted changed
 * together.
 */
package com.garvonix.models;

import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.List;

@JsonDeserialize(builder = AutoValue_Reaction.Builder.class)
public abstract class Reaction implements Parcelable {

  public static Builder builder() {
    return new AutoValue_Reaction.Builder();
  }

  @JsonProperty("name")
  public abstract String getName();

  @JsonProperty("has_reacted")
  public abstract boolean getHasReacted();

  /**
   * count is stored separately from users, and nothing here ties the two, so count need not equal
   * the size of the users list.
   */
  @JsonProperty("count")
  public abstract int getCount();

  @JsonProperty("users")
  public abstract List<ReactionUser> getUsers();

  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<Reaction> {
    @JsonProperty("name")
    public abstract Builder setName(String name);

    @JsonProperty("has_reacted")
    public abstract Builder setHasReacted(boolean hasReacted);

    @JsonProperty("count")
    public abstract Builder setCount(int count);

    @JsonProperty("users")
    public abstract Builder setUsers(List<ReactionUser> users);

    @Override
    public abstract Reaction build();
  }
}
