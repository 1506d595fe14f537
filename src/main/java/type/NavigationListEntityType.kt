/*
 * GROUP or ORGANIZATION entity kinds; safeValueOf compares against rawValue case-sensitively and
 * returns UNKNOWN__ when neither matches.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class NavigationListEntityType(
  override val rawValue: String
) : EnumValue {
  GROUP("GROUP"),

  ORGANIZATION("ORGANIZATION"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): NavigationListEntityType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
