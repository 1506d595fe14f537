/*
 * Ascending or descending order for class memberships, sent as rawValue; safeValueOf turns any
 * unmatched string, such as "asc", into UNKNOWN__.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class ClassMembershipsSortDirection(
  override val rawValue: String
) : EnumValue {
  ASC("ASC"),

  DESC("DESC"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ClassMembershipsSortDirection = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
