/*
 * Two action targets, CREATE_GROUP and JOIN_GROUP, plus UNKNOWN__, which safeValueOf returns for
 * any raw value without an exact match.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class NavigationListActionTarget(
  override val rawValue: String
) : EnumValue {
  CREATE_GROUP("CREATE_GROUP"),

  JOIN_GROUP("JOIN_GROUP"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): NavigationListActionTarget = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
