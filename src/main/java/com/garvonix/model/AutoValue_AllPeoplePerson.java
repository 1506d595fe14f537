/*
 * Concrete person row that adds database serialization to the values held by its superclass.
 * toContentValues writes id, sort key and query key as plain columns and hands the user to
 * RelatedUserColumnAdapter under the user key, which decides how it is stored.
 */
package com.garvonix.model;

import android.content.ContentValues;

import com.garvonix.database.columnadapters.RelatedUserColumnAdapter;

final class AutoValue_AllPeoplePerson extends $AutoValue_AllPeoplePerson {
  AutoValue_AllPeoplePerson(final long id, final java.lang.String sortKey, final java.lang.String queryKey, final com.garvonix.model.RelatedUser user) {
    super(id, sortKey, queryKey, user);
  }

  @Override public ContentValues toContentValues() {
    ContentValues cv = new ContentValues(4);
    RelatedUserColumnAdapter relatedUserColumnAdapter = new RelatedUserColumnAdapter();
    cv.put("_id", getId());
    cv.put("sort_key", getSortKey());
    cv.put("query_key", getQueryKey());
    relatedUserColumnAdapter.toContentValues(cv, "user", getUser());
    return cv;
  }
}
