/*
 * Holds one RelatedUser's avatar data from a GraphQL response as three nested levels: the user's
 * strings, an optional ReachabilityInfo, and inside that an optional Action. Reading runs
 * top-down: the outer invoke reads its own fields and hands the reachabilityInfo sub-object to
 * ReachabilityInfo's invoke, which in turn hands action to Action's invoke. Writing mirrors this,
 * with each marshaller writing its own strings and then passing the child's marshaller to
 * writeObject. Each level keeps its own private RESPONSE_FIELDS, and inside each class that name
 * resolves to the class's own companion array, so indexes never cross levels.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class MemberAvatarFragment(
  val __typename: String = "RelatedUser",
  val initials: String?,
  val contactabilityStatus: String?,
  val profilePictureUrl: String?,
  val reachabilityInfo: ReachabilityInfo?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@MemberAvatarFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@MemberAvatarFragment.initials)
    writer.writeString(RESPONSE_FIELDS[2], this@MemberAvatarFragment.contactabilityStatus)
    writer.writeString(RESPONSE_FIELDS[3], this@MemberAvatarFragment.profilePictureUrl)
    // A null reachabilityInfo gives a null marshaller, so writeObject receives null instead of a
    // nested object. ReachabilityInfo does the same for action.
    writer.writeObject(RESPONSE_FIELDS[4], this@MemberAvatarFragment.reachabilityInfo?.marshaller())
  }

  /**
   * Nested type for the reachabilityInfo object. Its __typename is the only required field; the
   * others may be null.
   */
  data class ReachabilityInfo(
    val __typename: String = "ReachabilityInfo",
    val status: String?,
    val reasonLong: String?,
    val action: Action?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ReachabilityInfo.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@ReachabilityInfo.status)
      writer.writeString(RESPONSE_FIELDS[2], this@ReachabilityInfo.reasonLong)
      writer.writeObject(RESPONSE_FIELDS[3], this@ReachabilityInfo.action?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("status", "status", null, true, null),
          ResponseField.forString("reasonLong", "reasonLong", null, true, null),
          ResponseField.forObject("action", "action", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): ReachabilityInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val status = readString(RESPONSE_FIELDS[1])
        val reasonLong = readString(RESPONSE_FIELDS[2])
        // The lambda receives a reader scoped to the action sub-object, not the outer one. The
        // result is nullable, matching the optional flag on RESPONSE_FIELDS[3].
        val action = readObject<Action>(RESPONSE_FIELDS[3]) { reader ->
            Action(reader)
          }
        ReachabilityInfo(
          __typename = __typename,
          status = status,
          reasonLong = reasonLong,
          action = action
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ReachabilityInfo> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Action is nested in MemberAvatarFragment beside ReachabilityInfo, not inside it, which is why
   * ReachabilityInfo's invoke and marshaller can name it directly.
   */
  data class Action(
    val __typename: String = "Action",
    val type: String?,
    val text: String?,
    val link: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Action.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Action.type)
      writer.writeString(RESPONSE_FIELDS[2], this@Action.text)
      writer.writeString(RESPONSE_FIELDS[3], this@Action.link)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("type", "type", null, true, null),
          ResponseField.forString("text", "text", null, true, null),
          ResponseField.forString("link", "link", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Action = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val type = readString(RESPONSE_FIELDS[1])
        val text = readString(RESPONSE_FIELDS[2])
        val link = readString(RESPONSE_FIELDS[3])
        Action(
          __typename = __typename,
          type = type,
          text = text,
          link = link
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Action> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * The query text nests the same fields, in the same order, as the three RESPONSE_FIELDS
     * arrays. A field added here must also be added to the matching class, array, reader and
     * writer.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment MemberAvatarFragment on RelatedUser {
        |  __typename
        |  initials
        |  contactabilityStatus
        |  profilePictureUrl
        |  reachabilityInfo {
        |    __typename
        |    status
        |    reasonLong
        |    action {
        |      __typename
        |      type
        |      text
        |      link
        |    }
        |  }
        |}
        """.trimMargin()

    /**
     * The fifth entry is an object field, read with readObject and written with writeObject rather
     * than as a string. Only __typename is non-optional.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("initials", "initials", null, true, null),
        ResponseField.forString("contactabilityStatus", "contactabilityStatus", null, true, null),
        ResponseField.forString("profilePictureUrl", "profilePictureUrl", null, true, null),
        ResponseField.forObject("reachabilityInfo", "reachabilityInfo", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): MemberAvatarFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val initials = readString(RESPONSE_FIELDS[1])
      val contactabilityStatus = readString(RESPONSE_FIELDS[2])
      val profilePictureUrl = readString(RESPONSE_FIELDS[3])
      // The nested reader given to the lambda is scoped to the reachabilityInfo object, so
      // ReachabilityInfo's invoke indexes its own array against that object's fields.
      val reachabilityInfo = readObject<ReachabilityInfo>(RESPONSE_FIELDS[4]) { reader ->
          ReachabilityInfo(reader)
        }
      MemberAvatarFragment(
        __typename = __typename,
        initials = initials,
        contactabilityStatus = contactabilityStatus,
        profilePictureUrl = profilePictureUrl,
        reachabilityInfo = reachabilityInfo
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<MemberAvatarFragment> = ResponseFieldMapper { invoke(it) }
  }
}
