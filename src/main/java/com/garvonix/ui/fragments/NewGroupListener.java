/*
 * Callbacks for starting a subscription or a group, and for reporting a newly created group's id.
 */
package com.garvonix.ui.fragments;

public interface NewGroupListener {
  void onNewSubscriptionClick();
  void onNewGroupCreated(long classId);
  void onNewGroupClick(boolean anotherTeacher);
}
