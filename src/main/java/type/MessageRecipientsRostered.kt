/*
 * Rostered or not-rostered filter values, written by MessageTargetFilterInput as rawValue;
 * safeValueOf falls back to UNKNOWN__ for unmatched strings.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class MessageRecipientsRostered(
  override val rawValue: String
) : EnumValue {
  ROSTERED("ROSTERED"),

  NOT_ROSTERED("NOT_ROSTERED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MessageRecipientsRostered = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
