/*
 * Four target kinds, written by LanguageSetInput as rawValue. GROUPCHAT's raw value has no
 * underscore, so safeValueOf("GROUP_CHAT") returns UNKNOWN__.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class LanguageSetInputTargetType(
  override val rawValue: String
) : EnumValue {
  INDIVIDUAL("INDIVIDUAL"),

  GROUP("GROUP"),

  ORGANIZATION("ORGANIZATION"),

  GROUPCHAT("GROUPCHAT"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): LanguageSetInputTargetType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
