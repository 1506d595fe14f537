/*
 * Mutable membership that Jackson fills from the keys named on its fields, skipping unknown ones.
 * toContentValues then turns it into a table row. The boxed flags keep null when a key is absent,
 * and the primitive helpers fold that null to false. Role, group id and related user may also be
 * missing, and the row building guards each of them. The two nested AutoValue types hold the
 * permission blocks and are read through their own builders.
 */
package com.garvonix.models;

import android.content.ContentValues;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garvonix.core.ContentValuable;
import com.garvonix.jackson.ChatJsonMapper;

import java.io.Serializable;
import java.util.List;

/**
 * A person's membership of a class as the server sends it: their role in the class (owner or
 * subscriber), what the signed-in user may do with them, and their standing in the class's
 * organization. Missing flags read as false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassMembership implements ContentValuable, Serializable {
    /**
     * A primitive field, so a membership without an id keeps 0, and that 0 becomes the row's _id.
     */
    @JsonProperty("id")
    private long id;

    /**
     * Boxed, so an absent key leaves null, which the canBecomeOwner helper then folds to false.
     */
    @JsonProperty("can_become_owner")
    private Boolean canBecomeOwner;

    @JsonProperty("can_chat")
    private Boolean canChat;

    @JsonProperty("can_unsubscribe")
    private Boolean canUnsubscribe;

    @JsonProperty("role")
    @Nullable
    private Role role;

    @JsonProperty("tag")
    private String tag;

    @JsonProperty("query_key")
    private String queryKey;

    @JsonProperty("group_id")
    private Long groupId;

    @JsonProperty("user")
    private RelatedUser relatedUser;

    @JsonProperty("org_affiliation_view")
    private OrganizationAffiliation orgAffiliation;

    @JsonProperty("permissions")
    private Permission permissions;

    @JsonProperty("user_interaction_permissions")
    @Nullable
    private UserInteractionPermissions userInteractionPermissions;

    /**
     * JSON uses lower-case names, but toContentValues stores name(), so the table holds OWNER or
     * SUBSCRIBER.
     */
    public enum Role {
        @JsonProperty("owner") OWNER,
        @JsonProperty("subscriber") SUBSCRIBER
    }

    public long getId() {
        return id;
    }

    /**
     * Null when no affiliation came with the membership. Otherwise it returns whatever the
     * affiliation's getRoles gives.
     */
    @JsonIgnore
    @Nullable
    public List<UserRole> getUserRoles() {
        return orgAffiliation != null ? orgAffiliation.getRoles() : null;
    }

    @JsonIgnore
    public boolean canChat() {
        // The null check runs before unboxing, so a missing flag gives false rather than a
        // NullPointerException.
        return canChat != null && canChat;
    }

    /**
     * Null may be passed here, and canChat() will then read it as false.
     */
    public void setCanChat(Boolean canChat) {
        this.canChat = canChat;
    }

    @JsonIgnore
    public boolean canUnsubscribePrimitive() {
        // Applies the same rule: null counts as false.
        return canUnsubscribe != null && canUnsubscribe;
    }

    @JsonIgnore
    public boolean canBecomeOwner() {
        return canBecomeOwner != null && canBecomeOwner;
    }

    @Nullable
    public Role getRole() {
        return role;
    }

    public void setRole(@Nullable final Role role) {
        this.role = role;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public String getQueryKey() {
        return queryKey;
    }

    public RelatedUser getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(final RelatedUser relatedUser) {
        this.relatedUser = relatedUser;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(final Long groupId) {
        this.groupId = groupId;
    }

    public OrganizationAffiliation getAffiliation() {
        return orgAffiliation;
    }

    public void setAffiliation(final OrganizationAffiliation affiliation) {
        this.orgAffiliation = affiliation;
    }

    public Permission getPermissions() {
        return permissions;
    }

    public void setPermissions(final Permission permissions) {
        this.permissions = permissions;
    }

    @Nullable
    public UserInteractionPermissions getUserInteractionPermissions() {
        return userInteractionPermissions;
    }

    /**
     * The whole membership is kept as JSON beside the columns the lists query on.
     */
    @NonNull
    @Override
    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put("_id", getId());
        cv.put("query_key", queryKey);
        cv.put("potential_chat_member_json_data", ChatJsonMapper.stringFromObject(this));
        // A missing user writes an explicit null into this column rather than leaving the key out.
        cv.put("related_user_id", relatedUser != null ? relatedUser.getId() : null);
        cv.put("group_id", groupId);
        // Unlike the user and group columns, the role key is left out entirely when role is null.
        // An insert then takes the column's default, and an update keeps the stored value.
        if (role != null) {
            cv.put("role", role.name());
        }
        return cv;
    }

    @Override
    public String toString() {
        // Leaves out the flags, tag, query key and permissions. The user appears through its own
        // toString.
        return "ClassMembership{id=" + id + ", role=" + role + ", groupId=" + groupId + ", relatedUser=" + relatedUser + "}";
    }

    @JsonDeserialize(builder = AutoValue_ClassMembership_Permission.Builder.class)
    public abstract static class Permission implements Parcelable {

        public static Builder builder() {
            return new AutoValue_ClassMembership_Permission.Builder();
        }

        @JsonProperty("can_add_child")
        public abstract Boolean getCanAddChild();

        @JsonProperty("can_add_parent")
        public abstract Boolean getCanAddParent();

        @Nullable
        @JsonProperty("can_change_role")
        public abstract Boolean getCanChangeRole();

        public abstract Builder toBuilder();

        public abstract static class Builder implements ModelBuilder<Permission> {
            @JsonProperty("can_add_child")
            public abstract Builder setCanAddChild(Boolean canAddChild);

            @JsonProperty("can_add_parent")
            public abstract Builder setCanAddParent(Boolean canAddParent);

            @JsonProperty("can_change_role")
            public abstract Builder setCanChangeRole(@Nullable Boolean canChangeRole);

            @Override
            public abstract Permission build();
        }
    }

    /**
     * Holds a single primitive flag, so build() fails if that key is absent. A null or absent
     * block, by contrast, just leaves the membership's field null.
     */
    @JsonDeserialize(builder = AutoValue_ClassMembership_UserInteractionPermissions.Builder.class)
    public abstract static class UserInteractionPermissions implements Parcelable {

        public static Builder builder() {
            return new AutoValue_ClassMembership_UserInteractionPermissions.Builder();
        }

        @JsonProperty("can_update_preferred_language")
        public abstract boolean canUpdatePreferredLanguage();

        /**
         * Copies the flag into a builder, so a changed copy can be built.
         */
        public abstract Builder toBuilder();

        public abstract static class Builder implements ModelBuilder<UserInteractionPermissions> {
            @JsonProperty("can_update_preferred_language")
            public abstract Builder setCanUpdatePreferredLanguage(boolean canUpdatePreferredLanguage);

            @Override
            public abstract UserInteractionPermissions build();
        }
    }
}
