/*
 * Group membership record for one user, filled by Jackson from JSON and saved to a local table.
 * toContentValues writes the whole object as JSON into potential_chat_member_json_data, plus a few
 * plain columns (_id, query_key, related_user_id, group_id, role). PARSER rebuilds a membership
 * from that JSON column alone. Nullable Boolean flags are kept raw for serialization and exposed
 * as primitives to callers. Sorts supplies comparators that first group members by tag, then order
 * them by join date or by name.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.R;
import com.garvonix.database.parsers.CursorParser;
import com.garvonix.models.ModelBuilder;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.ResUtil;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ClassMembership extends Result implements ContentValuable, Serializable {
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

    // Written to its own query_key column by toContentValues; with no accessor in this class, it
    // is filled only from JSON.
    @JsonProperty("query_key")
    private String queryKey;

    @JsonProperty("group_id")
    private Long groupId;

    @JsonProperty("user")
    private RelatedUser relatedUser;

    @JsonProperty("org_affiliation_view")
    private OrganizationAffiliation orgAffiliation;

    @JsonProperty("permissions")
    @NonNull
    private Permission permissions;

    // Reads only the JSON column and ignores the plain columns that toContentValues writes beside
    // it, so the JSON text must hold every field the caller needs.
    public static @NonNull
    final CursorParser<ClassMembership> PARSER = new CursorParser<ClassMembership>() {
        @Override
        public ClassMembership from(Cursor cursor) {
            return JsonUtils.objectFromString(cursor.getString(cursor.getColumnIndex("potential_chat_member_json_data")), ClassMembership.class);
        }
    };

    // JSON uses the lowercase strings owner and subscriber, while toContentValues stores the
    // constant name (OWNER or SUBSCRIBER) in the role column.
    public enum Role {
        @JsonProperty("owner") OWNER,
        @JsonProperty("subscriber") SUBSCRIBER
    }

    /**
     * @return the roles of the organization affiliation, or null if there is no affiliation
     */
    @JsonIgnore
    public List<UserRole> getUserRoles() {
        return orgAffiliation != null ? orgAffiliation.getRoles() : null;
    }

    // Serialized accessor that returns the raw flag, which may be null; canChat() below is
    // @JsonIgnore, so only this value reaches JSON.
    @JsonProperty("can_chat")
    public Boolean canChatBoxed() {
        return canChat;
    }

    // Primitive view for callers: passes the possibly null flag to CommonUtils.bFromB with false
    // as the second argument, as the two methods below also do.
    @JsonIgnore
    public boolean canChat() {
        return CommonUtils.bFromB(canChat, false);
    }

    @JsonIgnore
    public boolean canUnsubscribePrimitive() {
        return CommonUtils.bFromB(canUnsubscribe, false);
    }

    @JsonIgnore
    public boolean canBecomeOwner() {
        return CommonUtils.bFromB(canBecomeOwner, false);
    }

    @JsonProperty("can_become_owner")
    public Boolean rawGetCanBecomeOwner() {
        return canBecomeOwner;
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

    public void setCanChat(Boolean canChat) {
        this.canChat = canChat;
    }

    @NonNull
    @Override
    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put("_id", getId());
        cv.put("query_key", queryKey);
        // The full object, including permissions and all flags, goes in as JSON; PARSER reads it
        // back from this same column.
        cv.put("potential_chat_member_json_data", JsonUtils.stringFromObject(this));
        // relatedUser must be set before saving, because its id is read unconditionally and a null
        // relatedUser throws NullPointerException.
        cv.put("related_user_id", relatedUser.getId());
        cv.put("group_id", groupId);
        // When role is null, the role column is left out of the values rather than written as
        // null.
        if (role != null) {
            cv.put("role", role.name());
        }
        return cv;
    }

    @Override
    public String toString() {
        // groupId is formatted with %d; a null groupId prints as null, as Formatter does for null
        // arguments.
        return String.format("ClassMembership{canBecomeOwner=%s, canChat=%s, canUnsubscribe=%s, role=%s, tag='%s', "
                        + "queryKey='%s', groupId=%d, relatedUser=%s, orgAffiliation=%s}",
                canBecomeOwner, canChat, canUnsubscribe, role, tag, queryKey, groupId, relatedUser, orgAffiliation);
    }

    public Permission getPermissions() {
        return permissions;
    }

    public void setPermissions(final Permission permissions) {
        this.permissions = permissions;
    }

    // Immutable permission pair that Jackson builds through the AutoValue builder. Both flags are
    // required: AutoValue's build() throws when a property without @Nullable was never set, so
    // JSON missing can_add_child or can_add_parent fails to deserialize.
    @AutoValue
    @JsonDeserialize(builder = AutoValue_ClassMembership_Permission.Builder.class)
    public abstract static class Permission implements Serializable {

        @JsonProperty("can_add_child")
        @NonNull
        public abstract Boolean getCanAddChild();

        @JsonProperty("can_add_parent")
        @NonNull
        public abstract Boolean getCanAddParent();

        public static Builder builder() {
            return new AutoValue_ClassMembership_Permission.Builder();
        }


        @AutoValue.Builder
        public abstract static class Builder implements ModelBuilder<Permission> {
            @Override
            public abstract Permission build();

            @JsonProperty("can_add_child")
            public abstract Builder setCanAddChild(Boolean canAddChild);

            @JsonProperty("can_add_parent")
            public abstract Builder setCanAddParent(Boolean cannAddParent);
        }
    }

    // Each constant pairs a comparator with a display title. Titles are resolved through ResUtil
    // once, when the enum is first initialized, and are held in final fields, so they do not
    // follow later resource changes.
    public enum Sorts {
        DATE(new Comparator<ClassMembership>() {
            @Override
            public int compare(final ClassMembership lhs, final ClassMembership rhs) {
                int retVal = getTagSort(lhs, rhs);
                if (retVal == 0) {
                    // Within the same tag, members are ordered ascending by getCreatedAt's
                    // compareTo.
                    retVal = lhs.getCreatedAt().compareTo(rhs.getCreatedAt());
                }
                return retVal;
            }
        }, ResUtil.getString(R.string.date_joined)),
        FIRST_NAME(new Comparator<ClassMembership>() {
            @Override
            public int compare(final ClassMembership lhs, final ClassMembership rhs) {
                int tagSort = getTagSort(lhs, rhs);
                if (tagSort == 0) {
                    final RelatedUser lu = lhs.getRelatedUser();
                    final RelatedUser ru = rhs.getRelatedUser();
                    // The first-name key is the first name if set, otherwise the full name; if the
                    // full name does not start with that value, the full name is used instead. For
                    // example, first name Ana with name Ana Ruiz sorts by Ana, but first name
                    // Annie with name Ana Ruiz sorts by Ana Ruiz. getName must be non-null here.
                    final String lf = lu.getFirstName() != null ? lu.getFirstName() : lu.getName();
                    final String rf = ru.getFirstName() != null ? ru.getFirstName() : ru.getName();
                    final CharSequence lffallback = lu.getName().startsWith(lf) ? lf : lu.getName();
                    final CharSequence rffallback = ru.getName().startsWith(rf) ? rf : ru.getName();
                    tagSort = lffallback.toString().compareToIgnoreCase(rffallback.toString());
                    // Equal first-name keys fall back to the last name, or to the full name when
                    // no last name is set, compared without regard to case.
                    if (tagSort == 0) {
                        final String ll = lu.getLastName() != null ? lu.getLastName() : lu.getName();
                        final String rl = ru.getLastName() != null ? ru.getLastName() : ru.getName();
                        tagSort = ll.compareToIgnoreCase(rl);
                    }
                }
                return tagSort;
            }
        }, ResUtil.getString(R.string.first_last)),
        LAST_NAME(new Comparator<ClassMembership>() {
            @Override
            public int compare(final ClassMembership lhs, final ClassMembership rhs) {
                int tagSort = getTagSort(lhs, rhs);
                if (tagSort == 0) {
                    final RelatedUser lu = lhs.getRelatedUser();
                    final RelatedUser ru = rhs.getRelatedUser();
                    // Mirror of FIRST_NAME: the key is the last name if set, otherwise the full
                    // name, and the full name replaces it unless the full name ends with it. For
                    // example, last name Ruiz with name Ana Ruiz sorts by Ruiz. Ties are then
                    // broken by first name.
                    final String ll = lu.getLastName() != null ? lu.getLastName() : lu.getName();
                    final String rl = ru.getLastName() != null ? ru.getLastName() : ru.getName();
                    final CharSequence llfallback = lu.getName().endsWith(ll) ? ll : lu.getName();
                    final CharSequence rlfallback = ru.getName().endsWith(rl) ? rl : ru.getName();
                    tagSort = llfallback.toString().compareToIgnoreCase(rlfallback.toString());
                    if (tagSort == 0) {
                        final String lf = lu.getFirstName() != null ? lu.getFirstName() : lu.getName();
                        final String rf = ru.getFirstName() != null ? ru.getFirstName() : ru.getName();
                        tagSort = lf.compareToIgnoreCase(rf);
                    }
                }
                return tagSort;
            }
        }, ResUtil.getString(R.string.last_first));

        public final Comparator<ClassMembership> comparator;

        public final String title;

        Sorts(final Comparator<ClassMembership> comparator, final String title) {
            this.comparator = comparator;
            this.title = title;
        }

        /**
         * Null and empty tags both become the empty string, which compares lowest; negating the
         * result sorts tags in descending order, for example tag b, then tag a, then no tag. Tags
         * equal apart from case give 0, so the caller's secondary key decides.
         */
        private static int getTagSort(final ClassMembership lhs, final ClassMembership rhs) {
            final String ltag = !TextUtils.isEmpty(lhs.getTag()) ? lhs.getTag() : "";
            final String rtag = !TextUtils.isEmpty(rhs.getTag()) ? rhs.getTag() : "";
            return ltag.compareToIgnoreCase(rtag) * -1; // reversed so tagged members come before untagged ones
        }
    }
}
