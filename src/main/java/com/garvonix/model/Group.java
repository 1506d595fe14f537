/*
 * Models a class group both as received from the server and as stored locally. Jackson binds the
 * snake_case JSON keys onto the fields. toContentValues flattens a few columns, plus the whole
 * object as JSON, into a database row. getGraphQLFields lists the same keys for the query that
 * fetches a group. Derived readers turn nullable server flags into booleans. The can-methods
 * prefer the server's permissions block over the owned type. Nested AutoValue types cover
 * subscription contacts, organization, role counts, message previews and permissions, and Jackson
 * builds each through its builder.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;
import com.garvonix.network.graphql.GraphQLField;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.Crash;
import com.garvonix.utils.EmojiMapUtil;
import com.garvonix.utils.JsonUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so every non-static field goes through Java serialization, including
 * the cached formattedClassName.
 */
public class Group implements ContentValuable, Serializable
{
    private Long id;

    @JsonProperty("uuid")
    private String uuid;

    @JsonProperty("class_name")
    private String className;

    /**
     * Stored in the class_code column by toContentValues and compared by isTeamRemind.
     */
    @JsonProperty("name")
    protected String name;

    @JsonProperty("type")
    private String type;

    /**
     * Nullable; hasMessages treats null as no messages.
     */
    @JsonProperty("messages_count")
    private Integer messagesCount;

    @JsonProperty("join_url")
    private String joinUrl;

    @JsonProperty("group_avatar_id")
    private Long groupAvatarId;

    @JsonProperty("group_avatar")
    @Nullable
    private AvatarInfo groupAvatar;

    /**
     * When non-null, canAddPeople also consults a feature flag; toContentValues stores it under
     * the same key as a column.
     */
    @JsonProperty("staff_class_org_id")
    @Nullable
    private Long classOrgId;


    @JsonProperty("subscribe")
    private SubscribeInfo subscribeInfo;

    /**
     * NON_DEFAULT drops the key from serialized JSON when the count is 0, so json_data for an
     * empty group omits memberships_count and it reads back as 0.
     */
    @JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("memberships_count")
    private int membershipsCount;

    @JsonProperty("organization")
    private OrganizationSummary organization;

    @JsonProperty("can_relinquish_ownership")
    private Boolean canRelinquishOwnership;

    /**
     * Null means the server sent nothing; hasChildren() then answers true, but equals, hashCode
     * and toContentValues use the raw value, so null and false differ there.
     */
    @JsonProperty("has_children")
    private Boolean hasChildren;

    /**
     * Read through isSearchable, which passes it to CommonUtils.bFromB with true as the second
     * argument.
     */
    @JsonProperty("searchable")
    private Boolean searchable;

    /** The server's limited-sending flag, kept in the stored copy (home's class-limit banner reads it). */
    @JsonProperty("has_limited_send_functionality")
    private Boolean hasLimitedSendFunctionality;

    @JsonIgnore
    private String formattedClassName;

    @JsonProperty("has_non_teacher_owner")
    private Boolean hasNonTeacherOwner;

    @JsonProperty("message_history_enabled")
    private Boolean messageHistoryEnabled;

    @JsonProperty("roles")
    private List<RoleCount> rolesSummary;

    /**
     * Null when the server omitted the block; the can-methods then fall back to whether type is
     * owned.
     */
    @JsonProperty("permissions")
    private GroupPermissions permissions;

    @JsonProperty("threads")
    @NonNull
    private List<AnnouncementThread> threads;

    /**
     * Values compared against type by isOwned, isOrganization and the can-method fallbacks.
     */
    public static class Types
    {
        public static final String SUBSCRIBED = "subscribed";
        public static final String OWNED = "owned";
        public static final String UNKNOWN = "unknown";
        public static final String ORGANIZATION = "organization";
        public static final String DISTRICT = "district";

        /**
         * Holds four of the five constants; DISTRICT is not among them, so loops over ALL skip it.
         */
        public static final String[] ALL = {SUBSCRIBED, OWNED, UNKNOWN, ORGANIZATION};
    }

