/*
 * Describes one GraphQL query that asks for the recipient list of a message composer, filtered by
 * a message type and an optional search string, and turns the JSON reply into Kotlin data classes.
 * The query object supplies the variables, the query text and the request body to the Apollo
 * runtime, which sends the request and passes the reply back through parse. The reply is then read
 * top-down: Data, then ComposerRecipients, then a list of Recipient entries. Each entry is either
 * a text header or a recipient entity, and each of those holds a shared fragment. Each class can
 * also write itself back out through its marshaller.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import fragment.ComposerRecipientListEntityFrag
import fragment.TextHeaderFrag
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.ComposerMessageType

/**
 * Equality and hashCode come from the two constructor values, so two queries with the same type
 * and query compare equal. Leaving query out means the search argument is not sent at all.
 */
data class ComposerRecipientsQuery(
  val type: ComposerMessageType,
  val query: Input<String> = Input.absent()
) : Query<ComposerRecipientsQuery.Data, ComposerRecipientsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // This map is used to build the request variables. For example, ComposerMessageType X with
    // query absent gives {"type": X}, and adding Input.fromNullable("ann") gives {"type": X,
    // "query": "ann"}.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["type"] = type
      // A defined Input whose value is null still adds the key with a null value. Only an absent
      // Input leaves the key out.
      if (query.defined) {
        result["query"] = query.value
      }
      return result
    }

    // The enum is written by its rawValue string, because GraphQL enums travel as strings in JSON.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeString("type", type.rawValue)
        if (query.defined) {
          writer.writeString("query", query.value)
        }
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Data and the wrapped type are the same class here, so the parsed data is passed through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Every parse overload ends here. SimpleOperationResponseParser reads the JSON and uses
   * responseFieldMapper to build Data, and it can throw IOException on malformed input.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is copied into a fresh okio Buffer so that the BufferedSource overload can read
   * it.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both short overloads send the full query document and turn off automatic persisted queries.
   * Only the three-argument overload lets the caller change these settings.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Data is the root of the reply and holds only the composerRecipients object.
   */
  data class Data(
    val composerRecipients: ComposerRecipients
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], composerRecipients.marshaller())
    }

    companion object {
      /**
       * These arguments bind the field's type and query arguments to the operation variables of
       * the same names. The runtime uses them to resolve the field against the variable values,
       * for example when it builds a cache key.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("composerRecipients", "composerRecipients", mapOf<String, Any>(
          "type" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "type"
          ),
          "query" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "query"
          )
        ), false, null))

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

      /**
       * The !! makes a missing or null composerRecipients object fail with NullPointerException
       * instead of producing a partial Data.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        composerRecipients = reader.readObject<ComposerRecipients>(RESPONSE_FIELDS[0]) {
          ComposerRecipients(it)
        }!!
      )
    }
  }

  /**
   * The default __typename only applies when the class is built directly. When parsing, the value
   * always comes from the reply.
   */
  data class ComposerRecipients(
    val __typename: String = "ComposerRecipientsScreen",
    val recipients: List<Recipient>,
    val selectionLimit: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Each recipient writes itself through its own marshaller, so the list keeps the same nested
      // shape that the reader expects.
      writer.writeList(RESPONSE_FIELDS[1], recipients) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeInt(RESPONSE_FIELDS[2], selectionLimit)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("recipients", "recipients", null, false, null),
        ResponseField.forInt("selectionLimit", "selectionLimit", null, false, null))

      fun Mapper(): ResponseFieldMapper<ComposerRecipients> = ResponseFieldMapper { ComposerRecipients(it) }

      /**
       * The whole list and each entry in it are required. A null list, a null entry or a missing
       * selectionLimit throws NullPointerException while mapping.
       */
      operator fun invoke(reader: ResponseReader): ComposerRecipients = ComposerRecipients(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        recipients = reader.readList<Recipient>(RESPONSE_FIELDS[1]) { itemReader ->
          itemReader.readObject<Recipient> { Recipient(it) }
        }!!.map { it!! },
        selectionLimit = reader.readInt(RESPONSE_FIELDS[2])!!
      )
    }
  }

  /**
   * Only one of the two fragment fields is expected to be set, depending on the entry's
   * __typename. If the type matches neither condition, both are null and only __typename is kept.
   */
  data class Recipient(
    val __typename: String = "ComposerRecipientListItem",
    val asTextHeader: AsTextHeader?,
    val asComposerRecipientListEntity: AsComposerRecipientListEntity?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asTextHeader?.marshaller())
      writer.writeFragment(asComposerRecipientListEntity?.marshaller())
    }

    companion object {
      /**
       * The two fragment fields carry type conditions. readFragment produces a value only when the
       * entry's __typename is in the condition's list, so for "TextHeader" asTextHeader is filled
       * and asComposerRecipientListEntity is null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("TextHeader"))
        )),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("ComposerRecipientListEntity"))
        )))

      fun Mapper(): ResponseFieldMapper<Recipient> = ResponseFieldMapper { Recipient(it) }

      /**
       * Both fragment reads go through the same reader as __typename, so each variant sees the
       * fields of the same JSON object.
       */
      operator fun invoke(reader: ResponseReader): Recipient = Recipient(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        asTextHeader = reader.readFragment<AsTextHeader>(RESPONSE_FIELDS[1]) { AsTextHeader(it) },
        asComposerRecipientListEntity = reader.readFragment<AsComposerRecipientListEntity>(RESPONSE_FIELDS[2]) {
          AsComposerRecipientListEntity(it) }
      )
    }
  }

  /**
   * This is the TextHeader variant of an entry. Its content lives in the TextHeaderFrag fragment
   * under fragments.
   */
  data class AsTextHeader(
    val __typename: String = "TextHeader",
    val fragments: Fragments
  ) : RecipientComposerRecipientListItem {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    /**
     * Fragments groups the named fragment that this type condition spreads, so that callers can
     * reach TextHeaderFrag directly.
     */
    data class Fragments(
      val textHeaderFrag: TextHeaderFrag
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(textHeaderFrag.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments(it) }

        /**
         * A TextHeader entry must be able to produce a TextHeaderFrag. If readFragment yields
         * null, the !! throws.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          textHeaderFrag = reader.readFragment<TextHeaderFrag>(RESPONSE_FIELDS[0]) { TextHeaderFrag(it) }!!
        )
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      fun Mapper(): ResponseFieldMapper<AsTextHeader> = ResponseFieldMapper { AsTextHeader(it) }

      /**
       * Fragments is built from the same reader, not a nested one, because the fragment's fields
       * sit beside __typename in the same JSON object.
       */
      operator fun invoke(reader: ResponseReader): AsTextHeader = AsTextHeader(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader)
      )
    }
  }

  /**
   * This is the recipient-entity variant. It has the same layout as AsTextHeader, with
   * ComposerRecipientListEntityFrag as its fragment.
   */
  data class AsComposerRecipientListEntity(
    val __typename: String = "ComposerRecipientListEntity",
    val fragments: Fragments
  ) : RecipientComposerRecipientListItem {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val composerRecipientListEntityFrag: ComposerRecipientListEntityFrag
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(composerRecipientListEntityFrag.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments(it) }

        /**
         * The fragment is required, so a failed read throws NullPointerException instead of
         * leaving the variant empty.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          composerRecipientListEntityFrag = reader.readFragment<ComposerRecipientListEntityFrag>(RESPONSE_FIELDS[0]) {
            ComposerRecipientListEntityFrag(it) }!!
        )
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null))

      fun Mapper(): ResponseFieldMapper<AsComposerRecipientListEntity> = ResponseFieldMapper {
          AsComposerRecipientListEntity(it) }

      operator fun invoke(reader: ResponseReader): AsComposerRecipientListEntity =
          AsComposerRecipientListEntity(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader)
      )
    }
  }

  /**
   * This interface gives both variants a common marshaller type, so callers can write either one
   * without knowing which it is.
   */
  interface RecipientComposerRecipientListItem {
    fun marshaller(): ResponseFieldMarshaller
  }

  companion object {
    /**
     * This identifier is returned by operationId() and is sent in place of the query text when a
     * request is composed with persisted queries.
     */
    const val OPERATION_ID: String =
        "920ac3a6321defc0f5a2b794c01f1bb2785c2bf60f0859d67d9589a89b9771fb"

    /**
     * The raw string uses ${'$'} to emit a literal dollar sign for each GraphQL variable, and
     * trimMargin strips everything up to each leading "|". The fields selected here must match the
     * names in the RESPONSE_FIELDS arrays above, or the readers will find null and throw.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query ComposerRecipients(${'$'}type: ComposerMessageType!, ${'$'}query: String) {
      |  composerRecipients(type: ${'$'}type, query: ${'$'}query) {
      |    __typename
      |    recipients {
      |      __typename
      |      ... on TextHeader {
      |        ...TextHeaderFrag
      |      }
      |      ... on ComposerRecipientListEntity {
      |        ...ComposerRecipientListEntityFrag
      |      }
      |    }
      |    selectionLimit
      |  }
      |}
      |fragment TextHeaderFrag on TextHeader {
      |  __typename
      |  text
      |  callToActionText
      |  callToActionTarget
      |}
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
      |fragment PresentedAvatarFrag on PresentedAvatar {
      |  __typename
      |  ... on UserInitialsAvatar {
      |    initials
      |    reachabilityStatus
      |  }
      |  ... on RemoteImageAvatar {
      |    imageUrl
      |    reachabilityStatus
      |  }
      |}
      |fragment ComposerRecipientFrag on ComposerRecipient {
      |  __typename
      |  type
      |  uuid
      |  filters {
      |    __typename
      |    key
      |    uuid
      |    label
      |    values {
      |      __typename
      |      key
      |      label
      |    }
      |  }
      |  hasLimitedSendFunctionality
      |}
      """.trimMargin()
    )

    /**
     * The name returned here matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ComposerRecipients"
    }
  }
}
