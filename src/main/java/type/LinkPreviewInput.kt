/*
 * Describes one link preview: the URL and title are always written, while description and image
 * are written only when their Input is defined.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input LinkPreviewInput {
//   contentUrl: String!
//   title: String!
//   description: String
//   image: String
// }
data class LinkPreviewInput(
  val contentUrl: String,
  val title: String,
  val description: Input<String> = Input.absent(),
  val image: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("contentUrl", this@LinkPreviewInput.contentUrl)
    writer.writeString("title", this@LinkPreviewInput.title)
    // Absent skips the key and a defined null writes it as null. For example, setting only image
    // sends contentUrl, title and image but no description.
    if (this@LinkPreviewInput.description.defined) {
      writer.writeString("description", this@LinkPreviewInput.description.value)
    }
    if (this@LinkPreviewInput.image.defined) {
      writer.writeString("image", this@LinkPreviewInput.image.value)
    }
  }
}
