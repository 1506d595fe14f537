/*
 * Turns a chat group id into a one-entry ContentValues row under the column "id".
 */
package com.garvonix.model;

import android.content.ContentValues;

final class AutoValue_Chat_GroupId extends $AutoValue_Chat_GroupId {

  AutoValue_Chat_GroupId(
      long id) {
    super(id);
  }

  @Override
  public ContentValues toContentValues() {
    ContentValues values = new ContentValues(1);
    values.put("id", getId());
    return values;
  }

}
