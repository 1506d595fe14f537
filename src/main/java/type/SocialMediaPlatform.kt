/*
 * Lists the social media platforms, each carrying its raw string.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class SocialMediaPlatform(
  override val rawValue: String
) : EnumValue {
  FACEBOOK("FACEBOOK"),

  TWITTER("TWITTER"),

  INSTAGRAM("INSTAGRAM"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Exact, case-sensitive match on rawValue. An unmatched string, such as "facebook", gives
     * UNKNOWN__ rather than throwing.
     */
    fun safeValueOf(rawValue: String): SocialMediaPlatform = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
