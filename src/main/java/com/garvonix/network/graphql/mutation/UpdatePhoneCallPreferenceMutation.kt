/*
 * Builds a GraphQL mutation that sets the user's receive_phone_calls preference, and decodes its
 * reply, through the Apollo runtime API. The outer class holds one optional variable and supplies
 * the query document, id and name. OperationRequestBodyComposer reads these to build the request
 * body. On the way back, SimpleOperationResponseParser calls responseFieldMapper to build Data,
 * which builds UpdateUserPrefs and then the nested User, Preferences, Error and FieldError from a
 * ResponseReader. Each nested type has a RESPONSE_FIELDS table whose index order is used by both
 * its reader and its marshaller, so the table, both methods and the query document must change
 * together.
 */
package com.garvonix.network.graphql.mutation

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality, hashCode and copy depend only on receivePhoneCalls, since variables is not a
 * constructor parameter. The default Input.absent() leaves the variable out of the request
 * entirely instead of sending null.
 */
data class UpdatePhoneCallPreferenceMutation(
  val receivePhoneCalls: Input<String> = Input.absent()
) : Mutation<UpdatePhoneCallPreferenceMutation.Data, UpdatePhoneCallPreferenceMutation.Data, Operation.Variables>
{

  /**
   * Each lambda here just returns the companion value, so every instance shares one id, one
   * minified document and one name.
   */
  override fun operationId(): String = { OPERATION_ID }.invoke()
  override fun queryDocument(): String = { QUERY_DOCUMENT }.invoke()
  override fun name(): OperationName = { OPERATION_NAME }.invoke()

  override fun variables(): Operation.Variables = { variables }.invoke()

  /**
   * The parser calls this mapper on the root "data" object, and the mapper builds Data through
   * Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = { ResponseFieldMapper {
    Data(it)
  } }.invoke()

  /**
   * Data serves as both the raw and the wrapped type, so wrapping hands back its input unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are written into a fresh okio Buffer and then take the same path as the
   * BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * autoPersistQueries is false and withQueryDocument is true, so the body carries the full query
   * text rather than relying on a persisted-query hash.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * This field is kept out of Java serialization. Both methods read receivePhoneCalls from the
   * outer instance each time they are called, not from a copy taken at construction.
   */
  @Transient
  private val variables: Operation.Variables = object :
      Operation.Variables() {

    // If the input is undefined, the map is empty. If it is defined but holds null, the map gets
    // the key with a null value, so the server receives an explicit null.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      if (this@UpdatePhoneCallPreferenceMutation.receivePhoneCalls.defined) {
        put("receivePhoneCalls", this@UpdatePhoneCallPreferenceMutation.receivePhoneCalls.value)
      }
    }

    // This applies the same defined check as valueMap when writing JSON, and the two must stay in
    // agreement or the body and the variable map will differ.
    override fun marshaller(): InputFieldMarshaller = { InputFieldMarshaller {
      if (this@UpdatePhoneCallPreferenceMutation.receivePhoneCalls.defined) {
        it.writeString("receivePhoneCalls", this@UpdatePhoneCallPreferenceMutation.receivePhoneCalls.value)
      }
    } }()
  }

  data class Data(
      val updateUserPrefs: UpdateUserPrefs
  ) : Operation.Data {
    /**
     * The nested payload is written under field 0, using the payload's own marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = { ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], this@Data.updateUserPrefs.marshaller())
    } }()

    companion object {
      // The "kind" Variable entry with variableName tells the runtime to fill the input object's
      // receive_phone_calls argument from the operation variable receivePhoneCalls. The false flag
      // marks updateUserPrefs as non-null.
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("updateUserPrefs", "updateUserPrefs", mapOf(
              "input" to mapOf(
                  "receive_phone_calls" to mapOf(
                      "kind" to "Variable",
                      "variableName" to "receivePhoneCalls"
                  )
              )
          ), false, null)
      )

      // If the reader returns null for updateUserPrefs, the !! makes parsing fail with a
      // NullPointerException.
      operator fun invoke(reader: ResponseReader): Data = {
        Data(
          updateUserPrefs = reader.readObject<UpdateUserPrefs>(RESPONSE_FIELDS[0]) { UpdateUserPrefs(it) }!!
        )
      }.invoke()

      // Builds the same result as invoke, wrapped as a ResponseFieldMapper for callers that need
      // one.
      fun Mapper(): ResponseFieldMapper<Data> = { ResponseFieldMapper {
        Data(it)
      } }.invoke()

    }
  }

  /**
   * user and error are both nullable, so the parser accepts responses where either one, neither or
   * both are present, and callers must handle each of these combinations.
   */
  data class UpdateUserPrefs(
      val __typename: String = "UpdateUserPrefsPayload",
      val user: User?,
      val error: Error?
  ) {
    /**
     * The indices 0 to 2 follow the RESPONSE_FIELDS order, and a null user or error is written as
     * a null object.
     */
    fun marshaller(): ResponseFieldMarshaller = { ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this@UpdateUserPrefs.__typename)
      it.writeObject(RESPONSE_FIELDS[1], this@UpdateUserPrefs.user?.marshaller())
      it.writeObject(RESPONSE_FIELDS[2], this@UpdateUserPrefs.error?.marshaller())
    } }.invoke()

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("user", "user", null, true, null),
          ResponseField.forObject("error", "error", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): UpdateUserPrefs = {
        UpdateUserPrefs(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          user = reader.readObject<User>(RESPONSE_FIELDS[1]) { User(it) },
          error = reader.readObject<Error>(RESPONSE_FIELDS[2]) { Error(it) }
        )
      }.invoke()

      fun Mapper(): ResponseFieldMapper<UpdateUserPrefs> = { ResponseFieldMapper {
        UpdateUserPrefs(it)
      } }.invoke()

    }
  }

  data class Error(
      val __typename: String = "Error",
      val fieldErrors: List<FieldError>,
      val message: String,
      val code: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = { ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this@Error.__typename)
      // The callback writes each FieldError through its own marshaller, and a null list makes the
      // callback write no items.
      it.writeList(RESPONSE_FIELDS[1], this@Error.fieldErrors) { value, listItemWriter ->
        value?.forEach {
          listItemWriter.writeObject(it.marshaller())
        }
      }
      it.writeString(RESPONSE_FIELDS[2], this@Error.message)
      it.writeString(RESPONSE_FIELDS[3], this@Error.code)
    } }.invoke()

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("fieldErrors", "fieldErrors", null, false, null),
          ResponseField.forString("message", "message", null, false, null),
          ResponseField.forString("code", "code", null, true, null)
      )

      // A missing fieldErrors list and any null element both throw, through the !! on the list and
      // the it!! in map. An empty JSON array gives an empty list.
      operator fun invoke(reader: ResponseReader): Error = {
        Error(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fieldErrors = reader.readList<FieldError>(RESPONSE_FIELDS[1]) { li ->
            li.readObject<FieldError> { reader ->
              FieldError(reader)
            }
          }!!.map { it!! },
          message = reader.readString(RESPONSE_FIELDS[2])!!,
          code = reader.readString(RESPONSE_FIELDS[3])
        )
      }.invoke()

      fun Mapper(): ResponseFieldMapper<Error> = { ResponseFieldMapper {
        Error(it)
      } }.invoke()

    }
  }

  /**
   * The Kotlin property field_ holds the response key "field", which is index 1 of
   * RESPONSE_FIELDS.
   */
  data class FieldError(
      val __typename: String = "FieldError",
      val field_: String,
      val message: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = { ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this@FieldError.__typename)
      it.writeString(RESPONSE_FIELDS[1], this@FieldError.field_)
      it.writeString(RESPONSE_FIELDS[2], this@FieldError.message)
    } }.invoke()

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("field", "field", null, false, null),
          ResponseField.forString("message", "message", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): FieldError = {
        FieldError(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          field_ = reader.readString(RESPONSE_FIELDS[1])!!,
          message = reader.readString(RESPONSE_FIELDS[2])!!
        )
      }.invoke()

      fun Mapper(): ResponseFieldMapper<FieldError> = { ResponseFieldMapper {
        FieldError(it)
      } }.invoke()

    }
  }

  /**
   * id is read as an Int and uuid as a String, and both are required, while preferences may be
   * null.
   */
  data class User(
      val __typename: String = "User",
      val preferences: Preferences?,
      val id: Int,
      val uuid: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = { ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      it.writeObject(RESPONSE_FIELDS[1], this@User.preferences?.marshaller())
      it.writeInt(RESPONSE_FIELDS[2], this@User.id)
      it.writeString(RESPONSE_FIELDS[3], this@User.uuid)
    } }.invoke()

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("preferences", "preferences", null, true, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null)
      )

      // A null or missing id or uuid throws during parsing because of !!. Only preferences is read
      // without it.
      operator fun invoke(reader: ResponseReader): User = {
        User(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          preferences = reader.readObject<Preferences>(RESPONSE_FIELDS[1]) { Preferences(it) },
          id = reader.readInt(RESPONSE_FIELDS[2])!!,
          uuid = reader.readString(RESPONSE_FIELDS[3])!!
        )
      }.invoke()

      fun Mapper(): ResponseFieldMapper<User> = { ResponseFieldMapper {
        User(it)
      } }.invoke()

    }
  }

  /**
   * receive_phone_calls is read without !!, so a null from the server comes through as null. The
   * variable sent in the request is typed String without a "!", so it accepts null as well.
   */
  data class Preferences(
      val __typename: String = "UserPreferences",
      val receive_phone_calls: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = { ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this@Preferences.__typename)
      it.writeString(RESPONSE_FIELDS[1], this@Preferences.receive_phone_calls)
    } }.invoke()

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("receive_phone_calls", "receive_phone_calls", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Preferences = {
        Preferences(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          receive_phone_calls = reader.readString(RESPONSE_FIELDS[1])
        )
      }.invoke()

      fun Mapper(): ResponseFieldMapper<Preferences> = { ResponseFieldMapper {
        Preferences(it)
      } }.invoke()

    }
  }

  companion object {
    /**
     * operationId() returns this constant. It is not computed from QUERY_DOCUMENT at runtime, so
     * editing the document leaves the id unchanged.
     */
    const val OPERATION_ID: String = "331a2ac3c4757bf8d019f51194599e76bcafa3314f8dc3555829131c78e716a9"

    /**
     * The document is minified once, when the companion is initialized. Its selection sets must
     * list the same fields as the RESPONSE_FIELDS tables, because the reader looks up each
     * response key by those tables.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation UpdatePhoneCallPreference(${'$'}receivePhoneCalls: String) {\n" +
            "  updateUserPrefs(input: {receive_phone_calls: ${'$'}receivePhoneCalls}) {\n" +
            "    __typename\n" +
            "    user {\n" +
            "      __typename\n" +
            "      preferences {\n" +
            "        __typename\n" +
            "        receive_phone_calls\n" +
            "      }\n" +
            "      id\n" +
            "      uuid\n" +
            "    }\n" +
            "    error {\n" +
            "      __typename\n" +
            "      fieldErrors {\n" +
            "        __typename\n" +
            "        field\n" +
            "        message\n" +
            "      }\n" +
            "      message\n" +
            "      code\n" +
            "    }\n" +
            "  }\n" +
            "}"
    )

    /**
     * This is the operation name from the document's mutation header, returned by name().
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UpdatePhoneCallPreference"
    }
  }
}