    /**
     * Source-retained StringDef: Android lint checks that setType receives one of these five
     * constants, and nothing of it remains at runtime.
     */
    @StringDef({ Types.SUBSCRIBED, Types.OWNED, Types.UNKNOWN, Types.ORGANIZATION, Types.DISTRICT })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Left null when is_org_admin is absent; isUserAdmin hands that null back unchanged.
     */
    @Nullable
    @JsonProperty("is_org_admin")
    private Boolean userAdmin;

    /**
     * Returns the count of the first entry whose role is identical to the argument. It returns 0
     * when the summary is null or holds no such entry. Example: with entries (A, 2) and (B, 30),
     * asking for B gives 30.
     */
    @JsonIgnore
    public int getRoleCount(UserRole role)
    {
        if (rolesSummary == null)
        {
            return 0;
        }
        for (RoleCount r : rolesSummary)
        {
            if (r.getRole() == role)
            {
                return r.getCount();
            }
        }
        return 0;
    }

    @JsonIgnore
    public List<AnnouncementThread> getThreads()
    {
        return threads;
    }

    /**
     * Returns the first thread of the given type. A null list or no match is reported through
     * Crash.assertError, after which null is returned, so callers must handle null. threadType
     * must be non-null on a miss, since building the message calls value() on it.
     */
    @JsonIgnore
    public AnnouncementThread getThread(ThreadType threadType)
    {
        if (threads != null)
        {
            for (AnnouncementThread thread : threads)
            {
                if (thread.getThreadType() == threadType)
                {
                    return thread;
                }
            }
        }

        Crash.assertError("Could not find thread with type <" + threadType.value() + "> for group_id <" + getId() + ">");
        return null;
    }

    /**
     * Compares each thread's uuid to the argument with equals, so a thread whose uuid is null
     * throws, and a null argument matches nothing. Misses go through Crash.assertError and yield
     * null, like getThread.
     */
    @JsonIgnore
    public AnnouncementThread getThreadByUuid(String threadUuid)
    {
        if (threads != null)
        {
            for (AnnouncementThread thread : threads)
            {
                if (thread.getUuid().equals(threadUuid))
                {
                    return thread;
                }
            }
        }

        Crash.assertError("Could not find thread with uuid <" + threadUuid + "> for group_id <" + getId() + ">");
        return null;
    }

