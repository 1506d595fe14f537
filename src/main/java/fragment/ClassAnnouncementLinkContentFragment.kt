/*
 * Converts a LinkContent object's optional link preview between an Apollo response reader or
 * writer and Kotlin data classes. The top-level class reads __typename and a nullable linkPreview
 * object. LinkPreview keeps its own __typename and reads the rest through LinkPreviewFragment,
 * using a Fragments holder that shares the preview's reader. Writing mirrors this by merging the
 * fragment's fields into the preview object.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * linkPreview is nullable, so a response without a preview produces null rather than an error.
 */
data class ClassAnnouncementLinkContentFragment(
  val __typename: String = "LinkContent",
  val linkPreview: LinkPreview?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ClassAnnouncementLinkContentFragment.__typename)
    writer.writeObject(RESPONSE_FIELDS[1], this@ClassAnnouncementLinkContentFragment.linkPreview?.marshaller())
  }

  data class LinkPreview(
    val __typename: String = "LinkPreview",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename, then merges LinkPreviewFragment's fields into the same preview object
     * rather than nesting them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@LinkPreview.__typename)
      this@LinkPreview.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val linkPreviewFragment: LinkPreviewFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.linkPreviewFragment.marshaller())
      }

      companion object {
        /**
         * A fragment field with no conditions, so LinkPreviewFragment is read for every preview.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! makes a preview that yields no LinkPreviewFragment fail with a
          // NullPointerException.
          val linkPreviewFragment = readFragment<LinkPreviewFragment>(RESPONSE_FIELDS[0]) { reader ->
            LinkPreviewFragment(reader)
          }!!
          Fragments(
            linkPreviewFragment = linkPreviewFragment
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): LinkPreview = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Fragments is built from this same reader, so LinkPreviewFragment reads the fields of the
        // preview object itself.
        val fragments = Fragments(this)
        LinkPreview(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<LinkPreview> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Query text whose linkPreview selection spreads LinkPreviewFragment; the Fragments holder in
     * LinkPreview parses that spread.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ClassAnnouncementLinkContentFragment on LinkContent {
        |  __typename
        |  linkPreview {
        |    __typename
        |    ... LinkPreviewFragment
        |  }
        |}
        """.trimMargin()

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("linkPreview", "linkPreview", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): ClassAnnouncementLinkContentFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      // No !! here, unlike the __typename read above: an absent preview simply becomes null.
      val linkPreview = readObject<LinkPreview>(RESPONSE_FIELDS[1]) { reader ->
          LinkPreview(reader)
        }
      ClassAnnouncementLinkContentFragment(
        __typename = __typename,
        linkPreview = linkPreview
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<ClassAnnouncementLinkContentFragment> = ResponseFieldMapper { invoke(it) }
  }
}
