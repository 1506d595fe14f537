/*
 * Seven recipient roles, used as rawValue list items by MessageTargetFilterInput. Unlike
 * LanguageSetRecipientsRole, it includes EVERYONE, STAFF and EMPLOYEE, and safeValueOf maps
 * unknown strings to UNKNOWN__.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class MessageRecipientsRole(
  override val rawValue: String
) : EnumValue {
  EVERYONE("EVERYONE"),

  ADMIN("ADMIN"),

  TEACHER("TEACHER"),

  PARENT("PARENT"),

  STUDENT("STUDENT"),

  STAFF("STAFF"),

  EMPLOYEE("EMPLOYEE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MessageRecipientsRole = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
