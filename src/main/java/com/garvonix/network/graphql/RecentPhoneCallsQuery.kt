/*
 * Defines a GraphQL query with no variables that asks for the signed-in user's recent phone calls,
 * each with the user who was called. Outgoing requests are built by OperationRequestBodyComposer
 * from this object's id, minified document and empty variables. Incoming JSON goes through
 * SimpleOperationResponseParser into responseFieldMapper, which builds Data, then Me, Phone_calls,
 * each Item and its Callee_user. Each nested class reads its fields in invoke and writes them back
 * in marshaller, both through its own RESPONSE_FIELDS array by position. That array, the nested
 * classes and QUERY_DOCUMENT must keep the same shape and field order.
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
 * The same Data type serves as both the raw and the wrapped result type, so wrapData has nothing
 * to convert.
 */
class RecentPhoneCallsQuery : Query<RecentPhoneCallsQuery.Data, RecentPhoneCallsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns its argument unchanged, including null when the response has no data.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The query declares no variables, so every request carries the shared empty variables object.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * The parser calls this for the top-level object, and Data's companion invoke then reads the
   * nested tree.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * The other three parse overloads all end up here, filling in ScalarTypeAdapters.DEFAULT or
   * wrapping bytes as needed.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * A ByteString is written into a new okio Buffer so that it can be read as a BufferedSource by
   * the overload above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With these flags the body includes the full query document and does not ask for automatic
   * persisting.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters,
      )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT,
  )

  /**
   * Callers choose both flags here, so a body can be built with or without the query document.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters,
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters,
  )

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The top-level result holds me as nullable, so a null or missing me in the response gives
   * Data(me = null) rather than an error.
   */
  data class Data(
    val me: Me?,
  ) : Operation.Data {
    /**
     * When me is null, a null object is written for the field instead of calling a nested
     * marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
    }

    companion object {
      /**
       * The fourth argument marks the field as optional, which matches the nullable me property.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("me", "me", null, true, null)
      )

      /**
       * readObject yields null for a null field, so the Me constructor runs only when the response
       * holds an object.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          me = reader.readObject<Me>(RESPONSE_FIELDS[0]) { reader ->
              Me(reader)
          }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One call entry from the list. The default __typename applies only to direct construction,
   * because invoke always passes the value read from the response.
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
    val reasons: List<String?>?,
  ) {
    /**
     * Writes follow the same indices as RESPONSE_FIELDS. Enum properties go out as their rawValue
     * strings, and the nested callee writes through its own marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], uuid)
      it.writeString(RESPONSE_FIELDS[2], direction.rawValue)
      it.writeObject(RESPONSE_FIELDS[3], callee_user.marshaller())
      it.writeString(RESPONSE_FIELDS[4], statusLocalizationKey.rawValue)
      it.writeInt(RESPONSE_FIELDS[5], duration)
      it.writeString(RESPONSE_FIELDS[6], startedAt)
      it.writeString(RESPONSE_FIELDS[7], note)
      // A null reasons list skips the loop, and null entries inside the list are written as null
      // strings.
      it.writeList(RESPONSE_FIELDS[8], reasons) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeString(it) }
      }
    }

    companion object {
      /**
       * Required Kotlin properties are marked false in the fourth argument and nullable ones true.
       * invoke and marshaller refer to entries only by index, so reordering entries means updating
       * both.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forEnum("direction", "direction", null, false, null),
          ResponseField.forObject("callee_user", "callee_user", null, false, null),
          ResponseField.forEnum("statusLocalizationKey", "statusLocalizationKey", null, false, null),
          ResponseField.forInt("duration", "duration", null, true, null),
          ResponseField.forString("startedAt", "startedAt", null, true, null),
          ResponseField.forString("note", "note", null, true, null),
          ResponseField.forList("reasons", "reasons", null, true, null)
      )

      /**
       * Each !! throws a NullPointerException when the server sends null for a required field.
       * Enum strings are passed to safeValueOf instead of being matched here.
       */
      operator fun invoke(reader: ResponseReader): Item = Item(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readString(RESPONSE_FIELDS[1])!!,
          direction = PhoneCallDirection.Companion.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!),
          callee_user = reader.readObject<Callee_user>(RESPONSE_FIELDS[3]) { reader ->
              Callee_user(reader)
          }!!,
          statusLocalizationKey =
              PhoneCallStatusLocalizationKey.Companion.safeValueOf(reader.readString(RESPONSE_FIELDS[4])!!),
          duration = reader.readInt(RESPONSE_FIELDS[5]),
          startedAt = reader.readString(RESPONSE_FIELDS[6]),
          note = reader.readString(RESPONSE_FIELDS[7]),
          reasons = reader.readList<String>(RESPONSE_FIELDS[8]) { reader ->
              reader.readString()
          }
      )

      fun Mapper(): ResponseFieldMapper<Item> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The user who received the call. Only id, uuid, canPhone and __typename are required; the
   * display fields may all be null.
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
    val role: String?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], id)
      it.writeString(RESPONSE_FIELDS[2], uuid)
      it.writeBoolean(RESPONSE_FIELDS[3], canPhone)
      it.writeString(RESPONSE_FIELDS[4], canPhoneDenialReason)
      it.writeString(RESPONSE_FIELDS[5], name)
      it.writeString(RESPONSE_FIELDS[6], shortName)
      it.writeString(RESPONSE_FIELDS[7], color)
      it.writeString(RESPONSE_FIELDS[8], initials)
      it.writeString(RESPONSE_FIELDS[9], role)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forBoolean("canPhone", "canPhone", null, false, null),
          ResponseField.forString("canPhoneDenialReason", "canPhoneDenialReason", null, true, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forString("shortName", "shortName", null, true, null),
          ResponseField.forString("color", "color", null, true, null),
          ResponseField.forString("initials", "initials", null, true, null),
          ResponseField.forString("role", "role", null, true, null)
      )

      /**
       * id and canPhone are read as nullable values and forced with !!, so a null from the server
       * throws during parsing.
       */
      operator fun invoke(reader: ResponseReader): Callee_user = Callee_user(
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

      fun Mapper(): ResponseFieldMapper<Callee_user> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The current user as returned under me. Its phone_calls object is required.
   */
  data class Me(
    val __typename: String = "User",
    val phone_calls: Phone_calls,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], phone_calls.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("phone_calls", "phone_calls", null, false, null)
      )

      /**
       * A null phone_calls object throws through !!, which fails parsing for the whole response.
       */
      operator fun invoke(reader: ResponseReader): Me = Me(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          phone_calls = reader.readObject<Phone_calls>(RESPONSE_FIELDS[1]) { reader ->
              Phone_calls(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Me> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Wrapper around the list of calls. Both the list and every element in it are non-null.
   */
  data class Phone_calls(
    val __typename: String = "PhoneCalls",
    val items: List<Item>,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Each Item is written as a nested object through its own marshaller.
      it.writeList(RESPONSE_FIELDS[1], items) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("items", "items", null, false, null)
      )

      /**
       * readList gives a List<Item?>. The !! rejects a null list, and map { it!! } rejects any
       * null element, so a response with items [call, null] throws on the second entry.
       */
      operator fun invoke(reader: ResponseReader): Phone_calls = Phone_calls(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          items = reader.readList<Item>(RESPONSE_FIELDS[1]) { reader ->
              reader.readObject<Item> { reader ->
                  Item(reader)
              }
          }!!.map { it!! }
      )

      fun Mapper(): ResponseFieldMapper<Phone_calls> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Constant identifier for this operation, returned by operationId() and passed to the request
     * body composer.
     */
    const val OPERATION_ID: String =
        "5d474c7ef85a1d0fdce50615b69ff349bc5afa33a38efeef79f1a55e2736f3d2"

    /**
     * Minified once, when the companion is initialized. Its selection set must match the
     * RESPONSE_FIELDS arrays, or reads will look for keys the server never sends.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        query RecentPhoneCallsQuery {
          me {
            __typename
            phone_calls {
              __typename
              items {
                __typename
                uuid
                direction
                callee_user {
                  __typename
                  id
                  uuid
                  canPhone
                  canPhoneDenialReason
                  name
                  shortName
                  color
                  initials
                  role
                }
                statusLocalizationKey
                duration
                startedAt
                note
                reasons
              }
            }
          }
        }
        """
        )

    /**
     * Returns the same name that the query document declares after the query keyword.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RecentPhoneCallsQuery"
    }
  }
}
