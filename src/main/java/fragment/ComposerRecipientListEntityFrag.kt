/*
 * Pairs a content object with a recipient object for one ComposerRecipientListEntity, handing the
 * fields of each to another fragment. The companion invoke reads both nested objects as required.
 * Content passes its reader to ThreeLineAvatarContentFrag, and Recipient passes its reader to
 * ComposerRecipientFrag, each through a Fragments holder that reads from the same object.
 * marshaller reverses this: it writes __typename, then each nested marshaller writes its
 * fragment's fields into its own nested object.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * content and recipient are non-null, matching their false optional flags in RESPONSE_FIELDS and
 * the !! reads in invoke.
 */
data class ComposerRecipientListEntityFrag(
  val __typename: String = "ComposerRecipientListEntity",
  val content: Content,
  val recipient: Recipient
) : GraphqlFragment {
  /**
   * No ?. is needed before marshaller() because both nested properties are non-null.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ComposerRecipientListEntityFrag.__typename)
    writer.writeObject(RESPONSE_FIELDS[1], this@ComposerRecipientListEntityFrag.content.marshaller())
    writer.writeObject(RESPONSE_FIELDS[2], this@ComposerRecipientListEntityFrag.recipient.marshaller())
  }

  /**
   * Wrapper whose data, apart from __typename, comes only from ThreeLineAvatarContentFrag.
   */
  data class Content(
    val __typename: String = "Content",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Content.__typename)
      // The fragment's fields go into the same writer as __typename, so they share one object.
      this@Content.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val threeLineAvatarContentFrag: ThreeLineAvatarContentFrag
    ) {
      /**
       * writeFragment merges ThreeLineAvatarContentFrag's fields into the content object being
       * written.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.threeLineAvatarContentFrag.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // Reads the fragment from the content object itself. !! makes a null result throw out of
          // Content.invoke.
          val threeLineAvatarContentFrag = readFragment<ThreeLineAvatarContentFrag>(RESPONSE_FIELDS[0]) { reader ->
            ThreeLineAvatarContentFrag(reader)
          }!!
          Fragments(
            threeLineAvatarContentFrag = threeLineAvatarContentFrag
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

      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Passing this keeps the fragment reading from the content object rather than from a
        // child.
        val fragments = Fragments(this)
        Content(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Recipient wrapper whose fields come from ComposerRecipientFrag through Fragments.
   */
  data class Recipient(
    val __typename: String = "Recipient",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Recipient.__typename)
      // ComposerRecipientFrag's type, uuid, filters and flag are written beside __typename in the
      // recipient object.
      this@Recipient.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val composerRecipientFrag: ComposerRecipientFrag
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.composerRecipientFrag.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // ComposerRecipientFrag.invoke runs on the recipient object, so its own !! reads of type
          // and uuid can also throw from here.
          val composerRecipientFrag = readFragment<ComposerRecipientFrag>(RESPONSE_FIELDS[0]) { reader ->
            ComposerRecipientFrag(reader)
          }!!
          Fragments(
            composerRecipientFrag = composerRecipientFrag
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

      operator fun invoke(reader: ResponseReader): Recipient = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        Recipient(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Recipient> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * The ...ThreeLineAvatarContentFrag and ...ComposerRecipientFrag spreads correspond to the
     * Content.Fragments and Recipient.Fragments holders.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ComposerRecipientListEntityFrag on ComposerRecipientListEntity {
        |  __typename
        |  content {
        |    __typename
        |    ...ThreeLineAvatarContentFrag
        |  }
        |  recipient {
        |    __typename
        |    ...ComposerRecipientFrag
        |  }
        |}
        """.trimMargin()

    /**
     * Both nested objects are declared non-optional (false), unlike the nested objects of the
     * other fragments.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", null, false, null),
        ResponseField.forObject("recipient", "recipient", null, false, null)
        )

    /**
     * Reads in index order. For example, a response with "content": null throws at the !! on
     * content before recipient is read.
     */
    operator fun invoke(reader: ResponseReader): ComposerRecipientListEntityFrag = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val content = readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
          Content(reader)
        }!!
      // A null recipient throws the same way, so any value this returns has both parts.
      val recipient = readObject<Recipient>(RESPONSE_FIELDS[2]) { reader ->
          Recipient(reader)
        }!!
      ComposerRecipientListEntityFrag(
        __typename = __typename,
        content = content,
        recipient = recipient
      )
    }

    /**
     * Wraps invoke so it can be used as a ResponseFieldMapper.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<ComposerRecipientListEntityFrag> = ResponseFieldMapper { invoke(it) }
  }
}
