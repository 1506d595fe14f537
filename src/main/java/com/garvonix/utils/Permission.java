package com.garvonix.utils;

/**
 * All granted permissions and their default values should be kept in sync with server.
 * (The user permissions of com.garvonix.model.Permission, checked through PermissionUtils.)
 */
public enum Permission {
  COMPOSE_GROUP_CHAT("can_compose_group_chat", false),
  COMPOSE_ANNOUNCEMENT("can_compose_announcements", false),
  COMPOSE_ACTIVITY("can_create_activity", false),
  CREATE_GROUP("can_create_group", false),
  COLLECT_MONEY("can_collect_money", false),
  ADD_PARENT("can_add_parent", false),
  ADD_CHILD("can_add_child", false),
  RAGE("rage", false, true);

  public final String key;
  public final boolean defaultValue;
  public final boolean forceDeveloperBuilds;

  Permission(String key, boolean defaultValue) {
    this(key, defaultValue, false);
  }

  Permission(String key, boolean defaultValue, boolean forceDeveloperBuilds) {
    this.key = key;
    this.defaultValue = defaultValue;
    this.forceDeveloperBuilds = forceDeveloperBuilds;
  }

  public boolean isGranted() {
    return PermissionUtils.isGranted(this);
  }
}
