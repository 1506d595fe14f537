/*
 * Three consent states (prompted, accepted or declined); safeValueOf returns UNKNOWN__ for any
 * other raw value, including lowercase spellings.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class PIIConsentStatus(
  override val rawValue: String
) : EnumValue {
  PROMPTED("PROMPTED"),

  ACCEPTED("ACCEPTED"),

  DECLINED("DECLINED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): PIIConsentStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
