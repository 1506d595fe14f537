/*
 * Four roles, the same as OrgRole minus EVERYONE, so safeValueOf("EVERYONE") here returns
 * UNKNOWN__.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class OrganizationRole(
  override val rawValue: String
) : EnumValue {
  ADMIN("ADMIN"),

  TEACHER("TEACHER"),

  STUDENT("STUDENT"),

  PARENT("PARENT"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): OrganizationRole = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
