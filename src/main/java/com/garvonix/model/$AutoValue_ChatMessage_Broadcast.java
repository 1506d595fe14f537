/*
 * Holds a broadcast's numeric id and its thread type as an immutable value with non-null
 * threadType. Equality and hashing use both fields, and equals accepts any ChatMessage.Broadcast
 * by reading its getters. The nested Builder collects the two properties in any order. build
 * throws if either was never set.
 */
package com.garvonix.model;

abstract class $AutoValue_ChatMessage_Broadcast extends ChatMessage.Broadcast {

  private final long id;
  private final ThreadType threadType;

  $AutoValue_ChatMessage_Broadcast(
      long id,
      ThreadType threadType) {
    this.id = id;
    // Rejects null at construction, so equals and hashCode can call threadType methods without
    // null checks.
    if (threadType == null) {
      throw new NullPointerException("Null threadType");
    }
    this.threadType = threadType;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public ThreadType getThreadType() {
    return threadType;
  }

  @Override
  public String toString() {
    return "Broadcast{"
        + "id=" + id
        + ", threadType=" + threadType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChatMessage.Broadcast) {
      ChatMessage.Broadcast that = (ChatMessage.Broadcast) o;
      // Primitive id compares with ==, and threadType with equals.
      return this.id == that.getId()
          && this.threadType.equals(that.getThreadType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked example: with id 5 the folded long is 5, so after the first step h$ is 1000003 ^ 5 =
    // 1000006, before threadType is mixed in.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) ((id >>> 32) ^ id);
    h$ *= 1000003;
    h$ ^= threadType.hashCode();
    return h$;
  }

  static final class Builder extends ChatMessage.Broadcast.Builder {
    /**
     * Boxed Long, so null marks an id never set, distinct from an id of 0.
     */
    private Long id;
    private ThreadType threadType;

    Builder() {
    }

    @Override
    public ChatMessage.Broadcast.Builder setId(long id) {
      this.id = id;
      return this;
    }

    @Override
    public ChatMessage.Broadcast.Builder setThreadType(ThreadType threadType) {
      if (threadType == null) {
        throw new NullPointerException("Null threadType");
      }
      this.threadType = threadType;
      return this;
    }

    @Override
    public ChatMessage.Broadcast build() {
      // Collects the name of every unset property. For example, with neither setter called, the
      // message ends in " id threadType".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.threadType == null) {
        missing += " threadType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ChatMessage_Broadcast(
          this.id,
          this.threadType);
    }
  }
}
