/*
 * Immutable holder of four boolean flags: firstInStack, lastInStack, lastMessage and
 * timebarNeeded. Instances come only from the nested Builder, whose build checks that every flag
 * was set and then calls the private constructor. Equality and hashing cover all four flags, so
 * two instances with the same flags are interchangeable.
 */
package com.garvonix.ui.recyclerviews.wrappers;

final class AutoValue_ChatMessagePositionInfo extends ChatMessagePositionInfo {
  private final boolean firstInStack;

  private final boolean lastInStack;

  private final boolean lastMessage;

  private final boolean timebarNeeded;

  private AutoValue_ChatMessagePositionInfo(
      boolean firstInStack,
      boolean lastInStack,
      boolean lastMessage,
      boolean timebarNeeded) {
    this.firstInStack = firstInStack;
    this.lastInStack = lastInStack;
    this.lastMessage = lastMessage;
    this.timebarNeeded = timebarNeeded;
  }

  @Override
  public boolean isFirstInStack() {
    return firstInStack;
  }

  @Override
  public boolean isLastInStack() {
    return lastInStack;
  }

  @Override
  public boolean isLastMessage() {
    return lastMessage;
  }

  @Override
  public boolean isTimebarNeeded() {
    return timebarNeeded;
  }

  @Override
  public String toString() {
    return "ChatMessagePositionInfo{"
        + "firstInStack=" + firstInStack + ", "
        + "lastInStack=" + lastInStack + ", "
        + "lastMessage=" + lastMessage + ", "
        + "timebarNeeded=" + timebarNeeded
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the ChatMessagePositionInfo getters rather than fields, so any other
    // subclass instance with the same four flag values also counts as equal.
    if (o instanceof ChatMessagePositionInfo) {
      ChatMessagePositionInfo that = (ChatMessagePositionInfo) o;
      return (this.firstInStack == that.isFirstInStack())
           && (this.lastInStack == that.isLastInStack())
           && (this.lastMessage == that.isLastMessage())
           && (this.timebarNeeded == that.isTimebarNeeded());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in 1231 for true or 1237 for false, the values
    // Boolean.hashCode gives. The hash therefore depends on both the order and the values of the
    // flags, and it stays consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (firstInStack) ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (lastInStack) ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (lastMessage) ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (timebarNeeded) ? 1231 : 1237;
    return h$;
  }

  public static final class Builder extends ChatMessagePositionInfo.Builder {
    /**
     * Boxed Boolean fields let null mean not yet set, which build uses to detect missing flags; a
     * flag set to false is still non-null.
     */
    private Boolean firstInStack;

    private Boolean lastInStack;

    private Boolean lastMessage;

    private Boolean timebarNeeded;

    @Override
    public ChatMessagePositionInfo.Builder setFirstInStack(boolean firstInStack) {
      this.firstInStack = firstInStack;
      return this;
    }

    @Override
    public ChatMessagePositionInfo.Builder setLastInStack(boolean lastInStack) {
      this.lastInStack = lastInStack;
      return this;
    }

    @Override
    public ChatMessagePositionInfo.Builder setLastMessage(boolean lastMessage) {
      this.lastMessage = lastMessage;
      return this;
    }

    @Override
    public ChatMessagePositionInfo.Builder setTimebarNeeded(boolean timebarNeeded) {
      this.timebarNeeded = timebarNeeded;
      return this;
    }

    @Override
    public ChatMessagePositionInfo build() {
      // Every missing name is collected before throwing. For example, setting only firstInStack
      // and lastMessage throws "Missing required properties: lastInStack timebarNeeded".
      if (this.firstInStack == null
          || this.lastInStack == null
          || this.lastMessage == null
          || this.timebarNeeded == null) {
        StringBuilder missing = new StringBuilder();
        if (this.firstInStack == null) {
          missing.append(" firstInStack");
        }
        if (this.lastInStack == null) {
          missing.append(" lastInStack");
        }
        if (this.lastMessage == null) {
          missing.append(" lastMessage");
        }
        if (this.timebarNeeded == null) {
          missing.append(" timebarNeeded");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxes the four Booleans, all known to be non-null here. The builder keeps its values, so
      // build can be called again to get another equal instance.
      return new AutoValue_ChatMessagePositionInfo(
          this.firstInStack,
          this.lastInStack,
          this.lastMessage,
          this.timebarNeeded);
    }
  }

}
