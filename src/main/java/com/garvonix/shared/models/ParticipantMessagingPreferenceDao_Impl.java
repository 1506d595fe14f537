/*
 * Implements the messaging-preference access interface over the Room database passed to the
 * constructor and kept in a field, and it declares no type converters.
 */
package com.garvonix.shared.models;

import androidx.room.RoomDatabase;

import java.lang.Class;
import java.util.Collections;
import java.util.List;

public final class ParticipantMessagingPreferenceDao_Impl implements ParticipantMessagingPreferenceDao {
  private final RoomDatabase __db;

  public ParticipantMessagingPreferenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
