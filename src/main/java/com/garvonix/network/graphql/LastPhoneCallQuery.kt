/*
 * Declares a GraphQL query with no variables that asks the server for the current user's phone
 * calls with a limit of one, and turns the JSON reply into nested Kotlin data classes. The parse
 * overloads pass the reply to SimpleOperationResponseParser, which uses responseFieldMapper to
 * build Data. From there each level reads its children in turn: Data, then Me, then Phone_calls,
 * then each Item and its Callee_user. Each class reads its fields by position in its own
 * RESPONSE_FIELDS array, and its marshaller() writes them back in the same order, so the array
 * indices and the two methods must stay in step. The composeRequestBody overloads build the
 * outgoing request from this operation, QUERY_DOCUMENT and the empty variables.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.PhoneCallDirection
import type.PhoneCallStatusLocalizationKey

/**
 * Data serves as both the raw and the wrapped result type, so no conversion is needed between what
 * the parser builds and what callers receive.
 */
class LastPhoneCallQuery : Query<LastPhoneCallQuery.Data, LastPhoneCallQuery.Data, Operation.Variables> {
  /**
   * The constructor takes no arguments because the query declares no variables, which matches
   * variables() returning EMPTY_VARIABLES.
   */
  @Suppress("NAME_SHADOWING")
  constructor()

  /**
   * Returns the fixed OPERATION_ID rather than computing it, so the id does not change when
   * QUERY_DOCUMENT changes unless the constant is changed too.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Identity mapping because both type parameters are Data; a null input gives a null result.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * Entry point for the response parser: it hands over a reader positioned at the reply's data
   * object, and Data.invoke walks down from there.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return object:ResponseFieldMapper<Data> {
      override fun map(responseReader: ResponseReader) = Data.invoke(responseReader)
    }
  }

  /**
   * Every other parse overload ends up here: ByteString input is first copied into a Buffer, and a
   * missing adapter set becomes ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Writing the bytes into a new okio Buffer turns them into a BufferedSource that the overload
   * above can read.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(byteString: ByteString):
      Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Default request body: the full query text is included and auto-persisting is off, using the
   * default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * The only overload that lets the caller turn auto-persisting on or leave the query text out;
   * the other two fix these to false and true.
   */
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
   * Root of the reply. Here me is nullable because its ResponseField is declared optional, so a
   * reply with "me": null yields Data(me = null) rather than an error.
   */
  data class Data(
    val me: Me?
  ) : Operation.Data {
    // The safe call writes a null object when me is null, matching the optional field.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.Companion.forObject("me", "me", null, true, null)
      )

