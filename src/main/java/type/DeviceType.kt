/*
 * Five device kinds, sent by ClaimDeviceInput as rawValue; safeValueOf("PUSH") falls back to
 * UNKNOWN__ because no constant has that raw value.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class DeviceType(
  override val rawValue: String
) : EnumValue {
  SMS("SMS"),

  EMAIL("EMAIL"),

  ANDROID("ANDROID"),

  IOS("IOS"),

  VOICE("VOICE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): DeviceType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
