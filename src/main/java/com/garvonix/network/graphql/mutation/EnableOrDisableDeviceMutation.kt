/*
 * Wraps the enableOrDisableDevice mutation for the Apollo client: it sends an
 * EnableOrDisableDeviceInput and maps the reply into Data, then EnableOrDisableDevice, then an
 * optional Device. The device's own fields are not read one by one here. Device reads only
 * __typename and hands the same reader to Fragments, which fills a DeviceFragment from the fields
 * that fragment selects in QUERY_DOCUMENT. Writing runs the other way: Device writes __typename,
 * then lets the fragment marshaller add its fields to the same object. Requests and replies
 * otherwise pass through composeRequestBody, parse, responseFieldMapper and the nested invoke
 * functions in turn.
 */
package com.garvonix.network.graphql.mutation

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import fragment.DeviceFragment
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.EnableOrDisableDeviceInput

/**
 * Equality and hashing cover only input, because the variables field below is not a constructor
 * property.
 */
data class EnableOrDisableDeviceMutation(
  val input: EnableOrDisableDeviceInput
) : Mutation<EnableOrDisableDeviceMutation.Data, EnableOrDisableDeviceMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["input"] = this@EnableOrDisableDeviceMutation.input
    }

    // Delegates to the input type's marshaller, so the variables JSON has whatever nested shape
    // EnableOrDisableDeviceInput writes.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeObject("input", this@EnableOrDisableDeviceMutation.input.marshaller())
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the parsed data as is, because the operation's data and result types are the same
   * class.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * SimpleOperationResponseParser calls this mapper with a reader on the top-level data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the ByteString into a new Buffer and defers to the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the query text and never uses persisted-query mode, whatever adapters are
   * passed.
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

  /**
   * The only overload that lets the caller turn on persisted queries or leave the document out of
   * the body.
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
   * device is nullable and its field is declared optional, so a reply without a device parses to
   * null instead of failing.
   */
  data class EnableOrDisableDevice(
    val __typename: String = "EnableOrDisableDevice",
    val device: Device?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@EnableOrDisableDevice.__typename)
      // The safe call hands writeObject a null marshaller when there is no device.
      writer.writeObject(RESPONSE_FIELDS[1], this@EnableOrDisableDevice.device?.marshaller())
    }

    companion object {
      /**
       * Index 0 is __typename and index 1 is device. marshaller and invoke both rely on these
       * positions.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("device", "device", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): EnableOrDisableDevice = reader.run {
        // __typename is required, so !! throws NullPointerException if the reply lacks it.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val device = readObject<Device>(RESPONSE_FIELDS[1]) { reader ->
            Device(reader)
          }
        EnableOrDisableDevice(
          __typename = __typename,
          device = device
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<EnableOrDisableDevice> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Keeps no device fields of its own beyond __typename. The selected fields live in the
   * DeviceFragment inside fragments.
   */
  data class Device(
    val __typename: String = "Device",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Device.__typename)
      // The fragment marshaller writes into this same writer rather than a nested object, so its
      // fields sit beside __typename in one JSON object.
      this@Device.fragments.marshaller().marshal(writer)
    }

    /**
     * Groups the named fragments spread into device. Here there is only DeviceFragment.
     */
    data class Fragments(
      val deviceFragment: DeviceFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.deviceFragment.marshaller())
      }

      companion object {
        /**
         * A fragment entry tied to __typename with no type conditions.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // DeviceFragment builds itself from the reader. !! turns a null fragment result into a
          // NullPointerException.
          val deviceFragment = readFragment<DeviceFragment>(RESPONSE_FIELDS[0]) { reader ->
            DeviceFragment(reader)
          }!!
          Fragments(
            deviceFragment = deviceFragment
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

      operator fun invoke(reader: ResponseReader): Device = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Passes this same reader, not a child reader, so Fragments reads the fragment fields from
        // the device object currently being read.
        val fragments = Fragments(this)
        Device(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Device> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Data(
    val enableOrDisableDevice: EnableOrDisableDevice
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.enableOrDisableDevice.marshaller())
    }

    companion object {
      /**
       * The input argument is bound to the variable named input, which is the key valueMap uses.
       * Renaming one without the other breaks the binding.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("enableOrDisableDevice", "enableOrDisableDevice", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input")), false, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // enableOrDisableDevice is declared non-optional, so a null value throws here.
        val enableOrDisableDevice = readObject<EnableOrDisableDevice>(RESPONSE_FIELDS[0]) { reader ->
            EnableOrDisableDevice(reader)
          }!!
        Data(
          enableOrDisableDevice = enableOrDisableDevice
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId() and used by the body composer as the persisted-query identifier
     * when that mode is on.
     */
    const val OPERATION_ID: String =
        "d00429524aef3b92e83a7d8bda432ee26f88215ebb5e63b9baab7c2c496ebd00"

    /**
     * The document carries both the mutation and the DeviceFragment definition. Each request that
     * includes the document therefore also sends the fragment's selection: id, endpoint, verified,
     * type, enabled, is_preferred_voice_calls_device and reachabilityInfo.reasonShort.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation EnableOrDisableDeviceMutation(${'$'}input: EnableOrDisableDeviceInput!) {
          |  enableOrDisableDevice(input: ${'$'}input) {
          |    __typename
          |    device {
          |      __typename
          |      ...DeviceFragment
          |    }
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
     * Has to match the mutation name in QUERY_DOCUMENT, since the request names the operation to
     * run from that document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "EnableOrDisableDeviceMutation"
    }
  }
}
