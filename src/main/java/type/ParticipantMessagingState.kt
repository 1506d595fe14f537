/*
 * Enabled or disabled messaging state, read from its rawValue through safeValueOf, which returns
 * UNKNOWN__ when nothing matches.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class ParticipantMessagingState(
  override val rawValue: String
) : EnumValue {
  ENABLED("ENABLED"),

  DISABLED("DISABLED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ParticipantMessagingState = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
