/*
 * Holds a person entry as an immutable value of a numeric id, a sort key, a query key and a
 * related user. Each getter carries a JSON key, and the reference getters are marked @NonNull. The
 * constructor rejects a null sort key, query key or user, and equals and hashCode cover all four
 * values. The nested Builder collects values, lets an already-set user be read back, and its
 * autoBuild checks that all four are present before constructing AutoValue_AllPeoplePerson.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $$AutoValue_AllPeoplePerson extends AllPeoplePerson {

  /**
   * A primitive long stored without any check, so zero and negative ids are accepted.
   */
  private final long id;
  private final String sortKey;
  private final String queryKey;
  private final RelatedUser user;

  $$AutoValue_AllPeoplePerson(
      long id,
      String sortKey,
      String queryKey,
      RelatedUser user) {
    this.id = id;
    if (sortKey == null) {
      throw new NullPointerException("Null sortKey");
    }
    this.sortKey = sortKey;
    if (queryKey == null) {
      throw new NullPointerException("Null queryKey");
    }
    this.queryKey = queryKey;
    if (user == null) {
      throw new NullPointerException("Null user");
    }
    this.user = user;
  }

  @JsonProperty("id")
  @Override
  public long getId() {
    return id;
  }

  @JsonProperty("sort_key")
  @NonNull
  @Override
  public String getSortKey() {
    return sortKey;
  }

  @JsonProperty("query_key")
  @NonNull
  @Override
  public String getQueryKey() {
    return queryKey;
  }

  @JsonProperty("user")
  @NonNull
  @Override
  public RelatedUser getUser() {
    return user;
  }

  @Override
  public String toString() {
    return "AllPeoplePerson{"
        + "id=" + id
        + ", sortKey=" + sortKey
        + ", queryKey=" + queryKey
        + ", user=" + user
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AllPeoplePerson) {
      AllPeoplePerson that = (AllPeoplePerson) o;
      return this.id == that.getId()
          && this.sortKey.equals(that.getSortKey())
          && this.queryKey.equals(that.getQueryKey())
          && this.user.equals(that.getUser());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves, the same result
    // Long.hashCode gives. For id 0x100000002, the high half 1 XOR the low half 2 gives 3.
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= sortKey.hashCode();
    h$ *= 1000003;
    h$ ^= queryKey.hashCode();
    h$ *= 1000003;
    h$ ^= user.hashCode();
    return h$;
  }

  static final class Builder extends AllPeoplePerson.Builder {
    /**
     * Boxed so that null means setId was never called.
     */
    private Long id;
    private String sortKey;
    private String queryKey;
    private RelatedUser user;

    Builder() {
    }

    @Override
    public AllPeoplePerson.Builder setId(long id) {
      this.id = id;
      return this;
    }

    @Override
    public AllPeoplePerson.Builder setQueryKey(String queryKey) {
      if (queryKey == null) {
        throw new NullPointerException("Null queryKey");
      }
      this.queryKey = queryKey;
      return this;
    }

    @Override
    public AllPeoplePerson.Builder setSortKey(String sortKey) {
      if (sortKey == null) {
        throw new NullPointerException("Null sortKey");
      }
      this.sortKey = sortKey;
      return this;
    }

    @Override
    public AllPeoplePerson.Builder setUser(RelatedUser user) {
      if (user == null) {
        throw new NullPointerException("Null user");
      }
      this.user = user;
      return this;
    }

    /**
     * Returns the user set so far, so it can be read before autoBuild. Unlike a plain field read,
     * it throws IllegalStateException rather than returning null when no user has been set.
     */
    @Override
    public RelatedUser getUser() {
      if (user == null) {
        throw new IllegalStateException("Property \"user\" has not been set");
      }
      return user;
    }

    @Override
    public AllPeoplePerson autoBuild() {
      // Lists every unset property. For example, after only setId(0) and setUser, the message is
      // "Missing required properties: sortKey queryKey".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.sortKey == null) {
        missing += " sortKey";
      }
      if (this.queryKey == null) {
        missing += " queryKey";
      }
      if (this.user == null) {
        missing += " user";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AllPeoplePerson(
          this.id,
          this.sortKey,
          this.queryKey,
          this.user);
    }
  }
}