    /**
     * Flattens the group into a row: a few columns copied from fields, plus every serialized
     * property in json_data. Column names differ from field names in places: name goes to
     * class_code and membershipsCount to subscribers_count.
     */
    @Override
    public ContentValues toContentValues() throws NullPointerException
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", getId());
        contentValues.put("uuid", getUuid());
        contentValues.put("class_name", className);
        contentValues.put("class_code", getName());
        contentValues.put("subscribers_count", getMembershipsCount());
        contentValues.put("type", getType());
        // Raw Boolean, so null stays null in the row instead of taking hasChildren()'s true
        // default.
        contentValues.put("has_children", hasChildren);
        contentValues.put("has_non_teacher_owner", hasNonTeacherOwner);
        // Computed at write time from permissions, or without them from the owned type, and stored
        // as 1 or 0.
        contentValues.put("can_post", canPost() ? 1 : 0);
        // Null when no organization is attached.
        contentValues.put("organization_id", getOrganization() != null ? getOrganization().getId() : null);
        // Serializes this object; @JsonIgnore members such as canPost and the cached formatted
        // name are left out.
        contentValues.put("json_data", JsonUtils.stringFromObject(this));
        contentValues.put("staff_class_org_id", getClassOrgId());
        return contentValues;
    }

    public Long getId()
    {
        return id;
    }

    /**
     * Runs the emoji replacement once and reuses the cached result; a null result leaves the cache
     * empty, so the replacement runs again on the next read.
     */
    @JsonIgnore
    public String getClassName()
    {
        if (formattedClassName == null)
        {
            formattedClassName = EmojiMapUtil.replaceCheatSheetEmojis(className);
        }

        return formattedClassName;
    }

    @Nullable
    public AvatarInfo getGroupAvatar()
    {
        return groupAvatar;
    }

    /**
     * Clearing the cache is required; otherwise getClassName, equals and hashCode would keep using
     * the formatted text of the previous name.
     */
    public void setClassName(String className)
    {
        this.className = className;
        this.formattedClassName = null;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setGroupAvatar(@Nullable AvatarInfo avatar)
    {
        groupAvatar = avatar;
    }

    public int getMembershipsCount()
    {
        return membershipsCount;
    }

    public void setMembershipsCount(int membershipsCount)
    {
        this.membershipsCount = membershipsCount;
    }

    public SubscribeInfo getSubscribeInfo()
    {
        return subscribeInfo;
    }

    public void setSubscribeInfo(SubscribeInfo s)
    {
        subscribeInfo = s;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Null-safe because the literal is the receiver, so a null name gives false.
     */
    @JsonIgnore
    public boolean isTeamRemind()
    {
        return "teamremind".equals(getName());
    }

    public OrganizationSummary getOrganization()
    {
        return organization;
    }

    public void setOrganization(OrganizationSummary organization)
    {
        this.organization = organization;
    }

    public String getJoinUrl()
    {
        return joinUrl;
    }

    public void setJoinUrl(String joinUrl)
    {
        this.joinUrl = joinUrl;
    }

    /**
     * Reads the field directly; a null type gives false.
     */
    @JsonIgnore
    public boolean isOwned()
    {
        return Types.OWNED.equals(type);
    }

    /**
     * Treats both district and organization types as organizations.
     */
    @JsonIgnore
    public boolean isOrganization()
    {
        String type = getType();
        return Types.DISTRICT.equals(type) || Types.ORGANIZATION.equals(type);
    }

    /**
     * Null is treated as true.
     */
    @JsonIgnore
    public boolean hasChildren()
    {
        return (hasChildren == null ? true : hasChildren);
    }

    public void setHasChildren(Boolean hasChildren)
    {
        this.hasChildren = hasChildren;
    }

    /**
     * Null reads as true; the result is boxed although it is never null.
     */
    public Boolean hasNonTeacherOwnerPrimitive()
    {
        return (hasNonTeacherOwner == null ? true : hasNonTeacherOwner);
    }

    public void setHasNonTeacherOwner(Boolean hasNonTeacherOwner)
    {
        this.hasNonTeacherOwner = hasNonTeacherOwner;
    }

    /**
     * Passes the nullable flag to CommonUtils.bFromB with false as the second argument;
     * getCanRelinquishOwnership does the same.
     */
    @JsonIgnore
    public boolean isMessageHistoryEnabled() {
        return CommonUtils.bFromB(messageHistoryEnabled, false);
    }

    /**
     * False for a null or non-positive count: 0 gives false, 3 gives true.
     */
    @JsonIgnore
    public boolean hasMessages()
    {
        return (messagesCount != null && messagesCount > 0);
    }

    @JsonIgnore
    public boolean isSearchable()
    {
        return CommonUtils.bFromB(searchable, true);
    }

    public void setSearchable(Boolean searchable)
    {
        this.searchable = searchable;
    }

    /**
     * Compares id, the formatted class name via getClassName, name and the raw hasChildren.
     * Because of the getClass() check, a GroupWithOrganization never equals a plain Group with the
     * same values. A call may fill the formatted-name cache on both objects.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        Group group = (Group) o;

        if (id != null ? !id.equals(group.id) : group.id != null)
        {
            return false;
        }
        if (getClassName() != null ? !getClassName().equals(group.getClassName()) : group.getClassName() != null)
        {
            return false;
        }
        if (getName() != null ? !getName().equals(group.getName()) : group.getName() != null)
        {
            return false;
        }
        if (getId() != null ? !getId().equals(group.getId()) : group.getId() != null)
        {
            return false;
        }
        return hasChildren != null ? hasChildren.equals(group.hasChildren) : group.hasChildren == null;
    }

    /**
     * Mixes the same values equals compares, with the usual 31 multiplier, so equal groups hash
     * alike. A setter that changes any of them changes the hash, so a group used as a key in a
     * hash set or map must not be changed through those setters.
     */
    @Override
    public int hashCode()
    {
        int result = getClassName() != null ? getClassName().hashCode() : 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (hasChildren != null ? hasChildren.hashCode() : 0);
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }

    /**
     * The given list is stored by reference, so later changes to it show through getThreads.
     */
    public void setThreads(@NonNull ArrayList<AnnouncementThread> threads)
    {
        this.threads = threads;
    }

    public void setGroupAvatarId(Long groupAvatarId)
    {
        this.groupAvatarId = groupAvatarId;
    }

    public Long getGroupAvatarId()
    {
        return groupAvatarId;
    }

    @JsonIgnore
    public boolean getCanRelinquishOwnership()
    {
        return CommonUtils.bFromB(canRelinquishOwnership, false);
    }

    public String getType()
    {
        return type;
    }

    public void setType(@Type String type)
    {
        this.type = type;
    }

    @Nullable
    public Long getClassOrgId()
    {
        return classOrgId;
    }

    /**
     * Server permissions decide when present; otherwise only an owned group may post. Example:
     * with permissions null and type subscribed, the result is false.
     */
    @JsonIgnore
    public boolean canPost()
    {
        return permissions != null ? permissions.getCanPost() : Types.OWNED.equals(type);
    }

    /**
     * Same precedence and owned-type fallback as canPost.
     */
    @JsonIgnore
    public boolean canEdit()
    {
        return permissions != null ? permissions.getCanEdit() : Types.OWNED.equals(type);
    }

    /**
     * Same precedence and owned-type fallback as canPost.
     */
    @JsonIgnore
    public boolean canLeave()
    {
        return permissions != null ? permissions.getCanLeave() : Types.OWNED.equals(type);
    }

    /**
     * Adds a second condition to the canPost-style check: a group with a classOrgId is refused
     * while Feature.HIDE_ADD_FOR_STAFF_CLASSES is enabled. Example: permissions allow adding,
     * classOrgId 7 and the flag on give false; with classOrgId null the result is true whatever
     * the flag.
     */
    @JsonIgnore
    public boolean canAddPeople()
    {
        return (permissions != null ? permissions.getCanAddPeople() : Types.OWNED.equals(type))
                && (classOrgId == null || !Feature.HIDE_ADD_FOR_STAFF_CLASSES.isEnabled());
    }

    public GroupPermissions getPermissions()
    {
        return permissions;
    }

    public void setPermissions(GroupPermissions permissions)
    {
        this.permissions = permissions;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public Boolean isUserAdmin()
    {
        return userAdmin;
    }

    public void setUserAdmin(Boolean userAdmin)
    {
        this.userAdmin = userAdmin;
    }

    /**
     * Uses the raw className, not the emoji-formatted one.
     */
    @Override
    public String toString()
    {
        return id + ": " + className;
    }

    public static List<GraphQLField> getGraphQLFields()
    {
        List<GraphQLField> result = new ArrayList<>();

        result.add(new GraphQLField("id"));
        result.add(new GraphQLField("uuid"));
        result.add(new GraphQLField("class_name"));
        result.add(new GraphQLField("name"));
        result.add(new GraphQLField("join_url"));
        result.add(new GraphQLField("has_children"));
        result.add(new GraphQLField("searchable"));
        result.add(new GraphQLField("has_non_teacher_owner"));
        result.add(new GraphQLField("message_history_enabled"));
        result.add(new GraphQLField("subscribe", SubscribeInfo.getGraphQLFields()));
        result.add(new GraphQLField("memberships_count"));
        result.add(new GraphQLField("staff_class_org_id"));
        result.add(new GraphQLField("type"));
        result.add(new GraphQLField("group_avatar", AvatarInfo.getGraphQLFields()));
        result.add(new GraphQLField("organization", OrganizationSummary.getGraphQLFields()));
        result.add(new GraphQLField("messages_count"));
        result.add(new GraphQLField("can_relinquish_ownership"));
        result.add(new GraphQLField("permissions", GroupPermissions.getGraphQLFields()));
        result.add(new GraphQLField("roles", RoleCount.getGraphQLFields()));
        result.add(new GraphQLField("threads", AnnouncementThread.getGraphQLFields()));
        result.add(new GraphQLField("is_org_admin"));

        return result;
    }

    public void setClassOrgId(@Nullable Long classOrgId)
    {
        this.classOrgId = classOrgId;
    }

    /**
     * Adds an organization_id property; Inclusion.ALWAYS makes Jackson write it even when null.
     * Being a subclass, it never equals a plain Group.
     */
    public static class GroupWithOrganization extends Group
    {
        @JsonSerialize(include = JsonSerialize.Inclusion.ALWAYS)
        @JsonProperty("organization_id")
        private Long organizationId;

        public void setOrganizationId(Long organizationId)
        {
            this.organizationId = organizationId;
        }

        public Long getOrganizationId()
        {
            return organizationId;
        }
    }

    @AutoValue
    @JsonDeserialize(builder = $AutoValue_Group_SubscribeInfo.Builder.class)
    public static abstract class SubscribeInfo implements Parcelable, Serializable
    {
        @JsonProperty("sms")
        @Nullable
        public abstract ContactInfo getTwilioNumber();

        @JsonProperty("email")
        public abstract ContactInfo getEmail();

        public static Builder builder()
        {
            return new $AutoValue_Group_SubscribeInfo.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder  implements ModelBuilder<SubscribeInfo>
        {
            @JsonProperty("sms")
            public abstract Builder setTwilioNumber(@Nullable ContactInfo contactInfo);

            @JsonProperty("email")
            public abstract Builder setEmail(ContactInfo contactInfo);

            @Override
            public abstract SubscribeInfo build();
        }

        public static List<GraphQLField> getGraphQLFields()
        {
            List<GraphQLField> result = new ArrayList<>();

            result.add(new GraphQLField("sms", ContactInfo.getGraphQLFields()));
            result.add(new GraphQLField("email", ContactInfo.getGraphQLFields()));

            return result;
        }
    }

    /**
     * Immutable subset of an organization, built by Jackson through its builder or copied by from.
     */
    @AutoValue
    @JsonDeserialize(builder = $AutoValue_Group_OrganizationSummary.Builder.class)
    public static abstract class OrganizationSummary implements Parcelable, Serializable
    {
        @JsonProperty("id")
        public abstract long getId();

        @JsonProperty("name")
        @NonNull
        public abstract String getName();

        @JsonProperty("type")
        @NonNull
        public abstract String getType();

        @JsonProperty("paid")
        public abstract boolean isPaid();

        public static Builder builder()
        {
            return new $AutoValue_Group_OrganizationSummary.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<OrganizationSummary>
        {
            @JsonProperty("id")
            public abstract Builder setId(long id);

            @JsonProperty("name")
            public abstract Builder setName(String name);

            @Override
            public abstract OrganizationSummary build();

            @JsonProperty("paid")
            public abstract Builder setPaid(boolean paid);

            @JsonProperty("type")
            public abstract Builder setType(String type);
        }

        public static List<GraphQLField> getGraphQLFields()
        {
            List<GraphQLField> result = new ArrayList<>();

            result.add(new GraphQLField("id"));
            result.add(new GraphQLField("name"));
            result.add(new GraphQLField("type"));

            return result;
        }

        /**
         * Copies id, name and type and sets paid to false for every result.
         */
        public static OrganizationSummary from(@NonNull Organization o)
        {
            return builder().setId(o.getId())
                .setName(o.getName())
                .setType(o.getType())
                .setPaid(false)
                .build();
        }
    }

    /**
     * One role with its count, read by Group.getRoleCount.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Group_RoleCount.Builder.class)
    public static abstract class RoleCount implements Serializable
    {
        @JsonProperty("role")
        @NonNull
        public abstract UserRole getRole();

        @JsonProperty("count")
        public abstract int getCount();

        public static Builder builder()
        {
            return new AutoValue_Group_RoleCount.Builder();
        }

        public static List<GraphQLField> getGraphQLFields()
        {
            List<GraphQLField> result = new ArrayList<>();

            result.add(new GraphQLField("role"));
            result.add(new GraphQLField("count"));

            return result;
        }

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<RoleCount>
        {
            @JsonProperty("role")
            public abstract Builder setRole(UserRole role);

            @JsonProperty("count")
            public abstract Builder setCount(int count);

            @Override
            public abstract RoleCount build();
        }
    }

    /**
     * Preview text with its send time; formattedPreview has no JSON key and is derived in the
     * builder.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Group_MessagePreview.Builder.class)
    public static abstract class MessagePreview implements Serializable
    {
        @JsonProperty("preview")
        @NonNull
        public abstract String getPreview();

        @JsonIgnore
        @NonNull
        public abstract String getFormattedPreview();

        /**
         * Read and written as text with second precision, a literal Z, English locale and the UTC
         * time zone.
         */
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", locale = "en", timezone = "UTC")
        @JsonProperty("sent_at")
        public abstract Date getSentAt();

        public static List<GraphQLField> getGraphQLFields()
        {
            List<GraphQLField> result = new ArrayList<>();

            result.add(new GraphQLField("preview"));
            result.add(new GraphQLField("sent_at"));

            return result;
        }

        public static Builder builder()
        {
            return new AutoValue_Group_MessagePreview.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<MessagePreview>
        {
            @JsonProperty("preview")
            public abstract Builder setPreview(String preview);

            /**
             * Builder getter used by build; AutoValue throws if preview was never set, so
             * setPreview must come before build.
             */
            abstract String getPreview();

            @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", locale = "en", timezone = "UTC")
            @JsonProperty("sent_at")
            public abstract Builder setSentAt(Date sentAt);

            public abstract Builder setFormattedPreview(@Nullable String formattedPreview);

            abstract MessagePreview autoBuild();

            /**
             * Derives formattedPreview from preview just before autoBuild, so every built preview
             * carries both, and any formatted value set earlier is overwritten.
             */
            @Override
            public MessagePreview build()
            {
                setFormattedPreview(EmojiMapUtil.replaceCheatSheetEmojis(getPreview()));
                return autoBuild();
            }
        }
    }

    /**
     * Five flags, all primitive, so each must be set before build; Group's can-methods read post,
     * edit, leave and add-people, and none of them reads can_delete.
     */
    @AutoValue
    @JsonDeserialize(builder = AutoValue_Group_GroupPermissions.Builder.class)
    public static abstract class GroupPermissions implements Serializable
    {
        @JsonProperty("can_post")
        public abstract boolean getCanPost();

        @JsonProperty("can_edit")
        public abstract boolean getCanEdit();

        @JsonProperty("can_delete")
        public abstract boolean getCanDelete();

        @JsonProperty("can_leave")
        public abstract boolean getCanLeave();

        @JsonProperty("can_add_people")
        public abstract boolean getCanAddPeople();

        public static List<GraphQLField> getGraphQLFields()
        {
            List<GraphQLField> result = new ArrayList<>();

            result.add(new GraphQLField("can_post"));
            result.add(new GraphQLField("can_edit"));
            result.add(new GraphQLField("can_delete"));
            result.add(new GraphQLField("can_leave"));
            result.add(new GraphQLField("can_add_people"));

            return result;
        }

        public static Builder builder()
        {
            return new AutoValue_Group_GroupPermissions.Builder();
        }

        @AutoValue.Builder
        public static abstract class Builder implements ModelBuilder<GroupPermissions>
        {

            @JsonProperty("can_post")
            public abstract Builder setCanPost(boolean canPost);

            @JsonProperty("can_edit")
            public abstract Builder setCanEdit(boolean canEdit);

            @JsonProperty("can_delete")
            public abstract Builder setCanDelete(boolean canDelete);

            @JsonProperty("can_leave")
            public abstract Builder setCanLeave(boolean canLeave);

            @JsonProperty("can_add_people")
            public abstract Builder setCanAddPeople(boolean canAddPeople);

            @Override
            public abstract GroupPermissions build();
        }
    }
}
