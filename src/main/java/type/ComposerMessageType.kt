/*
 * Two message kinds, ANNOUNCEMENT and CHAT. Any other string passed to safeValueOf maps to
 * UNKNOWN__.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class ComposerMessageType(
  override val rawValue: String
) : EnumValue {
  ANNOUNCEMENT("ANNOUNCEMENT"),

  CHAT("CHAT"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ComposerMessageType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
