/*
 * Five class kinds, each with a rawValue equal to its name.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class ClassType(
  override val rawValue: String
) : EnumValue {
  OWNED("OWNED"),

  SUBSCRIBED("SUBSCRIBED"),

  PENDING("PENDING"),

  ORGANIZATION("ORGANIZATION"),

  DISTRICT("DISTRICT"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Scans values() in declaration order and returns UNKNOWN__ when nothing matches, for example
     * for "owned".
     */
    fun safeValueOf(rawValue: String): ClassType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
