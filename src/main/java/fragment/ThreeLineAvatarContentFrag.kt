/*
 * Reads and writes one GraphQL fragment result: a type name, a required title, optional info and
 * note, and an optional nested avatar. Both directions rely on the companion's RESPONSE_FIELDS
 * array: invoke reads by index and marshaller writes by the same index, so the array, those two
 * methods and FRAGMENT_DEFINITION must change together. An avatar is read by Avatar, which takes
 * its own type name and then passes the same reader to Fragments, which builds the
 * PresentedAvatarFrag spread into it.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ThreeLineAvatarContentFrag(
  val __typename: String = "ThreeLineAvatarContent",
  val title: String,
  val info: String?,
  val note: String?,
  val avatar: Avatar?
) : GraphqlFragment {
  /**
   * Writes in RESPONSE_FIELDS order. A null info, note or avatar is handed to the writer as null
   * rather than skipped.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ThreeLineAvatarContentFrag.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@ThreeLineAvatarContentFrag.title)
    writer.writeString(RESPONSE_FIELDS[2], this@ThreeLineAvatarContentFrag.info)
    writer.writeString(RESPONSE_FIELDS[3], this@ThreeLineAvatarContentFrag.note)
    writer.writeObject(RESPONSE_FIELDS[4], this@ThreeLineAvatarContentFrag.avatar?.marshaller())
  }

  /**
   * Carries only the type name; every other avatar field lives in the PresentedAvatarFrag inside
   * fragments.
   */
  data class Avatar(
    val __typename: String = "Avatar",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Avatar.__typename)
      // The fragment writes into this same writer, so its fields sit beside __typename instead of
      // in a nested object.
      this@Avatar.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val presentedAvatarFrag: PresentedAvatarFrag
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.presentedAvatarFrag.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! makes a null fragment result throw NullPointerException, which fails the read
          // of the whole avatar.
          val presentedAvatarFrag = readFragment<PresentedAvatarFrag>(RESPONSE_FIELDS[0]) { reader ->
            PresentedAvatarFrag(reader)
          }!!
          Fragments(
            presentedAvatarFrag = presentedAvatarFrag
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

      operator fun invoke(reader: ResponseReader): Avatar = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Passes this same reader on after __typename is read, so the fragment reads from the same
        // avatar object.
        val fragments = Fragments(this)
        Avatar(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Avatar> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    val FRAGMENT_DEFINITION: String = """
        |fragment ThreeLineAvatarContentFrag on ThreeLineAvatarContent {
        |  __typename
        |  title
        |  info
        |  note
        |  avatar {
        |    __typename
        |    ...PresentedAvatarFrag
        |  }
        |}
        """.trimMargin()

    /**
     * The parameters are response name, field name, arguments, optional flag and conditions. Only
     * __typename and title are marked non-optional.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("info", "info", null, true, null),
        ResponseField.forString("note", "note", null, true, null),
        ResponseField.forObject("avatar", "avatar", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): ThreeLineAvatarContentFrag = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      // Required fields use !!, so a missing type name or title throws instead of building a
      // half-empty object.
      val title = readString(RESPONSE_FIELDS[1])!!
      val info = readString(RESPONSE_FIELDS[2])
      val note = readString(RESPONSE_FIELDS[3])
      // The lambda builds an Avatar from the nested reader, and avatar stays nullable to match its
      // optional entry.
      val avatar = readObject<Avatar>(RESPONSE_FIELDS[4]) { reader ->
          Avatar(reader)
        }
      ThreeLineAvatarContentFrag(
        __typename = __typename,
        title = title,
        info = info,
        note = note,
        avatar = avatar
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<ThreeLineAvatarContentFrag> = ResponseFieldMapper { invoke(it) }
  }
}
