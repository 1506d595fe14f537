/*
 * A two-value searchability enum plus UNKNOWN__, which safeValueOf returns for any string other
 * than the two raw values.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class ClassSearchability(
  override val rawValue: String
) : EnumValue {
  SEARCHABLE("SEARCHABLE"),

  NOT_SEARCHABLE("NOT_SEARCHABLE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ClassSearchability = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
