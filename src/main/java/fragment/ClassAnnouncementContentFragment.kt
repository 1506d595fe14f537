/*
 * Converts a ClassAnnouncementContent GraphQL object between Apollo's ResponseReader and
 * ResponseFieldMarshaller and immutable Kotlin data classes, including optional LinkContent and
 * FileContent variants. Reading goes through the companion invoke functions, which pull values
 * from the reader in the order of each RESPONSE_FIELDS array. Writing goes through marshaller(),
 * which emits the same fields by the same indices. Each nested sender class (Sender, Sender1,
 * Sender2) reads its SenderFragment through a Fragments holder that uses the same reader. The two
 * As* classes likewise delegate to the link or file content fragment. Array positions are shared
 * between invoke and marshaller, so the arrays, reads and writes must change together.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Only __typename and key are required; invoke reads them with !!, and every other property may be
 * null. asLinkContent and asFileContent are filled only when the object's __typename matches
 * LinkContent or FileContent. For example, __typename "FileContent" gives asLinkContent = null and
 * a non-null asFileContent.
 */
data class ClassAnnouncementContentFragment(
  val __typename: String = "ClassAnnouncementContent",
  val key: String,
  val messageUUID: String?,
  val messageType: String?,
  val body: String?,
  val groupThreadUUID: String?,
  val createdAt: String?,
  val locale: String?,
  val sender: Sender?,
  val asLinkContent: AsLinkContent?,
  val asFileContent: AsFileContent?
) : GraphqlFragment {
  /**
   * Writes the fields at indices 0–8 in order. It then lets a present inline-fragment object
   * marshal its own fields into this same writer, so they land in this object rather than under a
   * nested key.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ClassAnnouncementContentFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@ClassAnnouncementContentFragment.key)
    writer.writeString(RESPONSE_FIELDS[2], this@ClassAnnouncementContentFragment.messageUUID)
    writer.writeString(RESPONSE_FIELDS[3], this@ClassAnnouncementContentFragment.messageType)
    writer.writeString(RESPONSE_FIELDS[4], this@ClassAnnouncementContentFragment.body)
    writer.writeString(RESPONSE_FIELDS[5], this@ClassAnnouncementContentFragment.groupThreadUUID)
    writer.writeString(RESPONSE_FIELDS[6], this@ClassAnnouncementContentFragment.createdAt)
    writer.writeString(RESPONSE_FIELDS[7], this@ClassAnnouncementContentFragment.locale)
    // When sender is null, writeObject receives a null marshaller, so the field is written as null
    // instead of being skipped.
    writer.writeObject(RESPONSE_FIELDS[8], this@ClassAnnouncementContentFragment.sender?.marshaller())
    // The ?. chain skips an absent variant entirely. When the variant is present, its marshaller
    // writes its own copies of the shared fields plus its Fragments into the current writer.
    this@ClassAnnouncementContentFragment.asLinkContent?.marshaller()?.marshal(writer)
    this@ClassAnnouncementContentFragment.asFileContent?.marshaller()?.marshal(writer)
  }

  /**
   * AsLinkContent and AsFileContent both implement this contract, so either variant can be
   * marshalled without knowing which one it is.
   */
  interface ClassAnnouncementContentFragmentClassAnnouncementContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Sender object selected by the base fragment. It keeps only __typename directly and gets its
   * remaining data from SenderFragment inside Fragments.
   */
  data class Sender(
    val __typename: String = "Sender",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename first, then marshals Fragments into the same writer. SenderFragment's
     * fields therefore sit next to __typename in one object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Sender.__typename)
      this@Sender.fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the required SenderFragment spread; there is no nullable path here.
     */
    data class Fragments(
      val senderFragment: SenderFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.senderFragment.marshaller())
      }

      companion object {
        /**
         * A single fragment field with null conditions, so the spread applies to every sender
         * whatever its __typename.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        /**
         * Reads SenderFragment from the reader that is already positioned on the sender object.
         * The !! turns a missing fragment into a NullPointerException instead of a half-built
         * holder.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val senderFragment = readFragment<SenderFragment>(RESPONSE_FIELDS[0]) { reader ->
            SenderFragment(reader)
          }!!
          Fragments(
            senderFragment = senderFragment
          )
        }

        /**
         * Wraps invoke as a ResponseFieldMapper. The annotation only silences the warning about a
         * capitalized function name.
         */
        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      /**
       * __typename is marked non-nullable (false) in RESPONSE_FIELDS, so the !! makes a null value
       * fail at once. Fragments is then read from this same reader, which is why no readObject
       * call wraps it.
       */
      operator fun invoke(reader: ResponseReader): Sender = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        Sender(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Sender> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * LinkContent view of the same response object. It repeats every base field so it can be parsed
   * on its own under the LinkContent type condition, and adds Fragments holding
   * ClassAnnouncementLinkContentFragment.
   */
  data class AsLinkContent(
    val __typename: String = "LinkContent",
    val key: String,
    val messageUUID: String?,
    val messageType: String?,
    val body: String?,
    val groupThreadUUID: String?,
    val createdAt: String?,
    val locale: String?,
    val sender: Sender1?,
    val fragments: Fragments
  ) : ClassAnnouncementContentFragmentClassAnnouncementContent {
    /**
     * Uses the same field order as the outer marshaller, indexed into this class's own
     * RESPONSE_FIELDS, then merges the link fragment's fields into the current object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsLinkContent.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsLinkContent.key)
      writer.writeString(RESPONSE_FIELDS[2], this@AsLinkContent.messageUUID)
      writer.writeString(RESPONSE_FIELDS[3], this@AsLinkContent.messageType)
      writer.writeString(RESPONSE_FIELDS[4], this@AsLinkContent.body)
      writer.writeString(RESPONSE_FIELDS[5], this@AsLinkContent.groupThreadUUID)
      writer.writeString(RESPONSE_FIELDS[6], this@AsLinkContent.createdAt)
      writer.writeString(RESPONSE_FIELDS[7], this@AsLinkContent.locale)
      writer.writeObject(RESPONSE_FIELDS[8], this@AsLinkContent.sender?.marshaller())
      this@AsLinkContent.fragments.marshaller().marshal(writer)
    }

    /**
     * Carries the required ClassAnnouncementLinkContentFragment spread, parsed from the enclosing
     * object's reader.
     */
    data class Fragments(
      val classAnnouncementLinkContentFragment: ClassAnnouncementLinkContentFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.classAnnouncementLinkContentFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! means a LinkContent object that yields no link fragment stops parsing with a
          // NullPointerException.
          val classAnnouncementLinkContentFragment = readFragment<ClassAnnouncementLinkContentFragment>(RESPONSE_FIELDS[0]) { reader ->
            ClassAnnouncementLinkContentFragment(reader)
          }!!
          Fragments(
            classAnnouncementLinkContentFragment = classAnnouncementLinkContentFragment
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      /**
       * Mirrors the outer array for indices 0–8. The fourth argument marks nullability; only
       * __typename and key pass false, matching the two !! reads below.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("key", "key", null, false, null),
          ResponseField.forString("messageUUID", "messageUUID", null, true, null),
          ResponseField.forString("messageType", "messageType", null, true, null),
          ResponseField.forString("body", "body", null, true, null),
          ResponseField.forString("groupThreadUUID", "groupThreadUUID", null, true, null),
          ResponseField.forString("createdAt", "createdAt", null, true, null),
          ResponseField.forString("locale", "locale", null, true, null),
          ResponseField.forObject("sender", "sender", null, true, null)
          )

      /**
       * When called from the outer invoke, this runs only after the LinkContent condition has
       * matched, so every read here comes from that same response object.
       */
      operator fun invoke(reader: ResponseReader): AsLinkContent = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val key = readString(RESPONSE_FIELDS[1])!!
        val messageUUID = readString(RESPONSE_FIELDS[2])
        val messageType = readString(RESPONSE_FIELDS[3])
        val body = readString(RESPONSE_FIELDS[4])
        val groupThreadUUID = readString(RESPONSE_FIELDS[5])
        val createdAt = readString(RESPONSE_FIELDS[6])
        val locale = readString(RESPONSE_FIELDS[7])
        // The sender is parsed again here into Sender1, a separate class with the same shape as
        // Sender.
        val sender = readObject<Sender1>(RESPONSE_FIELDS[8]) { reader ->
            Sender1(reader)
          }
        // Fragments is read last, after the plain fields, from the same object the fields came
        // from.
        val fragments = Fragments(this)
        AsLinkContent(
          __typename = __typename,
          key = key,
          messageUUID = messageUUID,
          messageType = messageType,
          body = body,
          groupThreadUUID = groupThreadUUID,
          createdAt = createdAt,
          locale = locale,
          sender = sender,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsLinkContent> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Sender variant used by AsLinkContent. It has the same __typename-plus-SenderFragment shape and
   * parses the same way; only its Kotlin type differs.
   */
  data class Sender1(
    val __typename: String = "Sender",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Sender1.__typename)
      this@Sender1.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val senderFragment: SenderFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.senderFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val senderFragment = readFragment<SenderFragment>(RESPONSE_FIELDS[0]) { reader ->
            SenderFragment(reader)
          }!!
          Fragments(
            senderFragment = senderFragment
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

      operator fun invoke(reader: ResponseReader): Sender1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        Sender1(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Sender1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * FileContent counterpart of AsLinkContent. It has the same nine base fields, sender typed as
   * Sender2, and Fragments holding ClassAnnouncementFileContentFragment.
   */
  data class AsFileContent(
    val __typename: String = "FileContent",
    val key: String,
    val messageUUID: String?,
    val messageType: String?,
    val body: String?,
    val groupThreadUUID: String?,
    val createdAt: String?,
    val locale: String?,
    val sender: Sender2?,
    val fragments: Fragments
  ) : ClassAnnouncementContentFragmentClassAnnouncementContent {
    /**
     * Writes the nine base fields by index, then merges the file fragment's fields into the same
     * object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsFileContent.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsFileContent.key)
      writer.writeString(RESPONSE_FIELDS[2], this@AsFileContent.messageUUID)
      writer.writeString(RESPONSE_FIELDS[3], this@AsFileContent.messageType)
      writer.writeString(RESPONSE_FIELDS[4], this@AsFileContent.body)
      writer.writeString(RESPONSE_FIELDS[5], this@AsFileContent.groupThreadUUID)
      writer.writeString(RESPONSE_FIELDS[6], this@AsFileContent.createdAt)
      writer.writeString(RESPONSE_FIELDS[7], this@AsFileContent.locale)
      writer.writeObject(RESPONSE_FIELDS[8], this@AsFileContent.sender?.marshaller())
      this@AsFileContent.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val classAnnouncementFileContentFragment: ClassAnnouncementFileContentFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.classAnnouncementFileContentFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // A FileContent object that yields no file fragment fails here with a
          // NullPointerException.
          val classAnnouncementFileContentFragment = readFragment<ClassAnnouncementFileContentFragment>(RESPONSE_FIELDS[0]) { reader ->
            ClassAnnouncementFileContentFragment(reader)
          }!!
          Fragments(
            classAnnouncementFileContentFragment = classAnnouncementFileContentFragment
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("key", "key", null, false, null),
          ResponseField.forString("messageUUID", "messageUUID", null, true, null),
          ResponseField.forString("messageType", "messageType", null, true, null),
          ResponseField.forString("body", "body", null, true, null),
          ResponseField.forString("groupThreadUUID", "groupThreadUUID", null, true, null),
          ResponseField.forString("createdAt", "createdAt", null, true, null),
          ResponseField.forString("locale", "locale", null, true, null),
          ResponseField.forObject("sender", "sender", null, true, null)
          )

      /**
       * Reading order and null rules match AsLinkContent.invoke: only __typename and key are
       * forced with !!, and sender is parsed into Sender2.
       */
      operator fun invoke(reader: ResponseReader): AsFileContent = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val key = readString(RESPONSE_FIELDS[1])!!
        val messageUUID = readString(RESPONSE_FIELDS[2])
        val messageType = readString(RESPONSE_FIELDS[3])
        val body = readString(RESPONSE_FIELDS[4])
        val groupThreadUUID = readString(RESPONSE_FIELDS[5])
        val createdAt = readString(RESPONSE_FIELDS[6])
        val locale = readString(RESPONSE_FIELDS[7])
        val sender = readObject<Sender2>(RESPONSE_FIELDS[8]) { reader ->
            Sender2(reader)
          }
        val fragments = Fragments(this)
        AsFileContent(
          __typename = __typename,
          key = key,
          messageUUID = messageUUID,
          messageType = messageType,
          body = body,
          groupThreadUUID = groupThreadUUID,
          createdAt = createdAt,
          locale = locale,
          sender = sender,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsFileContent> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Third sender class with the same shape, used only by AsFileContent.
   */
  data class Sender2(
    val __typename: String = "Sender",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Sender2.__typename)
      this@Sender2.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val senderFragment: SenderFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.senderFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val senderFragment = readFragment<SenderFragment>(RESPONSE_FIELDS[0]) { reader ->
            SenderFragment(reader)
          }!!
          Fragments(
            senderFragment = senderFragment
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

      operator fun invoke(reader: ResponseReader): Sender2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        Sender2(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Sender2> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * GraphQL text of the fragment. trimMargin strips each line up to and including its leading
     * '|'. The selections here must stay in step with RESPONSE_FIELDS and with the reads in
     * invoke.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ClassAnnouncementContentFragment on ClassAnnouncementContent {
        |  __typename
        |  key
        |  messageUUID
        |  messageType
        |  body
        |  groupThreadUUID
        |  createdAt
        |  locale
        |  sender {
        |    __typename
        |    ... SenderFragment
        |  }
        |  ... on LinkContent {
        |    ... ClassAnnouncementLinkContentFragment
        |  }
        |  ... on FileContent {
        |    ... ClassAnnouncementFileContentFragment
        |  }
        |}
        """.trimMargin()

    /**
     * Indices 0–8 are plain fields. Indices 9 and 10 are fragment fields that share the __typename
     * key and differ only in their type condition, LinkContent or FileContent; invoke passes them
     * to readFragment by position.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("key", "key", null, false, null),
        ResponseField.forString("messageUUID", "messageUUID", null, true, null),
        ResponseField.forString("messageType", "messageType", null, true, null),
        ResponseField.forString("body", "body", null, true, null),
        ResponseField.forString("groupThreadUUID", "groupThreadUUID", null, true, null),
        ResponseField.forString("createdAt", "createdAt", null, true, null),
        ResponseField.forString("locale", "locale", null, true, null),
        ResponseField.forObject("sender", "sender", null, true, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("LinkContent"))
        )),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("FileContent"))
        ))
        )

    /**
     * Reads the required __typename and key, the seven nullable values and the optional sender,
     * then tries both inline fragments. Example: for __typename "LinkContent", index 9 builds an
     * AsLinkContent from the same object, and index 10 yields null because the FileContent
     * condition does not match.
     */
    operator fun invoke(reader: ResponseReader): ClassAnnouncementContentFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val key = readString(RESPONSE_FIELDS[1])!!
      val messageUUID = readString(RESPONSE_FIELDS[2])
      val messageType = readString(RESPONSE_FIELDS[3])
      val body = readString(RESPONSE_FIELDS[4])
      val groupThreadUUID = readString(RESPONSE_FIELDS[5])
      val createdAt = readString(RESPONSE_FIELDS[6])
      val locale = readString(RESPONSE_FIELDS[7])
      val sender = readObject<Sender>(RESPONSE_FIELDS[8]) { reader ->
          Sender(reader)
        }
      val asLinkContent = readFragment<AsLinkContent>(RESPONSE_FIELDS[9]) { reader ->
          AsLinkContent(reader)
        }
      // No !! on either variant: a type condition that does not match is an expected outcome and
      // leaves the property null.
      val asFileContent = readFragment<AsFileContent>(RESPONSE_FIELDS[10]) { reader ->
          AsFileContent(reader)
        }
      ClassAnnouncementContentFragment(
        __typename = __typename,
        key = key,
        messageUUID = messageUUID,
        messageType = messageType,
        body = body,
        groupThreadUUID = groupThreadUUID,
        createdAt = createdAt,
        locale = locale,
        sender = sender,
        asLinkContent = asLinkContent,
        asFileContent = asFileContent
      )
    }

    /**
     * Wraps the top-level invoke as a ResponseFieldMapper so the fragment can be parsed wherever a
     * mapper is expected.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<ClassAnnouncementContentFragment> = ResponseFieldMapper { invoke(it) }
  }
}
