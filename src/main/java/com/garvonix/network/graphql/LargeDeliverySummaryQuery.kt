/*
 * Builds and parses a GraphQL query that fetches one stream item by its stream and item UUIDs
 * under the me field, and maps the response into nested immutable data classes. The two
 * constructor strings become the operation's variables through the variables object, which request
 * composition relies on. parse hands the body to the Apollo parser, which starts at
 * responseFieldMapper and Data.invoke; each invoke reads its RESPONSE_FIELDS by index and calls
 * the invoke of its child types. Each marshaller writes the same fields back by the same indexes,
 * so a field array, its invoke, its marshaller and QUERY_DOCUMENT have to change together. The
 * four summary entries share one shape and read their content through ReadEntryFragment.
 */
package com.garvonix.network.graphql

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
import fragment.ReadEntryFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both UUIDs are sent unchanged as the String! variables of QUERY_DOCUMENT; as a data class, two
 * queries built from the same pair compare equal.
 */
data class LargeDeliverySummaryQuery(
  val streamUuid: String,
  val itemUuid: String
) : Query<LargeDeliverySummaryQuery.Data, LargeDeliverySummaryQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Uses the same defaults as the no-argument overload below, so the full document text is sent
   * and persisted-query mode is off; only the scalar adapters can be changed.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false,
      withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(operation =
      this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters =
      ScalarTypeAdapters.DEFAULT)

  /**
   * The only overload that lets a caller turn on automatic persisted queries or leave out the
   * document text; it forwards both flags untouched.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries =
      autoPersistQueries, withQueryDocument = withQueryDocument, scalarTypeAdapters =
      scalarTypeAdapters)

  /**
   * Returns the data as is, because the query's data and wrapped types are the same Data class.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * All the other parse overloads end here; the parser reads the JSON body and builds Data through
   * responseFieldMapper, using the given adapters for custom scalars.
   */
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer, which is a BufferedSource, so the source-based overload
   * does the parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Root mapper for the parser; it gives the same result as Data.Mapper.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data.invoke(it)
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // For streamUuid "s1" and itemUuid "i1" this yields {streamUuid=s1, itemUuid=i1}; each call
    // returns a new mutable map.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["streamUuid"] = this@LargeDeliverySummaryQuery.streamUuid
      this["itemUuid"] = this@LargeDeliverySummaryQuery.itemUuid
    }

    // Writes the same two values as valueMap, both as plain strings, streamUuid first and then
    // itemUuid.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("streamUuid", this@LargeDeliverySummaryQuery.streamUuid)
      writer.writeString("itemUuid", this@LargeDeliverySummaryQuery.itemUuid)
    }
  }

  /**
   * Marshaller contract that AsMessageItem implements, so code can write the MessageItem selection
   * without naming that class.
   */
  interface TempStreamItemStreamItem {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Root of the response; me is declared optional, so a response with a null me still parses and
   * gives Data(null).
   */
  data class Data(
    val me: Me?
  ) : Operation.Data {
    /**
     * A null me is passed on as a null marshaller for the same field.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forObject("me", "me", null, true, null)
      )

      /**
       * The lambda runs only when me is present in the response; otherwise me stays null.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val me = reader.readObject<Me>(RESPONSE_FIELDS[0]) { reader ->
          Me.invoke(reader)
        }
        return Data(me)
      }

      /**
       * Standalone mapper that gives the same result as responseFieldMapper; each nested type
       * offers a Mapper of the same kind that wraps its invoke.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data.invoke(it)
      }
    }
  }

  /**
   * __typename defaults to User, but invoke always stores the value read from the response.
   */
  data class Me(
    val __typename: String = "User",
    val tempStreamItem: TempStreamItem
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], tempStreamItem.marshaller())
    }

    companion object {
      /**
       * The tempStreamItem entry carries an arguments map in which each argument names an
       * operation variable, so its values come from the query's variables and are not stored here.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("tempStreamItem", "tempStreamItem", mapOf<String, Any>("streamUuid"
            to mapOf<String, Any>("kind" to "Variable", "variableName" to "streamUuid"), "itemUuid"
            to mapOf<String, Any>("kind" to "Variable", "variableName" to "itemUuid")), false, null)
      )

      /**
       * Both fields are required: the !! turns a missing __typename or tempStreamItem into a
       * NullPointerException that propagates out of Data.invoke.
       */
      operator fun invoke(reader: ResponseReader): Me {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val tempStreamItem = reader.readObject<TempStreamItem>(RESPONSE_FIELDS[1]) { reader ->
          TempStreamItem.invoke(reader)
        }!!
        return Me(__typename, tempStreamItem)
      }

      fun Mapper(): ResponseFieldMapper<Me> = ResponseFieldMapper.invoke {
        Me.invoke(it)
      }
    }
  }

  /**
   * The item may be of any stream item type; asMessageItem holds the MessageItem-only selection
   * and is null for other types.
   */
  data class TempStreamItem(
    val __typename: String = "StreamItem",
    val asMessageItem: AsMessageItem?
  ) {
    /**
     * asMessageItem is written as a fragment on the same writer, not as a child object; the
     * marshaller passed is null when the item was not a MessageItem.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asMessageItem?.marshaller())
    }

    companion object {
      /**
       * The second entry is a conditional fragment with a type condition on MessageItem, so the
       * reader builds AsMessageItem only when the item's type name matches.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("MessageItem"))))
      )

      /**
       * For __typename "MessageItem", asMessageItem is filled from this same object. For any other
       * type name it stays null, and sender and readSummary are not read.
       */
      operator fun invoke(reader: ResponseReader): TempStreamItem {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asMessageItem = reader.readFragment<AsMessageItem>(RESPONSE_FIELDS[1]) { reader ->
          AsMessageItem.invoke(reader)
        }
        return TempStreamItem(__typename, asMessageItem)
      }

      fun Mapper(): ResponseFieldMapper<TempStreamItem> = ResponseFieldMapper.invoke {
        TempStreamItem.invoke(it)
      }
    }
  }

  /**
   * Fields selected in the MessageItem inline fragment; they sit in the same JSON object as
   * TempStreamItem's __typename, not in a nested one.
   */
  data class AsMessageItem(
    val __typename: String = "MessageItem",
    val sender: Sender,
    val readSummary: ReadSummary?
  ) : TempStreamItemStreamItem {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], sender.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], readSummary?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("sender", "sender", null, false, null),
        ResponseField.forObject("readSummary", "readSummary", null, true, null)
      )

      /**
       * sender is required and readSummary optional, as the true/false flags in RESPONSE_FIELDS
       * say; a null sender throws at the !!.
       */
      operator fun invoke(reader: ResponseReader): AsMessageItem {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val sender = reader.readObject<Sender>(RESPONSE_FIELDS[1]) { reader ->
          Sender.invoke(reader)
        }!!
        val readSummary = reader.readObject<ReadSummary>(RESPONSE_FIELDS[2]) { reader ->
          ReadSummary.invoke(reader)
        }
        return AsMessageItem(__typename, sender, readSummary)
      }

      fun Mapper(): ResponseFieldMapper<AsMessageItem> = ResponseFieldMapper.invoke {
        AsMessageItem.invoke(it)
      }
    }
  }

  /**
   * Only name may be null; __typename is required by its field flag and by the !! in invoke.
   */
  data class Sender(
    val __typename: String = "RelatedUser",
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Sender {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])
        return Sender(__typename, name)
      }

      fun Mapper(): ResponseFieldMapper<Sender> = ResponseFieldMapper.invoke {
        Sender.invoke(it)
      }
    }
  }

  /**
   * downloadAvailable and recipientCount are non-null primitives, while each of the four entries
   * may be absent on its own.
   */
  data class ReadSummary(
    val __typename: String = "MessageReadSummary",
    val downloadAvailable: Boolean,
    val recipientCount: Int,
    val readEntry: ReadEntry?,
    val deliveredEntry: DeliveredEntry?,
    val failedEntry: FailedEntry?,
    val unreachableEntry: UnreachableEntry?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], downloadAvailable)
      writer.writeInt(RESPONSE_FIELDS[2], recipientCount)
      writer.writeObject(RESPONSE_FIELDS[3], readEntry?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[4], deliveredEntry?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], failedEntry?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[6], unreachableEntry?.marshaller())
    }

    companion object {
      /**
       * Index order here drives both invoke and marshaller: 0 is the type name, 1 and 2 are the
       * scalars, and 3 to 6 are the entries in read, delivered, failed, unreachable order.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("downloadAvailable", "downloadAvailable", null, false, null),
        ResponseField.forInt("recipientCount", "recipientCount", null, false, null),
        ResponseField.forObject("readEntry", "readEntry", null, true, null),
        ResponseField.forObject("deliveredEntry", "deliveredEntry", null, true, null),
        ResponseField.forObject("failedEntry", "failedEntry", null, true, null),
        ResponseField.forObject("unreachableEntry", "unreachableEntry", null, true, null)
      )

      /**
       * readBoolean and readInt return nullable values, so the !! makes a null downloadAvailable
       * or recipientCount throw instead of turning into false or 0.
       */
      operator fun invoke(reader: ResponseReader): ReadSummary {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val downloadAvailable = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val recipientCount = reader.readInt(RESPONSE_FIELDS[2])!!
        val readEntry = reader.readObject<ReadEntry>(RESPONSE_FIELDS[3]) { reader ->
          ReadEntry.invoke(reader)
        }
        val deliveredEntry = reader.readObject<DeliveredEntry>(RESPONSE_FIELDS[4]) { reader ->
          DeliveredEntry.invoke(reader)
        }
        val failedEntry = reader.readObject<FailedEntry>(RESPONSE_FIELDS[5]) { reader ->
          FailedEntry.invoke(reader)
        }
        val unreachableEntry = reader.readObject<UnreachableEntry>(RESPONSE_FIELDS[6]) { reader ->
          UnreachableEntry.invoke(reader)
        }
        return ReadSummary(__typename, downloadAvailable, recipientCount, readEntry, deliveredEntry,
            failedEntry, unreachableEntry)
      }

      fun Mapper(): ResponseFieldMapper<ReadSummary> = ResponseFieldMapper.invoke {
        ReadSummary.invoke(it)
      }
    }
  }

  /**
   * One summary entry: only __typename is read directly, and the rest of its content lives in the
   * fragment.
   */
  data class ReadEntry(
    val __typename: String = "SummaryEntry",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes into the same writer, not as a child object, just as invoke reads it
      // from the same reader.
      fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the named fragments spread into the entry, here ReadEntryFragment.
     */
    data class Fragments(
      val readEntryFragment: ReadEntryFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
          writer.writeFragment(readEntryFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // readFragment hands this reader to ReadEntryFragment.invoke; the fragment field has no
          // conditions, and the !! makes the read throw if it still yields null.
          val readEntryFragment = reader.readFragment<ReadEntryFragment>(RESPONSE_FIELDS[0]) {
              reader ->
            ReadEntryFragment.invoke(reader)                }!!
          return Fragments(readEntryFragment)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      /**
       * invoke and marshaller use index 0.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): ReadEntry {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader, so the fragment sees the fields of this entry
        // object rather than a nested one.
        val fragments = Fragments.invoke(reader)
        return ReadEntry(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<ReadEntry> = ResponseFieldMapper.invoke {
        ReadEntry.invoke(it)
      }
    }
  }

  /**
   * Same shape and reading path as ReadEntry, but for the deliveredEntry field; its content is
   * also read through ReadEntryFragment.
   */
  data class DeliveredEntry(
    val __typename: String = "SummaryEntry",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val readEntryFragment: ReadEntryFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
          writer.writeFragment(readEntryFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          val readEntryFragment = reader.readFragment<ReadEntryFragment>(RESPONSE_FIELDS[0]) {
              reader ->
            ReadEntryFragment.invoke(reader)                }!!
          return Fragments(readEntryFragment)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): DeliveredEntry {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return DeliveredEntry(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<DeliveredEntry> = ResponseFieldMapper.invoke {
        DeliveredEntry.invoke(it)
      }
    }
  }

  /**
   * Same structure as ReadEntry and DeliveredEntry, filled from the failedEntry field of the
   * summary.
   */
  data class FailedEntry(
    val __typename: String = "SummaryEntry",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val readEntryFragment: ReadEntryFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
          writer.writeFragment(readEntryFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          val readEntryFragment = reader.readFragment<ReadEntryFragment>(RESPONSE_FIELDS[0]) {
              reader ->
            ReadEntryFragment.invoke(reader)                }!!
          return Fragments(readEntryFragment)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): FailedEntry {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return FailedEntry(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<FailedEntry> = ResponseFieldMapper.invoke {
        FailedEntry.invoke(it)
      }
    }
  }

  /**
   * Same structure as the other entries, filled from the unreachableEntry field; a null entry
   * never reaches this class, because ReadSummary keeps it null.
   */
  data class UnreachableEntry(
    val __typename: String = "SummaryEntry",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val readEntryFragment: ReadEntryFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
          writer.writeFragment(readEntryFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          val readEntryFragment = reader.readFragment<ReadEntryFragment>(RESPONSE_FIELDS[0]) {
              reader ->
            ReadEntryFragment.invoke(reader)                }!!
          return Fragments(readEntryFragment)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): UnreachableEntry {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return UnreachableEntry(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<UnreachableEntry> = ResponseFieldMapper.invoke {
        UnreachableEntry.invoke(it)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId for every pair of variables; OperationRequestBodyComposer sends it
     * with the request when automatic persisted queries are asked for.
     */
    const val OPERATION_ID: String =
        "80c0f1549c6f5c9aecdc522ad1530c4fc68356314497428ab33cad3cb12e9559"

    /**
     * Minified once when the companion loads. The text holds the query and the ReadEntryFragment
     * definition it spreads four times; both fragment branches select count, and only
     * PreciseSummaryEntry also lists users. The dollar signs are written as ${'$'} so Kotlin does
     * not read them as string templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query LargeDeliverySummaryQuery(${'$'}streamUuid:String!, ${'$'}itemUuid:String!) {
        |  me {
        |    __typename
        |    tempStreamItem(streamUuid:${'$'}streamUuid, itemUuid: ${'$'}itemUuid) {
        |      __typename
        |      ... on MessageItem {
        |        sender {
        |          __typename
        |          name
        |        }
        |        readSummary {
        |          __typename
        |          downloadAvailable
        |          recipientCount
        |          readEntry {
        |            __typename
        |            ...ReadEntryFragment
        |          }
        |          deliveredEntry {
        |            __typename
        |            ...ReadEntryFragment
        |          }
        |          failedEntry {
        |            __typename
        |            ...ReadEntryFragment
        |          }
        |          unreachableEntry {
        |            __typename
        |            ...ReadEntryFragment
        |          }
        |        }
        |      }
        |    }
        |  }
        |}
        |fragment ReadEntryFragment on SummaryEntry {
        |  __typename
        |  ... on PreciseSummaryEntry {
        |    count
        |    users {
        |      __typename
        |      initials
        |      name
        |      profilePictureUrl
        |      deliveryError {
        |        __typename
        |        code
        |        message
        |      }
        |    }
        |  }
        |  ... on EstimatedSummaryEntry {
        |    count
        |  }
        |}
        """.trimMargin()
    )

    /**
     * Returned by name(); it matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "LargeDeliverySummaryQuery"
    }
  }
}
