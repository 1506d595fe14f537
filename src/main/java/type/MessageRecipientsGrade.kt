/*
 * Fourteen grade levels, from PRE_K and K through GRADE_12, each with a raw value equal to its
 * name. safeValueOf returns UNKNOWN__ for anything else, such as "GRADE_13" or "k".
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class MessageRecipientsGrade(
  override val rawValue: String
) : EnumValue {
  PRE_K("PRE_K"),

  K("K"),

  GRADE_1("GRADE_1"),

  GRADE_2("GRADE_2"),

  GRADE_3("GRADE_3"),

  GRADE_4("GRADE_4"),

  GRADE_5("GRADE_5"),

  GRADE_6("GRADE_6"),

  GRADE_7("GRADE_7"),

  GRADE_8("GRADE_8"),

  GRADE_9("GRADE_9"),

  GRADE_10("GRADE_10"),

  GRADE_11("GRADE_11"),

  GRADE_12("GRADE_12"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): MessageRecipientsGrade = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