      /**
       * Reads the single "me" field and delegates to Me.invoke only when the field is present.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          me = reader.readObject<Me>(RESPONSE_FIELDS[0]) { reader ->
    	  Me.invoke(reader)
          }
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need the mapper interface instead
       * of calling invoke directly.
       */
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
          return Data.invoke(responseReader)
        }
      }
    }
  }

  /**
   * The __typename default applies only when a Me is built by hand; invoke always passes the
   * server's value.
   */
  data class Me(
    val __typename: String = "User",
    val phone_calls: Phone_calls
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], phone_calls.marshaller())
    }

    companion object {
      /**
       * The arguments map stores limit 1 with the field, matching phone_calls(limit: 1) in
       * QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.Companion.forString("__typename", "__typename", null, false, null),
        ResponseField.Companion.forObject(
            "phone_calls", "phone_calls", mapOf<String, Any>(
          "limit" to "1"
        ), false, null)
      )

      /**
       * Both fields are required: if the server sends null for either, the !! throws and parsing
       * fails instead of producing a partial Me.
       */
      operator fun invoke(reader: ResponseReader): Me {
        return Me(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          phone_calls = reader.readObject<Phone_calls>(RESPONSE_FIELDS[1]) { reader ->
    	  Phone_calls.invoke(reader)
          }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Me> = object : ResponseFieldMapper<Me> {
        override fun map(responseReader: ResponseReader): Me {
          return Me.invoke(responseReader)
        }
      }
    }
  }

  /**
   * items holds whatever list the server returns for limit 1; its size is not checked, and an
   * empty list stays empty.
   */
  data class Phone_calls(
    val __typename: String = "PhoneCalls",
    val items: List<Item>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Each Item is written through its own marshaller; the safe call skips writing elements when
      // the list is null.
      writer.writeList(RESPONSE_FIELDS[1], items) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.Companion.forString("__typename", "__typename", null, false, null),
        ResponseField.Companion.forList("items", "items", null, false, null)
      )

      /**
       * Reads each list element as an Item object. The !! rejects a null list, and map { it!! }
       * turns List<Item?> into List<Item>; for example, items [ {…}, null ] throws on the second
       * element.
       */
      operator fun invoke(reader: ResponseReader): Phone_calls {
        return Phone_calls(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          items = reader.readList<Item>(RESPONSE_FIELDS[1]) { reader->
    	  reader.readObject<Item> { reader ->
    	    Item.invoke(reader)
    	  }
          }!!.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<Phone_calls> = object : ResponseFieldMapper<Phone_calls> {
        override fun map(responseReader: ResponseReader): Phone_calls {
          return Phone_calls.invoke(responseReader)
        }
      }
    }
  }

  /**
   * Fields up to statusLocalizationKey are required, while duration, startedAt, note and reasons
   * are optional, matching the true/false flags in RESPONSE_FIELDS.
   */
  data class Item(
    val __typename: String = "PhoneCall",
    val uuid: String,
    val direction: PhoneCallDirection,
    val callee_user: Callee_user,
    val statusLocalizationKey: PhoneCallStatusLocalizationKey,
    val duration: Int?,
    val startedAt: String?,
    val note: String?,
    val reasons: List<String?>?
  ) {
    /**
     * Enums are written as their rawValue strings, mirroring how invoke reads them as strings;
     * indices 0 to 8 follow RESPONSE_FIELDS.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], uuid)
      writer.writeString(RESPONSE_FIELDS[2], direction.rawValue)
      writer.writeObject(RESPONSE_FIELDS[3], callee_user.marshaller())
      writer.writeString(RESPONSE_FIELDS[4], statusLocalizationKey.rawValue)
      writer.writeInt(RESPONSE_FIELDS[5], duration)
      writer.writeString(RESPONSE_FIELDS[6], startedAt)
      writer.writeString(RESPONSE_FIELDS[7], note)
      writer.writeList(RESPONSE_FIELDS[8], reasons) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeString(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.Companion.forString("__typename", "__typename", null, false, null),
        ResponseField.Companion.forString("uuid", "uuid", null, false, null),
        ResponseField.Companion.forEnum("direction", "direction", null, false, null),
        ResponseField.Companion.forObject("callee_user", "callee_user", null, false, null),
        ResponseField.Companion.forEnum("statusLocalizationKey", "statusLocalizationKey", null, false, null),
        ResponseField.Companion.forInt("duration", "duration", null, true, null),
        ResponseField.Companion.forString("startedAt", "startedAt", null, true, null),
        ResponseField.Companion.forString("note", "note", null, true, null),
        ResponseField.Companion.forList("reasons", "reasons", null, true, null)
      )

      /**
       * direction and statusLocalizationKey are read as strings and then converted with
       * safeValueOf; a null string throws at the !! before conversion. reasons may be null as a
       * whole and may also contain null entries, since each element comes from readString.
       */
      operator fun invoke(reader: ResponseReader): Item {
        return Item(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readString(RESPONSE_FIELDS[1])!!,
          direction = PhoneCallDirection.Companion.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!),
          callee_user = reader.readObject<Callee_user>(RESPONSE_FIELDS[3]) { reader ->
    	  Callee_user.invoke(reader)
          }!!,
          statusLocalizationKey = PhoneCallStatusLocalizationKey.Companion.safeValueOf(
            reader.readString(RESPONSE_FIELDS[4])!!),
          duration = reader.readInt(RESPONSE_FIELDS[5]),
          startedAt = reader.readString(RESPONSE_FIELDS[6]),
          note = reader.readString(RESPONSE_FIELDS[7]),
          reasons = reader.readList<String>(RESPONSE_FIELDS[8]) { reader->
    	  reader.readString()
          }
        )
      }

      /**
       * Same as invoke, exposed through the mapper interface.
       */
      fun Mapper(): ResponseFieldMapper<Item> = object : ResponseFieldMapper<Item> {
        override fun map(responseReader: ResponseReader): Item {
          return Item.invoke(responseReader)
        }
      }
    }
  }

  /**
   * Only __typename, id, uuid and canPhone are required; the other six fields stay null when the
   * server omits them or sends null.
   */
  data class Callee_user(
    val __typename: String = "RelatedUser",
    val id: Int,
    val uuid: String,
    val canPhone: Boolean,
    val canPhoneDenialReason: String?,
    val name: String?,
    val shortName: String?,
    val color: String?,
    val initials: String?,
    val role: String?
  ) {
    /**
     * Writes the ten fields in RESPONSE_FIELDS order; the nullable ones are passed as they are, so
     * null values are written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], uuid)
      writer.writeBoolean(RESPONSE_FIELDS[3], canPhone)
      writer.writeString(RESPONSE_FIELDS[4], canPhoneDenialReason)
      writer.writeString(RESPONSE_FIELDS[5], name)
      writer.writeString(RESPONSE_FIELDS[6], shortName)
      writer.writeString(RESPONSE_FIELDS[7], color)
      writer.writeString(RESPONSE_FIELDS[8], initials)
      writer.writeString(RESPONSE_FIELDS[9], role)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.Companion.forString("__typename", "__typename", null, false, null),
        ResponseField.Companion.forInt("id", "id", null, false, null),
        ResponseField.Companion.forString("uuid", "uuid", null, false, null),
        ResponseField.Companion.forBoolean("canPhone", "canPhone", null, false, null),
        ResponseField.Companion.forString("canPhoneDenialReason", "canPhoneDenialReason", null, true, null),
        ResponseField.Companion.forString("name", "name", null, true, null),
        ResponseField.Companion.forString("shortName", "shortName", null, true, null),
        ResponseField.Companion.forString("color", "color", null, true, null),
        ResponseField.Companion.forString("initials", "initials", null, true, null),
        ResponseField.Companion.forString("role", "role", null, true, null)
      )

      /**
       * The !! on the four required fields makes a null from the server throw here, while the six
       * optional fields are copied through unchanged.
       */
      operator fun invoke(reader: ResponseReader): Callee_user {
        return Callee_user(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readInt(RESPONSE_FIELDS[1])!!,
          uuid = reader.readString(RESPONSE_FIELDS[2])!!,
          canPhone = reader.readBoolean(RESPONSE_FIELDS[3])!!,
          canPhoneDenialReason = reader.readString(RESPONSE_FIELDS[4]),
          name = reader.readString(RESPONSE_FIELDS[5]),
          shortName = reader.readString(RESPONSE_FIELDS[6]),
          color = reader.readString(RESPONSE_FIELDS[7]),
          initials = reader.readString(RESPONSE_FIELDS[8]),
          role = reader.readString(RESPONSE_FIELDS[9])
        )
      }

      fun Mapper(): ResponseFieldMapper<Callee_user> = object : ResponseFieldMapper<Callee_user> {
        override fun map(responseReader: ResponseReader): Callee_user {
          return Callee_user.invoke(responseReader)
        }
      }
    }
  }

  companion object {
    /**
     * Compile-time constant returned by operationId(); it is kept separate from QUERY_DOCUMENT and
     * does not change when the query text changes.
     */
    const val OPERATION_ID: String =
        "4dec6382a663845ea64ba866416deae2101f24fbe1985bc59575d725af8ad19a"

    /**
     * trimMargin strips everything up to each "|", then the minifier compacts the text. The
     * selected fields must match the RESPONSE_FIELDS arrays above, and every selection asks for
     * __typename, which is why each class reads it first.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query LastPhoneCallQuery {
        |  me {
        |    __typename
        |    phone_calls(limit: 1) {
        |      __typename
        |      items {
        |        __typename
        |        uuid
        |        direction
        |        callee_user {
        |          __typename
        |          id
        |          uuid
        |          canPhone
        |          canPhoneDenialReason
        |          name
        |          shortName
        |          color
        |          initials
        |          role
        |        }
        |        statusLocalizationKey
        |        duration
        |        startedAt
        |        note
        |        reasons
        |      }
        |    }
        |  }
        |}
      """.trimMargin()
    )

    /**
     * The name matches the operation name inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "LastPhoneCallQuery"
    }
  }
}
