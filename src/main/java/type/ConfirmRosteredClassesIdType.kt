/*
 * Type tag paired with an id in ClaimAndArchiveClassesRequestInput, which writes it via rawValue;
 * safeValueOf maps unmatched strings to UNKNOWN__.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class ConfirmRosteredClassesIdType(
  override val rawValue: String
) : EnumValue {
  PROPOSED_GROUP("PROPOSED_GROUP"),

  OWNED("OWNED"),

  SUGGESTED_ARCHIVE("SUGGESTED_ARCHIVE"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ConfirmRosteredClassesIdType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
