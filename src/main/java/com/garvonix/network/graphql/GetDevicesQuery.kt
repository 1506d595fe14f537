/*
 * Defines a GraphQL query that takes no variables and fetches the current user, with that user's
 * pending SMS devices, plus the list of devices, each carrying a DeviceFragment. To send it, the
 * query gives its name, id and minified document to OperationRequestBodyComposer. To read a reply,
 * the bytes are wrapped in a Buffer and passed to SimpleOperationResponseParser, which builds Data
 * through responseFieldMapper and then each nested companion invoke. Each nested type keeps a
 * RESPONSE_FIELDS array: invoke reads by those entries and marshaller writes back by the same
 * indices, so the arrays, the readers and the query text must change together.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import fragment.DeviceFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class GetDevicesQuery() :
    Query<GetDevicesQuery.Data, GetDevicesQuery.Data, Operation.Variables> {

  override fun name() = OPERATION_NAME

  override fun operationId() = OPERATION_ID

  override fun queryDocument() = QUERY_DOCUMENT

  /**
   * Data is both the raw and the wrapped result type, so the parsed value is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The query declares no arguments, so the shared empty variables object is enough.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * Builds a body with automatic persisted queries off and the full document text included, using
   * the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Same as the no-argument form, but with caller-supplied scalar adapters for any custom scalar
   * values.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Lets the caller decide whether persisted-query mode is on and whether the document text is
   * sent.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Both single-argument parse overloads fall back to ScalarTypeAdapters.DEFAULT and end up in the
   * BufferedSource overload below.
   */
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data>  {
    // Writing the bytes into a Buffer turns them into a BufferedSource, so both input forms share
    // one parsing path.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  /**
   * The response parser calls this mapper to build Data from the root reader. It gives the same
   * result as Data.Mapper().
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return object : ResponseFieldMapper<Data> {
      override fun map(responseReader: ResponseReader) = Data.invoke(responseReader)
    }
  }

  /**
   * me is nullable because its field is declared nullable, while devices is required.
   */
  data class Data(
    val me: Me?,
    val devices: List<Device>
  ) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          // A null me writes a null value for the field instead of an object.
          writer.writeObject(RESPONSE_FIELDS[0], this@Data.me?.marshaller())
          // Each device is written as a nested object through its own marshaller, in list order.
          writer.writeList(RESPONSE_FIELDS[1], this@Data.devices) { value, listItemWriter ->
            value?.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        }
      }
    }

    companion object {
      /**
       * Index 0 is the nullable "me" object and index 1 is the required "devices" list. Both
       * invoke and marshaller depend on this order.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("me", "me", null, true, null),
          ResponseField.forList("devices", "devices", null, false, null)
      )
      operator fun invoke(reader: ResponseReader): Data {
        // A missing devices list fails on the first !!. A null element fails in map { it!! }, so a
        // reply like [d1, null] throws rather than yielding one device.
        return Data(   me = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
              Me.invoke(reader)
            },
            devices = reader.readList<Device>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Device> { reader ->
                Device.invoke(reader)
              }
            }!!.map { it!! }
        )
      }

      fun Mapper() = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
          return invoke(responseReader)
        }
      }
    }
  }

  data class Device(
    val __typename: String = "Device",
    val fragments: Fragments
  ) {
    /**
     * The typename is written first, then the fragment's fields go onto the same writer, so they
     * land in the same JSON object, not in a nested one.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(RESPONSE_FIELDS[0], this@Device.__typename)
          this@Device.fragments.marshaller().marshal(writer)
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
      operator fun invoke(reader: ResponseReader): Device {
        // Fragments is read from the same reader as __typename because the query spreads
        // DeviceFragment's fields directly into each device object.
        return Device(
           __typename = reader.readString(RESPONSE_FIELDS[0])!!,
           fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper() = object : ResponseFieldMapper<Device> {
        override fun map(responseReader: ResponseReader): Device {
          return invoke(responseReader)
        }
      }
    }
    
    data class Fragments(
      val deviceFragment: DeviceFragment
    ) {

      fun marshaller(): ResponseFieldMarshaller {
        return object : ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            // The fragment supplies its own marshaller, so this type adds no fields of its own.
            writer.writeFragment(this@Fragments.deviceFragment.marshaller())          }
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )
        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! throws if readFragment yields null, so every device must produce a
          // DeviceFragment.
          return Fragments(   deviceFragment = reader.readFragment(RESPONSE_FIELDS[0]) {
                DeviceFragment.invoke(it)
              }!!
          )
        }

        fun Mapper() = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): Fragments {
            return invoke(responseReader)
          }
        }
      }
    }
  }

  /**
   * Every field except the defaulted __typename must be present, and pendingSmsDevices holds no
   * nulls.
   */
  data class Me(
    val __typename: String = "User",
    val id: Int,
    val uuid: String,
    val pendingSmsDevices: List<PendingSmsDevice>
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(RESPONSE_FIELDS[0], this@Me.__typename)
          writer.writeInt(RESPONSE_FIELDS[1], this@Me.id)
          writer.writeString(RESPONSE_FIELDS[2], this@Me.uuid)
          writer.writeList(RESPONSE_FIELDS[3], this@Me.pendingSmsDevices) { value, listItemWriter ->
            value?.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forList("pendingSmsDevices", "pendingSmsDevices", null, false, null)
      )
      operator fun invoke(reader: ResponseReader): Me {
        // Each !! turns a missing or null id, uuid or __typename into a thrown exception instead
        // of a partly filled object.
        return Me(   __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readInt(RESPONSE_FIELDS[1])!!,
            uuid = reader.readString(RESPONSE_FIELDS[2])!!,
            pendingSmsDevices = reader.readList<PendingSmsDevice>(RESPONSE_FIELDS[3]) { reader ->
              reader.readObject<PendingSmsDevice> { reader ->
                PendingSmsDevice.invoke(reader)
              }
            }!!.map { it!! }
        )
      }

      fun Mapper() = object : ResponseFieldMapper<Me> {
        override fun map(responseReader: ResponseReader): Me {
          return invoke(responseReader)
        }
      }
    }
    
    
  }

  data class PendingSmsDevice(
    val __typename: String = "PendingSmsDevice",
    val id: Int,
    val label: String,
    val phoneNumber: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(RESPONSE_FIELDS[0], this@PendingSmsDevice.__typename)
          writer.writeInt(RESPONSE_FIELDS[1], this@PendingSmsDevice.id)
          writer.writeString(RESPONSE_FIELDS[2], this@PendingSmsDevice.label)
          writer.writeString(RESPONSE_FIELDS[3], this@PendingSmsDevice.phoneNumber)
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("label", "label", null, false, null),
          ResponseField.forString("phoneNumber", "phoneNumber", null, false, null)
      )
      operator fun invoke(reader: ResponseReader): PendingSmsDevice {
        // All four fields are required; any null in the reply makes construction throw.
        return PendingSmsDevice(   
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readInt(RESPONSE_FIELDS[1])!!,
            label = reader.readString(RESPONSE_FIELDS[2])!!,
            phoneNumber = reader.readString(RESPONSE_FIELDS[3])!!
        )
      }

      fun Mapper() = object : ResponseFieldMapper<PendingSmsDevice> {
        override fun map(responseReader: ResponseReader): PendingSmsDevice {
          return invoke(responseReader)
        }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(). It is a fixed constant and is not derived from QUERY_DOCUMENT
     * here, so editing the query text leaves it unchanged.
     */
    const val OPERATION_ID: String =
        "6faf3dbf6ee48d51ef332ce7bed4836c9095326262f41d99e3ccd0173ff99f75"

    /**
     * trimMargin removes each line's indentation up to the "|" and minify then compacts the text.
     * The selections here must match the RESPONSE_FIELDS arrays above, or parsing will miss fields
     * or throw on required ones.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
      |query getDevices {
      |  me {
      |    __typename
      |    id
      |    uuid
      |    pendingSmsDevices {
      |      __typename
      |      id
      |      label
      |      phoneNumber
      |    }
      |  }
      |  devices {
      |    __typename
      |    ... DeviceFragment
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

    val OPERATION_NAME: OperationName = object :
        OperationName {
      // Matches the operation name declared in QUERY_DOCUMENT.
      override fun name() = "getDevices"
    }
  }
}
