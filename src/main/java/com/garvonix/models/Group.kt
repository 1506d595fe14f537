package com.garvonix.models

import android.content.ContentValues
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.garvonix.core.ContentValuable
import com.garvonix.core.Crash
import java.io.Serializable

/**
 * Class group information model used internally and in API. Open and partly mutable: callers
 * build the fields of a new or patched class with setters, and GroupWithOrganization extends it.
 */
open class Group (
        @JsonProperty("id")
        @field:JsonProperty("id") // written too: getId() is ignored, so the stored copy kept no id
        private var rawId: Long? = null,

        @JsonInclude(JsonInclude.Include.NON_DEFAULT)
        @JsonProperty("class_name")
        @get:JsonProperty("class_name") // sent under this name too: Jackson 2.8 names what it writes by the getter
        @get:JsonInclude(JsonInclude.Include.NON_EMPTY) // and left out when unset, so a patch of other fields keeps the name
        var className: String = "",

        @JsonProperty("group_avatar")
        var groupAvatar: AvatarInfo? = null,

        @JsonProperty("uuid")
        @field:JsonProperty("uuid") // written too, as the id is
        private val rawUuid: String? = null,

        @JsonInclude(JsonInclude.Include.NON_DEFAULT)
        @JsonProperty("memberships_count")
        val membershipsCount: Int = 0,

        @JsonProperty("subscribe")
        val subscribeInfo: SubscribeInfo? = null,

        @JsonProperty("join_url")
        val joinUrl: String? = null,

        @JsonProperty("has_children")
        @get:JsonProperty("has_children")
        var hasChildren: Boolean? = null,

        @JsonProperty("name")
        var name: String? = null,

        @JsonProperty("searchable")
        var isSearchable: Boolean? = null,

        @Type
        @JsonProperty("type")
        val type: String? = null,

        @JsonProperty("group_avatar_id")
        @get:JsonProperty("group_avatar_id")
        var groupAvatarId: Long? = null,

        @JsonProperty("permissions")
        val permissions: GroupPermissions? = null,

        @JsonProperty("organization")
        var organization: OrganizationSummary? = null,

        @JsonProperty("staff_class_org_id")
        val classOrgId: Long? = null,

        @JsonInclude(JsonInclude.Include.ALWAYS)
        @JsonProperty("threads")
        val threads: List<AnnouncementThread> = ArrayList(),

        @JsonProperty("has_limited_send_functionality")
        val hasLimitedSendFunctionality: Boolean? = null,

        @JsonProperty("is_paid")
        val isPaid: Boolean? = null,

        @JsonProperty("organization_id")
        @get:JsonProperty("organization_id")
        var organizationId: Long? = null
) : ContentValuable, Serializable {

        // Source retention only, so it marks the type property and has no effect at runtime.
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type

        object Types {
                //        types returned in the type field of the API
                const val SUBSCRIBED = "subscribed"
                const val OWNED = "owned"
                const val UNKNOWN = "unknown"
                const val ORGANIZATION = "organization"
                const val DISTRICT = "district"
                const val PENDING = "pending"

                /**
                 * DISTRICT is not part of this array.
                 */
                val ALL = arrayOf(SUBSCRIBED, OWNED, UNKNOWN, ORGANIZATION, PENDING)
        }

        /** Id mainly used internally.  */
        @JsonIgnore
        fun getId(): Long = rawId ?: -1

        /** Sets the id, e.g. of a patch that names the class it changes.  */
        @JsonIgnore
        fun setId(id: Long) {
                rawId = id
        }

        /** Whether the user may hand the ownership of this class to another owner.  */
        @JsonProperty("can_relinquish_ownership")
        var canRelinquishOwnership: Boolean = false

        @JsonProperty("has_non_teacher_owner")
        var hasNonTeacherOwner: Boolean? = null

        /** Whether the class has an owner who is not a teacher; unknown reads as true.  */
        @JsonIgnore
        fun hasNonTeacherOwnerPrimitive(): Boolean = hasNonTeacherOwner ?: true

        // A missing uuid becomes an empty string.
        @JsonIgnore
        fun getUuid() = rawUuid ?: ""

        /** Kotlin property form of getUuid(). */
        val uuid: String
                @JvmName("uuidProperty") @JsonIgnore get() = getUuid()

        // Server permissions take precedence when present; without them only owned groups can
        // edit, leave or post.
        @JsonIgnore
        fun canEdit(): Boolean {
                return if (permissions != null) permissions.canEdit else type == Group.Types.OWNED
        }

        @JsonIgnore
        fun canLeave(): Boolean {
                return if (permissions != null) permissions.canLeave else type == Group.Types.OWNED
        }

        @JsonIgnore
        fun canPost(): Boolean {
                return if (permissions != null) permissions.canPost else type == Group.Types.OWNED
        }

        /**
         * Helper method to grab a thread off of a group
         *
         * @param threadType the threadtype to search for
         * @return the matching [com.garvonix.models.AnnouncementThread] or empty AnnouncementThread
         */
        @JsonIgnore
        fun getThread(threadType: ThreadType): AnnouncementThread {
                // Returns the first thread with that type; later duplicates are ignored.
                threads.forEach {
                        if (it.threadType.equals(threadType)) {
                                return it
                        }
                }

                // Returns a new empty thread rather than null when none matches.
                return AnnouncementThread()
        }

        @JsonIgnore
        fun getThreadByUuid(threadUuid: String): AnnouncementThread? {
                threads.forEach {
                        if (it.uuid.equals(threadUuid)) {
                                return it
                        }
                }
                // A missing uuid is reported through Crash.assertError, and the method still
                // returns null, so callers must handle null.
                Crash.assertError("Could not find thread with uuid <$threadUuid> for group_id <${getId()}>")
                return null

        }

        /** null hasChildren means we do not get that info for that group; it counts as true.  */
        @JsonIgnore
        fun hasChildren(): Boolean = hasChildren ?: true

        // A null type gives false.
        @JsonIgnore
        fun isOwned(): Boolean = type.equals(Types.OWNED)

        // Both an organization object and a district or organization type are required.
        @JsonIgnore
        fun isOrganization(): Boolean =
                organization != null && (type.equals(Types.DISTRICT) || type.equals(Types.ORGANIZATION))

        // Exact, case-sensitive match on name; a null name gives false.
        @JsonIgnore
        fun isTeamRemind(): Boolean = "teamremind".equals(name)

        @JsonProperty("has_pending_group_memberships")
        var hasPendingMemberships: Boolean? = null

        // A null value counts as none pending.
        @JsonIgnore
        fun hasPendingGroupMemberships(): Boolean = hasPendingMemberships ?: false

        // A null isPaid counts as not paid.
        @JsonIgnore
        fun isPaidOrginization(): Boolean = (isPaid ?: false) && isOrganization()

        @Throws(NullPointerException::class)
        override fun toContentValues(): ContentValues {
                val cv = ContentValues()
                // A group without an id is stored as -1, the same value as ALL_CLASSES_ID.
                cv.put(ID, getId())
                cv.put(UUID, getUuid())
                cv.put(CLASS_NAME, className)
                // The class_code column holds name, not className.
                cv.put(CLASS_CODE, name)
                cv.put(MEMBERS_COUNT, membershipsCount)
                cv.put(TYPE, type)
                cv.put(HAS_CHILDREN, hasChildren)
                // The column holds 1 or 0, the result of canPost() at write time.
                cv.put(CAN_POST, if (canPost()) 1 else 0)
                // The organization id is read from the nested organization and is null when it is
                // absent; the top-level organizationId property is not stored.
                cv.put(ORGANIZATION_ID, organization?.id)
                // Also stores the whole group as serialized JSON alongside the separate columns.
                cv.put(JSON_DATA, stringFromObject(this))
                cv.put(CLASS_ORG_ID, classOrgId)

                return cv
        }

        /** A class's fields sent with the organization that links it to a school.  */
        class GroupWithOrganization : Group()

        /** toString prints out the group Id and class name  */
        override fun toString(): String {
                // For example, id 42 and class name Biology give "42: Biology".
                return "${getId()}: $className"
        }

        companion object {
                /** This ID is used when the user wants to view all their classes.  */
                const val ALL_CLASSES_ID = -1L

                // These are the fields in the database and content values.
                private const val ID = "_id"
                private const val UUID = "uuid"
                private const val CLASS_NAME = "class_name"
                private const val CLASS_CODE = "class_code"
                private const val MEMBERS_COUNT = "subscribers_count"
                private const val TYPE = "type"
                private const val HAS_CHILDREN = "has_children"
                private const val CAN_POST = "can_post"
                private const val ORGANIZATION_ID = "organization_id"
                private const val JSON_DATA = "json_data"
                private const val CLASS_ORG_ID = "staff_class_org_id"
        }
}
