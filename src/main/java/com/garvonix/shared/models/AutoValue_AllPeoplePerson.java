/*
 * Concrete AutoValue subclass that passes its four values to the generated parent and flattens
 * them into ContentValues whose keys match the all_people columns.
 */
package com.garvonix.shared.models;

import android.content.ContentValues;

import com.garvonix.columnadapters.RelatedUserColumnAdapter;
import com.garvonix.models.RelatedUser;

@SuppressWarnings({"ConstantConditions", "CheckReturnValue"})
final class AutoValue_AllPeoplePerson extends $AutoValue_AllPeoplePerson {

  AutoValue_AllPeoplePerson(
      long id,
      String queryKey,
      String sortKey,
      RelatedUser user) {
    super(id, queryKey, sortKey, user);
  }

  @Override
  public ContentValues toContentValues() {
    ContentValues values = new ContentValues(4);
    RelatedUserColumnAdapter adapter = new RelatedUserColumnAdapter();

    values.put("_id", getId());
    values.put("sort_key", getSortKey());
    values.put("query_key", getQueryKey());
    // The user is not a plain column type, so the column adapter writes it under "user".
    adapter.toContentValues(values, "user", getUser());

    return values;
  }
}
