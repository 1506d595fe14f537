/*
 * Incoming or outgoing call direction; safeValueOf searches values() by exact raw value and falls
 * back to UNKNOWN__.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class PhoneCallDirection(
  override val rawValue: String
) : EnumValue {
  INCOMING("INCOMING"),

  OUTGOING("OUTGOING"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): PhoneCallDirection = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
