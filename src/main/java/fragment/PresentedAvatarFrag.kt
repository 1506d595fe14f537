/*
 * Represents an avatar whose concrete kind is one of two variants: an initials avatar or a remote
 * image avatar, each with a reachabilityStatus string. On read, the companion invoke takes
 * __typename and then tries both variants through readFragment. Each try is guarded by a type
 * condition on that __typename, and a match is stored in its own nullable property. marshaller
 * writes __typename and then lets each present variant write its fields into the same writer, so
 * variant fields sit beside __typename rather than in a nested object. Both variant classes
 * implement PresentedAvatarFragPresentedAvatar.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PresentedAvatarFrag(
  val __typename: String = "PresentedAvatar",
  val asUserInitialsAvatar: AsUserInitialsAvatar?,
  val asRemoteImageAvatar: AsRemoteImageAvatar?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@PresentedAvatarFrag.__typename)
    // Calling marshal(writer) directly, not writeObject, keeps the variant fields at the same
    // level as the outer __typename; a null variant writes nothing.
    this@PresentedAvatarFrag.asUserInitialsAvatar?.marshaller()?.marshal(writer)
    this@PresentedAvatarFrag.asRemoteImageAvatar?.marshaller()?.marshal(writer)
  }

  /**
   * Common contract for the two variants, so code can hold either one and still obtain its
   * marshaller.
   */
  interface PresentedAvatarFragPresentedAvatar {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class AsUserInitialsAvatar(
    val __typename: String = "UserInitialsAvatar",
    val initials: String?,
    val reachabilityStatus: String?
  ) : PresentedAvatarFragPresentedAvatar {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsUserInitialsAvatar.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsUserInitialsAvatar.initials)
      writer.writeString(RESPONSE_FIELDS[2], this@AsUserInitialsAvatar.reachabilityStatus)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("initials", "initials", null, true, null),
          ResponseField.forString("reachabilityStatus", "reachabilityStatus", null, true, null)
          )

      /**
       * Decodes the initials variant from the reader that readFragment supplies; initials and
       * reachabilityStatus may be null, but __typename may not.
       */
      operator fun invoke(reader: ResponseReader): AsUserInitialsAvatar = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val initials = readString(RESPONSE_FIELDS[1])
        val reachabilityStatus = readString(RESPONSE_FIELDS[2])
        AsUserInitialsAvatar(
          __typename = __typename,
          initials = initials,
          reachabilityStatus = reachabilityStatus
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsUserInitialsAvatar> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AsRemoteImageAvatar(
    val __typename: String = "RemoteImageAvatar",
    val imageUrl: String?,
    val reachabilityStatus: String?
  ) : PresentedAvatarFragPresentedAvatar {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsRemoteImageAvatar.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsRemoteImageAvatar.imageUrl)
      writer.writeString(RESPONSE_FIELDS[2], this@AsRemoteImageAvatar.reachabilityStatus)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("imageUrl", "imageUrl", null, true, null),
          ResponseField.forString("reachabilityStatus", "reachabilityStatus", null, true, null)
          )

      /**
       * Same decoding for the image variant; imageUrl may still be null even when the variant
       * matched.
       */
      operator fun invoke(reader: ResponseReader): AsRemoteImageAvatar = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val imageUrl = readString(RESPONSE_FIELDS[1])
        val reachabilityStatus = readString(RESPONSE_FIELDS[2])
        AsRemoteImageAvatar(
          __typename = __typename,
          imageUrl = imageUrl,
          reachabilityStatus = reachabilityStatus
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsRemoteImageAvatar> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Both inline fragments select reachabilityStatus, so each variant class declares its own copy
     * of that property.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment PresentedAvatarFrag on PresentedAvatar {
        |  __typename
        |  ... on UserInitialsAvatar {
        |    initials
        |    reachabilityStatus
        |  }
        |  ... on RemoteImageAvatar {
        |    imageUrl
        |    reachabilityStatus
        |  }
        |}
        """.trimMargin()

    /**
     * Entries 1 and 2 reuse the name __typename but are fragment fields. Their type conditions,
     * UserInitialsAvatar and RemoteImageAvatar, decide which variant property a given object is
     * read into.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("UserInitialsAvatar"))
        )),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("RemoteImageAvatar"))
        ))
        )

    operator fun invoke(reader: ResponseReader): PresentedAvatarFrag = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      // For example, an object whose __typename is RemoteImageAvatar does not meet this condition
      // and leaves asUserInitialsAvatar null, while the next read fills asRemoteImageAvatar.
      val asUserInitialsAvatar = readFragment<AsUserInitialsAvatar>(RESPONSE_FIELDS[1]) { reader ->
          AsUserInitialsAvatar(reader)
        }
      val asRemoteImageAvatar = readFragment<AsRemoteImageAvatar>(RESPONSE_FIELDS[2]) { reader ->
          AsRemoteImageAvatar(reader)
        }
      PresentedAvatarFrag(
        __typename = __typename,
        asUserInitialsAvatar = asUserInitialsAvatar,
        asRemoteImageAvatar = asRemoteImageAvatar
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<PresentedAvatarFrag> = ResponseFieldMapper { invoke(it) }
  }
}
