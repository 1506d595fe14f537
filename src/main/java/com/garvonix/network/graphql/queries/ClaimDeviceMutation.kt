/*
 * Sends a GraphQL mutation that claims a device from a single ClaimDeviceInput variable, and
 * parses the claimDevice payload into nested immutable data classes. Requests are composed by
 * OperationRequestBodyComposer from operationId, the minified QUERY_DOCUMENT and the variables
 * object. Responses go through SimpleOperationResponseParser, which calls responseFieldMapper to
 * build Data, which then builds ClaimDevice, ClaimedDevice and Fragments in that order. Each
 * nested class has a RESPONSE_FIELDS array that its reader and its marshaller use by the same
 * indices, so the array and both methods must stay aligned. Required fields are unwrapped with !!,
 * so a null or missing required value throws while parsing.
 */
package com.garvonix.network.graphql.queries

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
import fragment.DeviceFragment
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.ClaimDeviceInput

data class ClaimDeviceMutation(
    val input: ClaimDeviceInput
) : Mutation<ClaimDeviceMutation.Data, ClaimDeviceMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Built once per instance, but valueMap and marshaller read input only when they are called. The
   * property is transient, so Java serialization of the data class skips this anonymous object.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["input"] = input
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // The key "input" must match the $input variable declared in QUERY_DOCUMENT, or the server
      // will not bind the value.
      return InputFieldMarshaller { writer ->
        writer.writeObject("input", input.marshaller())
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * Data is both the raw and the wrapped type, so the parsed value is returned as it is.
   */
  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a Buffer so that every overload ends in the single BufferedSource parse
   * path.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the full query text is sent instead
   * of a persisted-query reference.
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

  data class Data(
      val claimDevice: ClaimDevice
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], claimDevice.marshaller())
    }

    companion object {
      /**
       * This argument map marks claimDevice's input argument as a reference to the operation
       * variable "input", not a literal, so Apollo resolves it from variables() when it needs the
       * field's arguments.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("claimDevice", "claimDevice", mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                  "kind" to "Variable", 
                  "variableName" to "input"
              )
          ), false, null)
      )

      /**
       * readObject returns null when claimDevice is null or absent. The !! turns that into a
       * NullPointerException, which matches the field being declared non-optional.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val claimDevice = readObject<ClaimDevice>(RESPONSE_FIELDS[0]) { reader ->
          ClaimDevice(reader)
        }!!

        Data(claimDevice = claimDevice)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
      }
    }
  }

  /**
   * The default __typename applies only when instances are built by hand; invoke always passes the
   * value read from the response.
   */
  data class ClaimDevice(
      val __typename: String = "ClaimDevicePayload",
      val claimedDevice: ClaimedDevice,
      val status: String,
      val statusEndpoint: String?,
      val reauthenticationToken: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], claimedDevice.marshaller())
      writer.writeString(RESPONSE_FIELDS[2], status)
      writer.writeString(RESPONSE_FIELDS[3], statusEndpoint)
      writer.writeString(RESPONSE_FIELDS[4], reauthenticationToken)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("claimedDevice", "claimedDevice", null, false, null),
          ResponseField.forString("status", "status", null, false, null),
          ResponseField.forString("statusEndpoint", "statusEndpoint", null, true, null),
          ResponseField.forString("reauthenticationToken", "reauthenticationToken", null, true, null)
      )

      /**
       * Fields are read in RESPONSE_FIELDS order. Indices 3 and 4 are declared optional, so
       * statusEndpoint and reauthenticationToken stay null when the response omits them, while the
       * other fields throw.
       */
      operator fun invoke(reader: ResponseReader): ClaimDevice = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val claimedDevice = readObject<ClaimDeviceMutation.ClaimedDevice>(RESPONSE_FIELDS[1]) { reader ->
          ClaimDeviceMutation.ClaimedDevice(reader)
        }!!

        val status = readString(RESPONSE_FIELDS[2])!!
        val statusEndpoint = readString(RESPONSE_FIELDS[3])
        val reauthenticationToken = readString(RESPONSE_FIELDS[4])
        ClaimDevice(__typename = __typename, claimedDevice = claimedDevice, status = status,
            statusEndpoint = statusEndpoint, reauthenticationToken = reauthenticationToken)
      }

      fun Mapper(): ResponseFieldMapper<ClaimDevice> = ResponseFieldMapper {
        ClaimDevice(it)
      }
    }
  }

  data class ClaimedDevice(
      val __typename: String = "Device",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment marshaller writes into the same writer, so DeviceFragment's fields land in
      // the claimedDevice object itself rather than in a nested object.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
        val deviceFragment: DeviceFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(deviceFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The fragment is read from the same reader as the enclosing claimedDevice object. The !!
         * below throws if readFragment yields null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val deviceFragment = readFragment<DeviceFragment>(RESPONSE_FIELDS[0]) { reader ->
            DeviceFragment(reader)
          }

          Fragments(deviceFragment = deviceFragment!!)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments(it)
        }
      }
    }

    companion object {
      /**
       * Only index 0 is read or written by this class; the fragment's fields come from
       * DeviceFragment's own reader.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): ClaimedDevice = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // No separate JSON object is read here. Fragments reuses this reader, so both the typename
        // and the DeviceFragment fields come from one claimedDevice object.
        val fragments = Fragments(reader)
        ClaimedDevice(__typename = __typename, fragments = fragments)
      }

      fun Mapper(): ResponseFieldMapper<ClaimedDevice> = ResponseFieldMapper {
        ClaimedDevice(it)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(), and used in place of the document text when a request is composed
     * with autoPersistQueries.
     */
    const val OPERATION_ID: String =
        "1c7a584de0392a85e546842711e6d68a7a04cc5b73b077e486c221bc88a15bb1"

    /**
     * Minified once, when the companion object is initialised. The DeviceFragment definition is
     * appended because the mutation spreads ...DeviceFragment, and the server rejects a spread
     * whose fragment is not defined in the same document.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation ClaimDeviceMutation(${'$'}input: ClaimDeviceInput!) {
      |  claimDevice(input: ${'$'}input) {
      |    __typename
      |    claimedDevice {
      |      __typename
      |      ...DeviceFragment
      |    }
      |    status
      |    statusEndpoint
      |    reauthenticationToken
      |  }
      |}
      |fragment DeviceFragment on Device {
      |  __typename
      |  id
      |  endpoint
      |  verified
      |  type
      |  enabled
      |  is_preferred_voice_calls_device
      |  reachabilityInfo {
      |    __typename
      |    reasonShort
      |  }
      |}
      """.trimMargin()
    )

    /**
     * The string returned by name() matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ClaimDeviceMutation"
    }
  }
}
