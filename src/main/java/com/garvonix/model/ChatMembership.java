/*
 * Holds one user's membership in a chat as a mutable object that Jackson fills directly from its
 * annotated fields. Memberships sort by sort key but are equal and hash by id alone, and each is
 * stored as a row pairing that id with its own JSON text.
 */
package com.garvonix.model;

import android.content.ContentValues;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.RemindTextUtils;

import java.io.Serializable;

public class ChatMembership implements ContentValuable, Serializable, Comparable<ChatMembership> {
    @JsonProperty("id")
    private long id;
    @JsonProperty("user")
    private RelatedUser user;
    @JsonProperty("state")
    private ChatMembershipState state;
    @JsonProperty("can_remove")
    private Boolean canBeRemoved;
    @JsonProperty("sort_key")
    private String sortKey;

    public ChatMembership() { }

    /**
     * Sets state to UNKNOWN and leaves id at its default of 0 and the removal flag and sort key
     * null.
     */
    public ChatMembership(@NonNull RelatedUser user) {
        setUser(user);
        setState(ChatMembershipState.UNKNOWN);
    }

    public RelatedUser getUser() {
        return user;
    }

    public void setUser(RelatedUser user) {
        this.user = user;
    }

    public ChatMembershipState getState() {
        return state;
    }

    public void setState(ChatMembershipState state) {
        this.state = state;
    }

    @JsonIgnore
    public boolean isActive() {
        // Only REMOVED and LEFT are inactive; PRESENT, UNSUBSCRIBED, UNKNOWN and a null state all
        // return true.
        return (state != ChatMembershipState.REMOVED) && (state != ChatMembershipState.LEFT);
    }

    @JsonProperty("can_remove")
    public Boolean getBoxedCanBeRemoved() {
        return canBeRemoved;
    }

    @JsonProperty("can_remove")
    public void setCanBeRemoved(Boolean canBeRemoved) {
        this.canBeRemoved = canBeRemoved;
    }

    @JsonIgnore
    public boolean canBeRemoved() {
        // Gives a primitive by handing the boxed field and false to CommonUtils.bFromB.
        return CommonUtils.bFromB(canBeRemoved, false);
    }

    @Override
    public int compareTo(@NonNull ChatMembership another) {
        // Each key goes through RemindTextUtils.nonnull, then String.compareTo orders by UTF-16
        // code, so "B" sorts before "a".
        String us = RemindTextUtils.nonnull(sortKey);
        String them = RemindTextUtils.nonnull(another.sortKey);
        return us.compareTo(them);
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other instanceof ChatMembership && ((ChatMembership) other).id == id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }

    @NonNull
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        // The whole object is stored as JSON next to its id, so fields added with @JsonProperty
        // are saved without a new column.
        cv.put("json_data", JsonUtils.stringFromObject(this));
        return cv;
    }
}
