/*
 * Describes a partial user update as a GraphQL input in which every field defaults to absent, so a
 * caller sets only the fields that should change. The marshaller writes each defined field under
 * its snake_case key and leaves every absent field out of the request.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UpdateUserInput(
  val email: Input<String> = Input.absent(),
  val password: Input<String> = Input.absent(),
  val first_name: Input<String> = Input.absent(),
  val last_name: Input<String> = Input.absent(),
  val name: Input<String> = Input.absent(),
  val prefix: Input<String> = Input.absent(),
  val signature: Input<String> = Input.absent(),
  val country_code: Input<String> = Input.absent(),
  val locale: Input<String> = Input.absent(),
  val parent_email: Input<String> = Input.absent(),
  val role: Input<String> = Input.absent(),
  val birthdate: Input<String> = Input.absent(),
  val grade_level: Input<String> = Input.absent(),
  val profile_picture_id: Input<String> = Input.absent(),
  val preferred_skin_tone: Input<Int> = Input.absent()
) : InputType {
  /**
   * Fields are written in constructor order. Each is tested with defined rather than for a
   * non-null value, so an Input that is defined but holds null still reaches the writer as a null
   * value, while an absent Input writes nothing at all.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (email.defined) {
      writer.writeString("email", email.value)
    }
    if (password.defined) {
      writer.writeString("password", password.value)
    }
    if (first_name.defined) {
      writer.writeString("first_name", first_name.value)
    }
    if (last_name.defined) {
      writer.writeString("last_name", last_name.value)
    }
    if (name.defined) {
      writer.writeString("name", name.value)
    }
    if (prefix.defined) {
      writer.writeString("prefix", prefix.value)
    }
    if (signature.defined) {
      writer.writeString("signature", signature.value)
    }
    if (country_code.defined) {
      writer.writeString("country_code", country_code.value)
    }
    if (locale.defined) {
      writer.writeString("locale", locale.value)
    }
    if (parent_email.defined) {
      writer.writeString("parent_email", parent_email.value)
    }
    if (role.defined) {
      writer.writeString("role", role.value)
    }
    if (birthdate.defined) {
      writer.writeString("birthdate", birthdate.value)
    }
    if (grade_level.defined) {
      writer.writeString("grade_level", grade_level.value)
    }
    if (profile_picture_id.defined) {
      writer.writeString("profile_picture_id", profile_picture_id.value)
    }
    // preferred_skin_tone is the only Int field, so it goes through writeInt while all the others
    // use writeString.
    if (preferred_skin_tone.defined) {
      writer.writeInt("preferred_skin_tone", preferred_skin_tone.value)
    }
  }
}
