/*
 * Stores an office-hours owner's id and name as a ContentValues row under the columns "id" and
 * "name".
 */
package com.garvonix.model;

import android.content.ContentValues;

final class AutoValue_Chat_OfficeHoursOwner extends $AutoValue_Chat_OfficeHoursOwner {

  AutoValue_Chat_OfficeHoursOwner(
      long id,
      String name) {
    super(id, name);
  }

  @Override
  public ContentValues toContentValues() {
    ContentValues values = new ContentValues(2);
    values.put("id", getId());
    values.put("name", getName());
    return values;
  }

}
