/*
 * Kinds of unread stream; CHAT is its only constant.
 */
package com.garvonix.shared.models;

public enum UnreadStream {
  CHAT
}
