/*
 * Five message target kinds whose raw values are lowercase, unlike the constant names.
 * safeValueOf("GROUP") finds no match and returns UNKNOWN__, while "group" returns GROUP.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class MessageTargetType(
  override val rawValue: String
) : EnumValue {
  GROUP("group"),

  USER("user"),

  GROUP_CHAT("group_chat"),

  DISTRICT("district"),

  ORGANIZATION("organization"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MessageTargetType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
