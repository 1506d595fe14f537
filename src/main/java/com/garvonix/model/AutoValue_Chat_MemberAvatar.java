/*
 * Stores a chat member's avatar color and initials as a two-column ContentValues row, keyed
 * "color" and "initials".
 */
package com.garvonix.model;

import android.content.ContentValues;

final class AutoValue_Chat_MemberAvatar extends $AutoValue_Chat_MemberAvatar {

  AutoValue_Chat_MemberAvatar(
      String color,
      String initials) {
    super(color, initials);
  }

  @Override
  public ContentValues toContentValues() {
    ContentValues values = new ContentValues(2);
    values.put("color", getColor());
    values.put("initials", getInitials());
    return values;
  }

}
