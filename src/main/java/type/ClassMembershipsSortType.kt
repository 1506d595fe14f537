/*
 * Sort keys for class memberships: first name, last name or join date. safeValueOf does a
 * case-sensitive rawValue search and falls back to UNKNOWN__.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class ClassMembershipsSortType(
  override val rawValue: String
) : EnumValue {
  FIRST_NAME("FIRST_NAME"),

  LAST_NAME("LAST_NAME"),

  JOIN_DATE("JOIN_DATE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ClassMembershipsSortType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
