package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Each property is bound to the JSON key in its annotation, so renaming a property, as pusherInfo
 * already differs from "pusher", leaves the wire format unchanged.
 */
@JsonDeserialize
data class Settings(
  @JsonProperty("users") val users: Users,
  @JsonProperty("sharing") val sharing: Sharing,
  @JsonProperty("invite") val invite: Invite,
  @JsonProperty("groups") val groups: Groups,
  @JsonProperty("messages") val messages: Messages,
  @JsonProperty("longer_messages") val longerMessages: LongerMessages,
  @JsonProperty("organizations") val organizations: Organizations,
  @JsonProperty("devices") val devices: Devices,
  @JsonProperty("group") val group: Group,
  @JsonProperty("chats") val chats: Chats,
  @JsonProperty("pusher") val pusherInfo: PusherInfo,
  @JsonProperty("reaction_settings_version") val reactionSettingsVersion: String,
  @JsonProperty("countries") val countries: List<Country>,
  @JsonProperty("manual_invite") val manualInvite: ManualInvite,
  @JsonProperty("languages") val languages: Languages,
  @JsonProperty("privacy") val privacy: Privacy,
  @JsonProperty("grades") val grades: List<Grade>,
  @JsonProperty("tracking") val tracking: Tracking
) {

  /**
   * The pattern is kept as text and is not compiled or checked while parsing, so an invalid
   * pattern fails only where a caller compiles it.
   */
  @JsonDeserialize
  data class Users(
    @JsonProperty("emailregexp")
    val emailRegExp: String
  )

  /**
   * inviteBannerSuspendTime is read from postpone_invite_banner_for; search by the key, not the
   * property name.
   */
  @JsonDeserialize
  data class Sharing(
    @JsonProperty("postpone_invite_banner_for")
    val inviteBannerSuspendTime: Int,
    @JsonProperty("email")
    val email: EmailWithRole,
    @JsonProperty("facebook")
    val facebook: SocialSite,
    @JsonProperty("twitter")
    val twitter: SocialSite,
    @JsonProperty("sms")
    val sms: SocialSite
  )

  @JsonDeserialize
  data class Invite(
    @JsonProperty("email")
    val email: EmailWithRole,
    @JsonProperty("facebook")
    val facebook: SocialSite,
    @JsonProperty("twitter")
    val twitter: SocialSite,
    @JsonProperty("sms")
    val sms: SocialSite,
    @JsonProperty("url")
    val url: String
  )

  /**
   * nameRegex is stored as text, like the email pattern, and is checked only when a caller
   * compiles it.
   */
  @JsonDeserialize
  data class Groups(
    @JsonProperty("limit")
    val limit: Int,
    @JsonProperty("owners_limit")
    val ownersLimit: Int,
    @JsonProperty("name_regex")
    val nameRegex: String
  )

  @JsonDeserialize
  data class Organizations(
    @JsonProperty("minimum_name_query_length")
    val minimumNameQueryLength: Int
  )

  @JsonDeserialize
  data class Devices(
    @JsonProperty("sms")
    val sms: SMS
  )

  @JsonDeserialize
  data class Group(
    @JsonProperty("class_name")
    val className: Name,
    @JsonProperty("name")
    val name: Name
  )

  @JsonDeserialize
  data class PusherInfo(
    @JsonProperty("cluster")
    val cluster: String,
    @JsonProperty("key")
    val key: String
  )

  @JsonDeserialize
  data class ManualInvite(
    @JsonProperty("unsupported_countries")
    val unsupportedCountries: List<String>,
    @JsonProperty("unsupported_emails")
    val unsupportedEmails: List<String>
  )

  @JsonDeserialize
  data class Languages(
    @JsonProperty("primary")
    val primary: Map<String, String>,
    @JsonProperty("secondary")
    val secondary: Map<String, String>
  )

  @JsonDeserialize
  data class Privacy(
    @JsonProperty("image_url")
    val imageUrl: String,
    @JsonProperty("policy_url")
    val policyUrl: String
  )

  @JsonDeserialize
  data class Tracking(
    @JsonProperty("viewport")
    val viewPort: ViewPort
  )

  /**
   * Teacher is the one required role; student and parent details may be null.
   */
  @JsonDeserialize
  data class EmailWithRole(
    @JsonProperty("teacher")
    val teacher: EmailDetail,
    @JsonProperty("student")
    val student: EmailDetail?,
    @JsonProperty("parent")
    val parent: EmailDetail?
  )

  /**
   * Only the teacher text is non-null; student, parent and every URL field may be null, so callers
   * must handle a role with no entry.
   */
  @JsonDeserialize
  data class SocialSite(
    @JsonProperty("teacher")
    val teacher: String,
    @JsonProperty("student")
    val student: String?,
    @JsonProperty("parent")
    val parent: String?,
    @JsonProperty("parent_url")
    val parentUrl: String?,
    @JsonProperty("teacher_url")
    val teacherUrl: String?,
    @JsonProperty("student_url")
    val studentUrl: String?
  )

  @JsonDeserialize
  data class EmailDetail(
    @JsonProperty("subject")
    val subject: String,
    @JsonProperty("bcc")
    val bcc: String,
    @JsonProperty("body")
    val body: Body
  )

  @JsonDeserialize
  data class Body(
    @JsonProperty("text")
    val text: String,
    @JsonProperty("html")
    val html: String
  )

  @JsonDeserialize
  data class ViewPort(
    @JsonProperty("min_time_ms")
    val minTimeMs: Long,
    @JsonProperty("max_time_ms")
    val maxTimeMs: Long
  )

  @JsonDeserialize
  data class Name(
    @JsonProperty("length")
    val length: Length
  )

  /**
   * Both bounds default to 0, so an omitted min or max reads the same as an explicit 0.
   */
  @JsonDeserialize
  data class Length(
    @JsonProperty("min")
    val min: Int = 0,

    @JsonProperty("max")
    val max: Int = 0
  )

  @JsonDeserialize
  data class SMS(
    @JsonProperty("verification_timeout")
    val verificationTimeout: Int
  )

  /**
   * A soft limit warns the sender; the limit itself stops the message. URLs count as urlWeight
   * characters each when set, matched with urlRegex.
   */
  @JsonDeserialize
  data class Characters(
    @JsonProperty("limit") val limit: Int,
    @JsonProperty("limit_with_files") val limitWithFiles: Int,
    @JsonProperty("soft_limit") val softLimit: Int,
    @JsonProperty("soft_limit_with_files") val softLimitWithFiles: Int,
    @JsonProperty("preview_length") val previewLength: Int,
    @JsonProperty("url_weight") val urlWeight: Int? = null,
    @JsonProperty("url_regex") val urlRegex: String? = null
  )
}
