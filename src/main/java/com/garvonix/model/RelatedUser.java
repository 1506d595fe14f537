package com.garvonix.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A person related to the signed-in user (a class member, a parent, a chat partner) as the server
 * sends it. The flags are null when the server left them out; the *Primitive getters read a
 * missing flag as false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelatedUser implements Serializable {

    @JsonProperty("id")
    @Nullable
    private Long id;
    @JsonProperty("uuid")
    @Nullable
    private String uuid;
    @JsonProperty("name")
    @Nullable
    private String name;
    @JsonProperty("short_name")
    @Nullable
    private String shortName;
    @JsonProperty("first_name")
    @Nullable
    private String firstName;
    @JsonProperty("last_name")
    @Nullable
    private String lastName;
    @JsonProperty("initials")
    @Nullable
    private String initials;
    @JsonProperty("color")
    @Nullable
    private String color;
    @JsonProperty("note")
    @Nullable
    private String note;
    @JsonProperty("potential_chat_member_state")
    @Nullable
    private PotentialChatMemberState potentialChatMemberState;
    @JsonProperty("blocked")
    private boolean blocked;
    @JsonProperty("can_be_copied_to_class")
    @Nullable
    private Boolean canBeCopiedToClass;

    public RelatedUser() {
    }

    @Nullable
    public Long getId() {
        return id;
    }

    public void setId(@Nullable Long id) {
        this.id = id;
    }

    @Nullable
    public String getUuid() {
        return uuid;
    }

    public void setUuid(@Nullable String uuid) {
        this.uuid = uuid;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    /**
     * The short form of the name the server gives (null when it gave none).
     */
    @Nullable
    public String getShortName() {
        return shortName;
    }

    @Nullable
    public String getFirstName() {
        return firstName;
    }

    @Nullable
    public String getLastName() {
        return lastName;
    }

    @Nullable
    public String getInitials() {
        return initials;
    }

    public void setInitials(@Nullable String initials) {
        this.initials = initials;
    }

    @Nullable
    public String getColor() {
        return color;
    }

    public void setColor(@Nullable String color) {
        this.color = color;
    }

    @Nullable
    public String getNote() {
        return note;
    }

    public void setNote(@Nullable String note) {
        this.note = note;
    }

    @Nullable
    public PotentialChatMemberState getPotentialChatMemberState() {
        return potentialChatMemberState;
    }

    public void setPotentialChatMemberState(@Nullable PotentialChatMemberState potentialChatMemberState) {
        this.potentialChatMemberState = potentialChatMemberState;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    @JsonIgnore
    public boolean canBeCopiedToClassPrimitive() {
        return canBeCopiedToClass != null && canBeCopiedToClass;
    }

    /**
     * A related user holding what the summary knows of the person.
     */
    @NonNull
    public static RelatedUser fromSummary(@NonNull RelatedUserSummary summary) {
        RelatedUser user = new RelatedUser();
        user.setId(summary.getId());
        user.setName(summary.getName());
        user.setInitials(summary.getInitials());
        user.setColor(summary.getColor());
        return user;
    }

    /**
     * As {@link #fromSummary(RelatedUserSummary)}; canChat marks the person as one a chat may be
     * started with (state OK) where the caller already knows so.
     */
    @NonNull
    public static RelatedUser fromSummary(@NonNull RelatedUserSummary summary, boolean canChat) {
        RelatedUser user = fromSummary(summary);
        if (canChat) {
            user.setPotentialChatMemberState(PotentialChatMemberState.OK);
        }
        return user;
    }

    /**
     * Two related users are the same person when id and uuid match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelatedUser)) {
            return false;
        }
        RelatedUser that = (RelatedUser) o;
        return Objects.equals(id, that.id) && Objects.equals(uuid, that.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, uuid);
    }

    @Override
    public String toString() {
        return "RelatedUser{id=" + id + ", uuid=" + uuid + ", name=" + name + "}";
    }
}
