/*
 * Database form of a quick action. toContentValues maps the five properties onto column names for
 * a row. The map-valued data goes through QuickActionColumnAdapter into the "action_data" column.
 */
package com.garvonix.model;

import android.content.ContentValues;

import com.garvonix.database.columnadapters.QuickActionColumnAdapter;

import java.util.Map;

final class AutoValue_QuickAction extends $AutoValue_QuickAction {

  AutoValue_QuickAction(
      String uuid,
      Long groupId,
      Integer index,
      String uid,
      Map<String, Object> data) {
    super(uuid, groupId, index, uid, data);
  }

  @Override
  public ContentValues toContentValues() {
    // Sized for the five columns written below.
    ContentValues values = new ContentValues(5);
    QuickActionColumnAdapter quickActionColumnAdapter = new QuickActionColumnAdapter();

    values.put("_id", getUuid());
    values.put("group_id", getGroupId());
    values.put("action_index", getIndex());
    values.put("action_uid", getUid());
    // ContentValues has no overload that takes a map, so the adapter decides how the map is stored
    // in this column.
    quickActionColumnAdapter.toContentValues(values, "action_data", getData());
    return values;
  }

}
