/*
 * Maps one GraphQL "Sender" object between an Apollo response and a Kotlin value, in both
 * directions. The companion's invoke reads the shared scalar fields and then tries the three
 * type-conditioned branches; each nested As* class reads its own fields the same way. marshaller
 * writes the same data back out through a ResponseFieldMarshaller. Each class keeps a private
 * RESPONSE_FIELDS array, and its read and write code address fields by index into that array, so
 * the array's order fixes the meaning of each index.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The three nullable As* properties hold the per-type branches; the reader decides whether each is
 * filled, for example a response whose __typename is "BotSender" would normally fill asBotSender
 * only.
 */
data class SenderFragment(
  val __typename: String = "Sender",
  val uuid: String,
  val avatarUrl: String?,
  val name: String?,
  val asUserSender: AsUserSender?,
  val asEntitySender: AsEntitySender?,
  val asBotSender: AsBotSender?
) : GraphqlFragment {
  /**
   * Writes the scalars through indices 0 to 3 of the companion's RESPONSE_FIELDS, the same order
   * invoke reads them in, then hands over each branch's marshaller.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeString(RESPONSE_FIELDS[1], uuid)
    writer.writeString(RESPONSE_FIELDS[2], avatarUrl)
    writer.writeString(RESPONSE_FIELDS[3], name)
    // The safe call passes null when a branch is absent, so only the branches that were read are
    // given a marshaller of their own.
    writer.writeFragment(asUserSender?.marshaller())
    writer.writeFragment(asEntitySender?.marshaller())
    writer.writeFragment(asBotSender?.marshaller())
  }

  /**
   * The "__typename" default applies only when code builds the object directly; invoke always
   * passes the value read from the response.
   */
  data class AsUserSender(
    val __typename: String = "UserSender",
    val uuid: String,
    val avatarUrl: String?,
    val name: String?,
    val contactabilityStatus: String?,
    val initials: String
  ) : SenderFragmentSender {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], uuid)
      writer.writeString(RESPONSE_FIELDS[2], avatarUrl)
      writer.writeString(RESPONSE_FIELDS[3], name)
      writer.writeString(RESPONSE_FIELDS[4], contactabilityStatus)
      writer.writeString(RESPONSE_FIELDS[5], initials)
    }

    companion object {
      /**
       * The fourth forString argument is true exactly for the fields whose properties are nullable
       * (avatarUrl, name, contactabilityStatus) and false for the ones read with !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("avatarUrl", "avatarUrl", null, true, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forString("contactabilityStatus", "contactabilityStatus", null, true, null),
          ResponseField.forString("initials", "initials", null, false, null)
      )

      /**
       * Each !! throws NullPointerException if the reader gives null for __typename, uuid or
       * initials, so a response missing one of them fails here, not later.
       */
      operator fun invoke(reader: ResponseReader): AsUserSender =
        AsUserSender(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          uuid = reader.readString(RESPONSE_FIELDS[1])!!,
          avatarUrl = reader.readString(RESPONSE_FIELDS[2]),
          name = reader.readString(RESPONSE_FIELDS[3]),
          contactabilityStatus = reader.readString(RESPONSE_FIELDS[4]),
          initials = reader.readString(RESPONSE_FIELDS[5])!!
        )

      /**
       * Wraps invoke in a new ResponseFieldMapper on each call, so the type can be handed to code
       * that expects a mapper, not a bare function.
       */
      fun Mapper(): ResponseFieldMapper<AsUserSender> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Holds the same four fields as the outer fragment, which matches the EntitySender branch of
   * FRAGMENT_DEFINITION selecting only uuid beyond the shared fields.
   */
  data class AsEntitySender(
    val __typename: String = "EntitySender",
    val uuid: String,
    val avatarUrl: String?,
    val name: String?
  ) : SenderFragmentSender {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], uuid)
      writer.writeString(RESPONSE_FIELDS[2], avatarUrl)
      writer.writeString(RESPONSE_FIELDS[3], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("avatarUrl", "avatarUrl", null, true, null),
          ResponseField.forString("name", "name", null, true, null)
      )

      /**
       * Only __typename and uuid are required; a null avatarUrl or name is kept as null.
       */
      operator fun invoke(reader: ResponseReader): AsEntitySender =
            AsEntitySender(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              uuid = reader.readString(RESPONSE_FIELDS[1])!!,
              avatarUrl = reader.readString(RESPONSE_FIELDS[2]),
              name = reader.readString(RESPONSE_FIELDS[3])
            )

      fun Mapper(): ResponseFieldMapper<AsEntitySender> =
          ResponseFieldMapper { reader ->
            invoke(reader)
          }
    }
  }

  /**
   * Shaped the same as AsEntitySender; only the default __typename and the type condition that
   * picks it differ.
   */
  data class AsBotSender(
    val __typename: String = "BotSender",
    val uuid: String,
    val avatarUrl: String?,
    val name: String?
  ) : SenderFragmentSender {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], uuid)
      writer.writeString(RESPONSE_FIELDS[2], avatarUrl)
      writer.writeString(RESPONSE_FIELDS[3], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("avatarUrl", "avatarUrl", null, true, null),
          ResponseField.forString("name", "name", null, true, null)
      )

      /**
       * Same read order and null rules as AsEntitySender.invoke, using this class's own
       * RESPONSE_FIELDS.
       */
      operator fun invoke(reader: ResponseReader): AsBotSender =
            AsBotSender(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              uuid = reader.readString(RESPONSE_FIELDS[1])!!,
              avatarUrl = reader.readString(RESPONSE_FIELDS[2]),
              name = reader.readString(RESPONSE_FIELDS[3])
            )

      fun Mapper(): ResponseFieldMapper<AsBotSender> =
          ResponseFieldMapper { reader ->
            invoke(reader)
          }
    }
  }

  /**
   * Gives the three branch classes a common type whose only member is marshaller.
   */
  interface SenderFragmentSender {
    fun marshaller(): ResponseFieldMarshaller
  }

  companion object {
    /**
     * trimMargin removes each line's leading whitespace up to and including the '|' character, so
     * the query text has no indentation from the source.
     */
    val FRAGMENT_DEFINITION: String =
        """
        |fragment SenderFragment on Sender {
        |  __typename
        |  uuid
        |  avatarUrl
        |  name
        |  ... on UserSender {
        |    contactabilityStatus
        |    initials
        |  }
        |  ... on EntitySender {
        |    uuid
        |  }
        |  ... on BotSender {
        |    uuid
        |  }
        |}
        """.trimMargin()

    /**
     * Indices 4 to 6 are fragment fields that all carry the response name "__typename" and differ
     * only in their type condition, so they must stay in the same order as the asUserSender,
     * asEntitySender and asBotSender reads in invoke.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("uuid", "uuid", null, false, null),
        ResponseField.forString("avatarUrl", "avatarUrl", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
      ResponseField.Condition.typeCondition(arrayOf("UserSender"))
      )),
        ResponseField.forFragment("__typename", "__typename", listOf(
      ResponseField.Condition.typeCondition(arrayOf("EntitySender"))
      )),
        ResponseField.forFragment("__typename", "__typename", listOf(
      ResponseField.Condition.typeCondition(arrayOf("BotSender"))
      ))
    )

    /**
     * The three readFragment calls pass the lambda that builds the branch; the lambda runs only if
     * the reader matches that field's type condition, otherwise the property is null.
     */
    operator fun invoke(reader: ResponseReader): SenderFragment =
      SenderFragment(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        uuid = reader.readString(RESPONSE_FIELDS[1])!!,
        avatarUrl = reader.readString(RESPONSE_FIELDS[2]),
        name = reader.readString(RESPONSE_FIELDS[3]),
        asUserSender = reader.readFragment(RESPONSE_FIELDS[4]) { fragmentReader ->
                AsUserSender(fragmentReader)
              },
        asEntitySender = reader.readFragment(RESPONSE_FIELDS[5]) { fragmentReader ->
                AsEntitySender(fragmentReader)
              },
        asBotSender = reader.readFragment(RESPONSE_FIELDS[6]) { fragmentReader ->
                AsBotSender(fragmentReader)
              }
      )

    /**
     * Same role as the nested Mapper functions: each call returns a new mapper that delegates to
     * invoke.
     */
    fun Mapper(): ResponseFieldMapper<SenderFragment> = ResponseFieldMapper { reader ->
      invoke(reader)
    }
  }
}
