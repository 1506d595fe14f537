/*
 * Converts a GraphQL Device fragment between response data and a Kotlin value with Apollo's reader
 * and writer interfaces. Parsing goes through the companion invoke, which Mapper wraps, reading
 * each field by its slot in RESPONSE_FIELDS. Writing goes through marshaller, which uses the same
 * slots in the same order. The nested ReachabilityInfo repeats this pattern with its own field
 * array, and the outer code calls into it for both reading and writing.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import type.DeviceType

data class DeviceFragment(
  val __typename: String = "Device",
  val id: Int,
  val endpoint: String,
  val verified: Boolean,
  val type: DeviceType,
  val enabled: Boolean,
  @Deprecated(message = "No longer supported")
  val is_preferred_voice_calls_device: Boolean,
  val reachabilityInfo: ReachabilityInfo
) : GraphqlFragment {
  /**
   * Each value is written at the index of its descriptor in the companion's RESPONSE_FIELDS, so
   * reordering that array requires changing these indices and invoke's together.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], `__typename`)
    writer.writeInt(RESPONSE_FIELDS[1], `id`)
    writer.writeString(RESPONSE_FIELDS[2], `endpoint`)
    writer.writeBoolean(RESPONSE_FIELDS[3], `verified`)
    // The enum is written as its raw string, the same form that invoke reads back and converts to
    // a DeviceType.
    writer.writeString(RESPONSE_FIELDS[4], `type`.rawValue)
    writer.writeBoolean(RESPONSE_FIELDS[5], `enabled`)
    writer.writeBoolean(RESPONSE_FIELDS[6], `is_preferred_voice_calls_device`)
    writer.writeObject(RESPONSE_FIELDS[7], `reachabilityInfo`.marshaller())
  }

  data class ReachabilityInfo(
    val __typename: String = "ReachabilityInfo",
    val reasonShort: String?
  ) {
    /**
     * RESPONSE_FIELDS here resolves to the nested companion's two-entry array, not the outer
     * eight-entry one.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], `__typename`)
      writer.writeString(RESPONSE_FIELDS[1], `reasonShort`)
    }

    companion object {
      /**
       * The fourth argument marks reasonShort as the only nullable field, matching its String?
       * type.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("reasonShort", "reasonShort", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<DeviceFragment.ReachabilityInfo> =
          ResponseFieldMapper {
        invoke(it)
      }

      operator fun invoke(reader: ResponseReader): DeviceFragment.ReachabilityInfo {
        val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
        // There is no !! here, so a missing reasonShort becomes null instead of throwing.
        val reasonShort: String? = reader.readString(RESPONSE_FIELDS[1])
        return DeviceFragment.ReachabilityInfo(
          __typename=__typename,
          reasonShort=reasonShort
        )
      }
    }
  }

  companion object {
    fun Mapper(): ResponseFieldMapper<DeviceFragment> = ResponseFieldMapper {
      invoke(it)
    }

    /**
     * Index order is the contract for marshaller and invoke: for example, slot 4 is type, which is
     * read as a string and written from rawValue.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forInt("id", "id", null, false, null),
      ResponseField.forString("endpoint", "endpoint", null, false, null),
      ResponseField.forBoolean("verified", "verified", null, false, null),
      ResponseField.forEnum("type", "type", null, false, null),
      ResponseField.forBoolean("enabled", "enabled", null, false, null),
      ResponseField.forBoolean("is_preferred_voice_calls_device",
          "is_preferred_voice_calls_device", null, false, null),
      ResponseField.forObject("reachabilityInfo", "reachabilityInfo", null, false, null)
    )

    /**
     * This query text selects the same fields as RESPONSE_FIELDS, including the nested
     * reachabilityInfo selection.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment DeviceFragment on Device {\n  __typename\n  id\n  endpoint\n  verified\n  type\n  enabled\n  is_preferred_voice_calls_device\n  reachabilityInfo {\n    __typename\n    reasonShort\n  }\n}"

    /**
     * Every read except the nested reasonShort is forced with !!, so a null value for any required
     * field throws NullPointerException.
     */
    operator fun invoke(reader: ResponseReader): DeviceFragment {
      val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
      val id: Int = reader.readInt(RESPONSE_FIELDS[1])!!
      val endpoint: String = reader.readString(RESPONSE_FIELDS[2])!!
      val verified: Boolean = reader.readBoolean(RESPONSE_FIELDS[3])!!
      val type: DeviceType = reader.readString(RESPONSE_FIELDS[4])!!.let { DeviceType.safeValueOf(it) }
      val enabled: Boolean = reader.readBoolean(RESPONSE_FIELDS[5])!!
      val is_preferred_voice_calls_device: Boolean = reader.readBoolean(RESPONSE_FIELDS[6])!!
      // The nested object is parsed by ReachabilityInfo's invoke, using the child reader passed to
      // the lambda.
      val reachabilityInfo: DeviceFragment.ReachabilityInfo =
          reader.readObject<DeviceFragment.ReachabilityInfo>(RESPONSE_FIELDS[7]) { reader ->
        DeviceFragment.ReachabilityInfo(reader)
      }!!
      return DeviceFragment(
        __typename=__typename,
        id=id,
        endpoint=endpoint,
        verified=verified,
        type=type,
        enabled=enabled,
        is_preferred_voice_calls_device=is_preferred_voice_calls_device,
        reachabilityInfo=reachabilityInfo
      )
    }
  }
}
