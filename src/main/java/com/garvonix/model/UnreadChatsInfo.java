/*
 * Holds two nullable counts, of unread chats and of unread messages, so Android can pass them
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, chats then messages, because a Parcel is read back in sequence.
 * CREATOR is what the platform calls to rebuild an instance or an array.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvonix.utils.ParcelableUtils;

public class UnreadChatsInfo implements Parcelable {
    private Long chats;
    private Long messages;

    public UnreadChatsInfo() {
    }

    public UnreadChatsInfo(Parcel in) {
        this.chats = ParcelableUtils.readLong(in);
        this.messages = ParcelableUtils.readLong(in);
    }

    public Long getChats() {
        return chats;
    }

    public void setChats(Long chats) {
        this.chats = chats;
    }

    public Long getMessages() {
        return messages;
    }

    public void setMessages(Long messages) {
        this.messages = messages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.write(dest, chats);
        ParcelableUtils.write(dest, messages);
    }

    public static final Parcelable.Creator<UnreadChatsInfo> CREATOR = new Parcelable.Creator<UnreadChatsInfo>() {
        public UnreadChatsInfo createFromParcel(Parcel in) {
            return new UnreadChatsInfo(in);
        }

        public UnreadChatsInfo[] newArray(int size) {
            return new UnreadChatsInfo[size];
        }
    };
}
