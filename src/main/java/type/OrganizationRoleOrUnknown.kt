/*
 * Like OrganizationRole with a real UNKNOWN value added: safeValueOf("UNKNOWN") returns UNKNOWN,
 * and only unmatched strings get the UNKNOWN__ fallback.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class OrganizationRoleOrUnknown(
  override val rawValue: String
) : EnumValue {
  ADMIN("ADMIN"),

  TEACHER("TEACHER"),

  STUDENT("STUDENT"),

  PARENT("PARENT"),

  UNKNOWN("UNKNOWN"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): OrganizationRoleOrUnknown = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
