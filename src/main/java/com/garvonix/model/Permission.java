/*
 * Lists feature permissions, each with a preference key and a default value. isGranted reads the
 * stored boolean from user preferences and falls back to the default when the key is absent. A
 * permission flagged forceDeveloperBuilds is also granted on any developer build, whatever is
 * stored.
 */
package com.garvonix.model;

import com.garvonix.TeacherApp;
import com.garvonix.utils.SharedPrefUtils;

/**
 * All granted permissions and their default values should be kept in sync with server.
 */
public enum Permission {
  COMPOSE_GROUP_CHAT("can_compose_group_chat", false),
  COMPOSE_ANNOUNCEMENT("can_compose_announcements", false),
  COMPOSE_ACTIVITY("can_create_activity", false),
  CREATE_GROUP("can_create_group", false),
  COLLECT_MONEY("can_collect_money", false),
  ADD_PARENT("can_add_parent", false),
  ADD_CHILD("can_add_child", false),
  /**
   * This is the only constant built with the three-argument constructor, so it is granted on
   * developer builds even when the stored value is false.
   */
  RAGE("rage", false, true);

  public final String key;
  public final boolean defaultValue;
  public final boolean forceDeveloperBuilds;

  Permission(String key, boolean defaultValue) {
    this.key = key;
    this.defaultValue = defaultValue;
    this.forceDeveloperBuilds = false;
  }

  Permission(String key, boolean defaultValue, boolean forceDeveloperBuilds) {
    this.key = key;
    this.defaultValue = defaultValue;
    this.forceDeveloperBuilds = forceDeveloperBuilds;
  }

  public boolean isGranted() {
    return SharedPrefUtils.USER_PREFS.getBoolean(key, defaultValue) ||
        (forceDeveloperBuilds && TeacherApp.getInstance().isDeveloperBuild());
  }
}
