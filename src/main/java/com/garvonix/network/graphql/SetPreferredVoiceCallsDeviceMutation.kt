/*
 * Defines a GraphQL mutation for the Apollo runtime that sends an
 * UpdatePreferredVoiceCallsDeviceInput and reads back a payload holding an optional device and an
 * optional error. The variables object exposes the input under the key "input", which the query
 * document's $input and the Data field's argument map both refer to. composeRequestBody hands the
 * operation to OperationRequestBodyComposer. The parse overloads go through
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data; Data then builds
 * UpdatePreferredVoiceCallsDevice, Device and Error in turn. Each nested class reads and writes
 * its fields by position in its own RESPONSE_FIELDS array, so those arrays, invoke and marshaller
 * must stay in the same order.
 */
package com.garvonix.network.graphql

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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.DeviceType
import type.UpdatePreferredVoiceCallsDeviceInput

/**
 * Only input is a constructor property, so the generated equals, hashCode and copy compare and
 * copy the input alone.
 */
data class SetPreferredVoiceCallsDeviceMutation(
  val input: UpdatePreferredVoiceCallsDeviceInput
) : Mutation<SetPreferredVoiceCallsDeviceMutation.Data, SetPreferredVoiceCallsDeviceMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Writes the input under the name "input", which must match the $input variable declared in
    // QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("input", this@SetPreferredVoiceCallsDeviceMutation.input.marshaller())
    }

    // Gives the same input under the same key as the marshaller, as the raw object rather than its
    // marshalled form.
    override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any>().apply {
      put("input", this@SetPreferredVoiceCallsDeviceMutation.input)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the value unchanged, because this mutation uses Data both as its Apollo data type and
   * as its wrapped result.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * Root of parsing: builds Data from the top-level reader, and Data then reads every nested
   * object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  override fun name(): OperationName = OPERATION_NAME

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
    SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer and then parses them like any other source.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
    parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so only default scalar handling applies.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Passes false for autoPersistQueries and true for withQueryDocument, so the body carries the
   * full query text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
    OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
    OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Error(
    val __typename: String = "Error",
    val message: String
  ) {
    // Writes fields by index in the same order as RESPONSE_FIELDS: 0 is __typename and 1 is
    // message.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], message)
    }

    companion object {
      /**
       * Both fields are declared non-optional (the fourth argument is false), which is why invoke
       * asserts them non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("message", "message", null, false, null)
      )

      /**
       * Either !! throws a NullPointerException if the response leaves out __typename or message
       * or sends them as null.
       */
      operator fun invoke(reader: ResponseReader): Error {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val message = reader.readString(RESPONSE_FIELDS[1])!!
        return Error(
          __typename = __typename,
          message = message
        )
      }

      fun Mapper(): ResponseFieldMapper<Error> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * device and error are both nullable, so a response may carry either, both or neither; nothing
   * here requires exactly one.
   */
  data class UpdatePreferredVoiceCallsDevice(
    val __typename: String = "UpdatePreferredVoiceCallsDevicePayload",
    val device: Device?,
    val error: Error?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null device or error is written as a null object because of the safe call.
      writer.writeObject(RESPONSE_FIELDS[1], device?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], error?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("device", "device", null, true, null),
        ResponseField.forObject("error", "error", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): UpdatePreferredVoiceCallsDevice {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // readObject runs the lambda only for a present object, so a null device in the response
        // stays null here.
        val device = reader.readObject<Device>(RESPONSE_FIELDS[1]) { reader ->
          Device(reader)
        }
        val error = reader.readObject<Error>(RESPONSE_FIELDS[2]) { reader ->
          Error(reader)
        }
        return UpdatePreferredVoiceCallsDevice(
          __typename = __typename,
          device = device,
          error = error
        )
      }

      fun Mapper(): ResponseFieldMapper<UpdatePreferredVoiceCallsDevice> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class Device(
    val __typename: String = "Device",
    val id: Int,
    val type: DeviceType,
    val is_preferred_voice_calls_device: Boolean
  ) {
    /**
     * Writes the four fields in index order; keep this in step with RESPONSE_FIELDS and invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      // The enum is written as its rawValue string, the same form that invoke reads back.
      writer.writeString(RESPONSE_FIELDS[2], type.rawValue)
      writer.writeBoolean(RESPONSE_FIELDS[3], is_preferred_voice_calls_device)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forEnum("type", "type", null, false, null),
        ResponseField.forBoolean("is_preferred_voice_calls_device", "is_preferred_voice_calls_device", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Device {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        // The enum arrives as a string and is turned into DeviceType through safeValueOf; the !!
        // fails first if the string is null.
        val type = reader.readString(RESPONSE_FIELDS[2])!!.let { DeviceType.safeValueOf(it) }
        // Read into a camelCase local, then passed to the snake_case property that mirrors the
        // GraphQL field name.
        val isPreferredVoiceCallsDevice = reader.readBoolean(RESPONSE_FIELDS[3])!!
        return Device(
          __typename = __typename,
          id = id,
          type = type,
          is_preferred_voice_calls_device = isPreferredVoiceCallsDevice
        )
      }

      fun Mapper(): ResponseFieldMapper<Device> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class Data(
    val updatePreferredVoiceCallsDevice: UpdatePreferredVoiceCallsDevice
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], updatePreferredVoiceCallsDevice.marshaller())
    }

    companion object {
      /**
       * The argument map marks "input" as kind "Variable" named "input", so the field argument is
       * bound to the operation variable rather than a literal.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("updatePreferredVoiceCallsDevice", "updatePreferredVoiceCallsDevice", mapOf<String, Any?>(
          "input" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "input")
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The field is declared non-optional, so !! throws if the server returns a null payload.
        val updatePreferredVoiceCallsDevice = reader.readObject<UpdatePreferredVoiceCallsDevice>(RESPONSE_FIELDS[0]) { reader ->
          UpdatePreferredVoiceCallsDevice(reader)
        }!!
        return Data(
          updatePreferredVoiceCallsDevice = updatePreferredVoiceCallsDevice
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "e52c7594f0a3920a3244dcfb3d93b1eef69ea2c9518c71ec301a0fb57b9531e5"

    /**
     * Built once when the companion loads: the ${'$'} escapes put a literal $ into the raw string,
     * trimMargin strips the leading | markers, and the result is minified.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation setPreferredVoiceCallsDevice(${'$'}input: UpdatePreferredVoiceCallsDeviceInput!) {
        |  updatePreferredVoiceCallsDevice(input: ${'$'}input) {
        |    __typename
        |    device {
        |      __typename
        |      id
        |      type
        |      is_preferred_voice_calls_device
        |    }
        |    error {
        |      __typename
        |      message
        |    }
        |  }
        |}
        """.trimMargin()
    )

    /**
     * The name matches the mutation name setPreferredVoiceCallsDevice in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "setPreferredVoiceCallsDevice"
    }
  }
}
