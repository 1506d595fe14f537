/*
 * Collects two required lists of class requests, one to claim and one to archive. marshaller
 * writes each as a list of nested objects, each built by that request's own marshaller.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// INPUT TYPE: input ClaimAndArchiveClassesInput {
//   toClaim: [ClaimAndArchiveClassesRequestInput!]!
//   toArchive: [ClaimAndArchiveClassesRequestInput!]!
// }
data class ClaimAndArchiveClassesInput(
  val toClaim: List<ClaimAndArchiveClassesRequestInput>,
  val toArchive: List<ClaimAndArchiveClassesRequestInput>
) : InputType {
  /**
   * Written unconditionally because neither list is Input-wrapped; an empty list gives a list with
   * no items.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeList("toClaim", this@ClaimAndArchiveClassesInput.toClaim.let { value ->
      InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    })
    // Follows the same pattern as toClaim: each item writes its own id and idType.
    writer.writeList("toArchive", this@ClaimAndArchiveClassesInput.toArchive.let { value ->
      InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    })
  }
}
