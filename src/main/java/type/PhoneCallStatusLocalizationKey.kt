/*
 * Six call outcome keys, each with a raw value equal to its name. safeValueOf returns UNKNOWN__
 * for any string without an exact match, such as "CANCELLED" spelled with two Ls.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class PhoneCallStatusLocalizationKey(
  override val rawValue: String
) : EnumValue {
  COMPLETED("COMPLETED"),

  MISSED("MISSED"),

  DECLINED("DECLINED"),

  NO_ANSWER("NO_ANSWER"),

  FAILED("FAILED"),

  CANCELED("CANCELED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): PhoneCallStatusLocalizationKey = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
