package com.garvonix.ui.recyclerviews.wrappers;

import com.google.auto.value.AutoValue;

/**
 * Where a chat message sits among its neighbours: first or last of a stack of messages from one
 * sender, the last message of the chat, and whether a time bar goes before it.
 */
@AutoValue
public abstract class ChatMessagePositionInfo {

    public abstract boolean isFirstInStack();

    public abstract boolean isLastInStack();

    public abstract boolean isLastMessage();

    public abstract boolean isTimebarNeeded();

    public static Builder builder() {
        return new AutoValue_ChatMessagePositionInfo.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setFirstInStack(boolean firstInStack);

        public abstract Builder setLastInStack(boolean lastInStack);

        public abstract Builder setLastMessage(boolean lastMessage);

        public abstract Builder setTimebarNeeded(boolean timebarNeeded);

        public abstract ChatMessagePositionInfo build();
    }
}
