/*
 * Immutable person value made of a related user, a sort key, a query key and a numeric id; none of
 * the references may be null. Equality and hashing cover all four fields, so instances with equal
 * values are interchangeable in sets and maps. The nested builder gathers the same fields one
 * setter at a time. autoBuild then hands them to the concrete AutoValue_AllPeoplePerson subclass,
 * failing if any field was never set.
 */
package com.garvonix.shared.models;

import com.garvonix.models.RelatedUser;

abstract class $$AutoValue_AllPeoplePerson extends AllPeoplePerson {

  private final RelatedUser user;
  private final String sortKey;
  private final String queryKey;
  private final long id;

  $$AutoValue_AllPeoplePerson(
      RelatedUser user,
      String sortKey,
      String queryKey,
      long id) {
    // Each reference field is null-checked here, so the getters, equals and hashCode can
    // dereference it without checks; id is a primitive and needs none.
    if (user == null) {
      throw new NullPointerException("Null user");
    }
    this.user = user;
    if (sortKey == null) {
      throw new NullPointerException("Null sortKey");
    }
    this.sortKey = sortKey;
    if (queryKey == null) {
      throw new NullPointerException("Null queryKey");
    }
    this.queryKey = queryKey;
    this.id = id;
  }

  @Override
  public RelatedUser getUser() {
    return user;
  }

  @Override
  public String getSortKey() {
    return sortKey;
  }

  @Override
  public String getQueryKey() {
    return queryKey;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public String toString() {
    return "AllPeoplePerson{"
        + "user=" + user
        + ", sortKey=" + sortKey
        + ", queryKey=" + queryKey
        + ", id=" + id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any AllPeoplePerson through its getters, not only this class, so another
    // subclass holding the same values compares equal.
    if (o instanceof AllPeoplePerson) {
      AllPeoplePerson that = (AllPeoplePerson) o;
      return (this.user.equals(that.getUser()))
          && (this.sortKey.equals(that.getSortKey()))
          && (this.queryKey.equals(that.getQueryKey()))
          && (this.id == that.getId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying the running value by 1000003 and then XORing in the
    // field's hash, so the order of the fields changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= user.hashCode();
    h$ *= 1000003;
    h$ ^= sortKey.hashCode();
    h$ *= 1000003;
    h$ ^= queryKey.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves; for example id
    // 4294967297 (high half 1, low half 1) hashes to 0, while id 5 hashes to 5.
    h$ ^= (int) ((id >>> 32) ^ id);
    return h$;
  }

  static class Builder extends AllPeoplePerson.Builder {
    private RelatedUser user;
    private String sortKey;
    private String queryKey;
    /**
     * Boxed so that autoBuild can tell an id that was never set (null) from an id of 0.
     */
    private Long id;
    Builder() {
    }
    @Override
    public AllPeoplePerson.Builder setUser(RelatedUser user) {
      if (user == null) {
        throw new NullPointerException("Null user");
      }
      this.user = user;
      return this;
    }
    @Override
    RelatedUser getUser() {
      if (user == null) {
        throw new IllegalStateException("Property \"user\" has not been set");
      }
      return user;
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
    public AllPeoplePerson.Builder setQueryKey(String queryKey) {
      if (queryKey == null) {
        throw new NullPointerException("Null queryKey");
      }
      this.queryKey = queryKey;
      return this;
    }
    @Override
    public AllPeoplePerson.Builder setId(long id) {
      this.id = id;
      return this;
    }
    @Override
    AllPeoplePerson autoBuild() {
      // The names of all unset properties are collected so one exception lists them together, e.g.
      // " sortKey id" when only user and queryKey were set.
      String missing = "";
      if (this.user == null) {
        missing += " user";
      }
      if (this.sortKey == null) {
        missing += " sortKey";
      }
      if (this.queryKey == null) {
        missing += " queryKey";
      }
      if (this.id == null) {
        missing += " id";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The arguments go in the order id, queryKey, sortKey, user, which is the order the
      // $AutoValue_AllPeoplePerson constructor takes before it reorders them for the field
      // constructor.
      return new AutoValue_AllPeoplePerson(
          this.id,
          this.queryKey,
          this.sortKey,
          this.user);
    }
  }
}
