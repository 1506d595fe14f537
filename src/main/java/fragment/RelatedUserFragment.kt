/*
 * Converts the RelatedUserFragment selection on RelatedUser between Apollo readers and marshallers
 * and Kotlin data classes: a flat record of 25 response fields, with nested types for
 * reachabilityInfo and its action, for reachability list items and for officeHours, which
 * delegates to OfficeHoursFragment. Reading starts at the companion invoke, which walks
 * RESPONSE_FIELDS in order and hands each nested object to that class's invoke; marshaller walks
 * the same array in the same order. Most fields are nullable and pass through as null, while
 * __typename at each level, the OfficeHours fragment and individual list elements are required.
 * Positional indexes tie each RESPONSE_FIELDS array to its invoke, its marshaller and
 * FRAGMENT_DEFINITION.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Every property except __typename is nullable and has no default, so a hand-built instance must
 * pass each one; the property order follows RESPONSE_FIELDS indexes 0 to 24.
 */
data class RelatedUserFragment(
  val __typename: String = "RelatedUser",
  val id: Int?,
  val uuid: String?,
  val name: String?,
  val initials: String?,
  val color: String?,
  val profilePictureUrl: String?,
  val reachabilityInfo: ReachabilityInfo?,
  val contactabilityStatus: String?,
  val mediums: List<String>?,
  val firstName: String?,
  val lastName: String?,
  val shortName: String?,
  val signature: String?,
  val role: String?,
  val reachability: List<Reachability>?,
  val note: String?,
  val notable: Boolean?,
  val blocked: Boolean?,
  val canBeCopiedToClass: Boolean?,
  val canPhone: Boolean?,
  val canPhoneDenialReason: Boolean?,
  val untrustedName: Boolean?,
  val officeHours: OfficeHours?,
  val chatEligibilityState: String?
) : GraphqlFragment {
  /**
   * Writes all 25 fields in RESPONSE_FIELDS order, each with the writer method for the kind its
   * entry declares (Int, String, Boolean, object or list).
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@RelatedUserFragment.__typename)
    writer.writeInt(RESPONSE_FIELDS[1], this@RelatedUserFragment.id)
    writer.writeString(RESPONSE_FIELDS[2], this@RelatedUserFragment.uuid)
    writer.writeString(RESPONSE_FIELDS[3], this@RelatedUserFragment.name)
    writer.writeString(RESPONSE_FIELDS[4], this@RelatedUserFragment.initials)
    writer.writeString(RESPONSE_FIELDS[5], this@RelatedUserFragment.color)
    writer.writeString(RESPONSE_FIELDS[6], this@RelatedUserFragment.profilePictureUrl)
    // The ?. keeps an absent reachabilityInfo from being dereferenced; writeObject then receives
    // null for it, as officeHours does further down.
    writer.writeObject(RESPONSE_FIELDS[7], this@RelatedUserFragment.reachabilityInfo?.marshaller())
    writer.writeString(RESPONSE_FIELDS[8], this@RelatedUserFragment.contactabilityStatus)
    // Strings are written one per item in list order; when value is null the ?. skips the loop
    // body.
    writer.writeList(RESPONSE_FIELDS[9], this@RelatedUserFragment.mediums) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeString(value)}
    }
    writer.writeString(RESPONSE_FIELDS[10], this@RelatedUserFragment.firstName)
    writer.writeString(RESPONSE_FIELDS[11], this@RelatedUserFragment.lastName)
    writer.writeString(RESPONSE_FIELDS[12], this@RelatedUserFragment.shortName)
    writer.writeString(RESPONSE_FIELDS[13], this@RelatedUserFragment.signature)
    writer.writeString(RESPONSE_FIELDS[14], this@RelatedUserFragment.role)
    // Each Reachability item is written as a nested object through its own marshaller.
    writer.writeList(RESPONSE_FIELDS[15], this@RelatedUserFragment.reachability) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())}
    }
    writer.writeString(RESPONSE_FIELDS[16], this@RelatedUserFragment.note)
    writer.writeBoolean(RESPONSE_FIELDS[17], this@RelatedUserFragment.notable)
    writer.writeBoolean(RESPONSE_FIELDS[18], this@RelatedUserFragment.blocked)
    writer.writeBoolean(RESPONSE_FIELDS[19], this@RelatedUserFragment.canBeCopiedToClass)
    writer.writeBoolean(RESPONSE_FIELDS[20], this@RelatedUserFragment.canPhone)
    writer.writeBoolean(RESPONSE_FIELDS[21], this@RelatedUserFragment.canPhoneDenialReason)
    writer.writeBoolean(RESPONSE_FIELDS[22], this@RelatedUserFragment.untrustedName)
    writer.writeObject(RESPONSE_FIELDS[23], this@RelatedUserFragment.officeHours?.marshaller())
    writer.writeString(RESPONSE_FIELDS[24], this@RelatedUserFragment.chatEligibilityState)
  }

  /**
   * Status details for the user: three optional strings and an optional nested Action.
   */
  data class ReachabilityInfo(
    val __typename: String = "ReachabilityInfo",
    val status: String?,
    val reasonLong: String?,
    val reasonShort: String?,
    val action: Action?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ReachabilityInfo.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@ReachabilityInfo.status)
      writer.writeString(RESPONSE_FIELDS[2], this@ReachabilityInfo.reasonLong)
      writer.writeString(RESPONSE_FIELDS[3], this@ReachabilityInfo.reasonShort)
      writer.writeObject(RESPONSE_FIELDS[4], this@ReachabilityInfo.action?.marshaller())
    }

    companion object {
      /**
       * Positions line up with invoke and marshaller below; index 4 is the object read through
       * Action.invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("status", "status", null, true, null),
          ResponseField.forString("reasonLong", "reasonLong", null, true, null),
          ResponseField.forString("reasonShort", "reasonShort", null, true, null),
          ResponseField.forObject("action", "action", null, true, null)
          )

      /**
       * Only __typename is asserted; missing strings and a missing action stay null.
       */
      operator fun invoke(reader: ResponseReader): ReachabilityInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val status = readString(RESPONSE_FIELDS[1])
        val reasonLong = readString(RESPONSE_FIELDS[2])
        val reasonShort = readString(RESPONSE_FIELDS[3])
        val action = readObject<Action>(RESPONSE_FIELDS[4]) { reader ->
            Action(reader)
          }
        ReachabilityInfo(
          __typename = __typename,
          status = status,
          reasonLong = reasonLong,
          reasonShort = reasonShort,
          action = action
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ReachabilityInfo> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Nested object inside ReachabilityInfo; type, link and text are all optional.
   */
  data class Action(
    val __typename: String = "Action",
    val type: String?,
    val link: String?,
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Action.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Action.type)
      writer.writeString(RESPONSE_FIELDS[2], this@Action.link)
      writer.writeString(RESPONSE_FIELDS[3], this@Action.text)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("type", "type", null, true, null),
          ResponseField.forString("link", "link", null, true, null),
          ResponseField.forString("text", "text", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Action = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val type = readString(RESPONSE_FIELDS[1])
        val link = readString(RESPONSE_FIELDS[2])
        val text = readString(RESPONSE_FIELDS[3])
        Action(
          __typename = __typename,
          type = type,
          link = link,
          text = text
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Action> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One item of the reachability list, pairing a medium with a state; both are optional strings.
   */
  data class Reachability(
    val __typename: String = "Reachability",
    val medium: String?,
    val state: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Reachability.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Reachability.medium)
      writer.writeString(RESPONSE_FIELDS[2], this@Reachability.state)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("medium", "medium", null, true, null),
          ResponseField.forString("state", "state", null, true, null)
          )

      /**
       * A Reachability with only __typename present still builds, with medium and state null.
       */
      operator fun invoke(reader: ResponseReader): Reachability = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val medium = readString(RESPONSE_FIELDS[1])
        val state = readString(RESPONSE_FIELDS[2])
        Reachability(
          __typename = __typename,
          medium = medium,
          state = state
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Reachability> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Unlike the other nested types, its content comes from OfficeHoursFragment, read from the same
   * officeHours object level rather than from a sub-object.
   */
  data class OfficeHours(
    val __typename: String = "OfficeHours",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename, then lets the fragment write its own fields into the same writer,
     * mirroring how invoke reads both from one reader.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@OfficeHours.__typename)
      this@OfficeHours.fragments.marshaller().marshal(writer)
    }

    /**
     * Wrapper for the named fragments spread into officeHours; it holds one, OfficeHoursFragment,
     * and it is required.
     */
    data class Fragments(
      val officeHoursFragment: OfficeHoursFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.officeHoursFragment.marshaller())
      }

      companion object {
        /**
         * Conditions are null, so unlike the type-conditioned entries in ReadEntryFragment no
         * typename check gates this read; invoke expects the fragment on every OfficeHours and
         * asserts it with !!.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val officeHoursFragment = readFragment<OfficeHoursFragment>(RESPONSE_FIELDS[0]) { reader ->
            OfficeHoursFragment(reader)
          }!!
          Fragments(
            officeHoursFragment = officeHoursFragment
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

      /**
       * Reads __typename, then hands this same reader to Fragments, so OfficeHoursFragment reads
       * from the officeHours object itself.
       */
      operator fun invoke(reader: ResponseReader): OfficeHours = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        OfficeHours(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<OfficeHours> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * GraphQL text for the fragment; officeHours spreads OfficeHoursFragment, whose definition is
     * not part of this string, so any document that uses this fragment must also include that one.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment RelatedUserFragment on RelatedUser {
        |  __typename
        |  id
        |  uuid
        |  name
        |  initials
        |  color
        |  profilePictureUrl
        |  reachabilityInfo {
        |    __typename
        |    status
        |    reasonLong
        |    reasonShort
        |    action {
        |      __typename
        |      type
        |      link
        |      text
        |    }
        |  }
        |  contactabilityStatus
        |  mediums
        |  firstName
        |  lastName
        |  shortName
        |  signature
        |  role
        |  reachability {
        |    __typename
        |    medium
        |    state
        |  }
        |  note
        |  notable
        |  blocked
        |  canBeCopiedToClass
        |  canPhone
        |  canPhoneDenialReason
        |  untrustedName
        |  officeHours {
        |    __typename
        |    ... OfficeHoursFragment
        |  }
        |  chatEligibilityState
        |}
        """.trimMargin()

    /**
     * There are 25 entries, indexed 0 to 24 by both marshaller and invoke; for example index 9 is
     * mediums and 15 is reachability. Every entry except __typename passes true as the optional
     * flag, which is why only index 0 is read with !!. Inserting a field means renumbering every
     * later index in both methods.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, true, null),
        ResponseField.forString("uuid", "uuid", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("initials", "initials", null, true, null),
        ResponseField.forString("color", "color", null, true, null),
        ResponseField.forString("profilePictureUrl", "profilePictureUrl", null, true, null),
        ResponseField.forObject("reachabilityInfo", "reachabilityInfo", null, true, null),
        ResponseField.forString("contactabilityStatus", "contactabilityStatus", null, true, null),
        ResponseField.forList("mediums", "mediums", null, true, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("shortName", "shortName", null, true, null),
        ResponseField.forString("signature", "signature", null, true, null),
        ResponseField.forString("role", "role", null, true, null),
        ResponseField.forList("reachability", "reachability", null, true, null),
        ResponseField.forString("note", "note", null, true, null),
        ResponseField.forBoolean("notable", "notable", null, true, null),
        ResponseField.forBoolean("blocked", "blocked", null, true, null),
        ResponseField.forBoolean("canBeCopiedToClass", "canBeCopiedToClass", null, true, null),
        ResponseField.forBoolean("canPhone", "canPhone", null, true, null),
        ResponseField.forBoolean("canPhoneDenialReason", "canPhoneDenialReason", null, true, null),
        ResponseField.forBoolean("untrustedName", "untrustedName", null, true, null),
        ResponseField.forObject("officeHours", "officeHours", null, true, null),
        ResponseField.forString("chatEligibilityState", "chatEligibilityState", null, true, null)
        )

    /**
     * Reads each field in array order and builds the fragment; nested objects go to the nested
     * classes' invoke, each of which requires its own __typename.
     */
    operator fun invoke(reader: ResponseReader): RelatedUserFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val id = readInt(RESPONSE_FIELDS[1])
      val uuid = readString(RESPONSE_FIELDS[2])
      val name = readString(RESPONSE_FIELDS[3])
      val initials = readString(RESPONSE_FIELDS[4])
      val color = readString(RESPONSE_FIELDS[5])
      val profilePictureUrl = readString(RESPONSE_FIELDS[6])
      val reachabilityInfo = readObject<ReachabilityInfo>(RESPONSE_FIELDS[7]) { reader ->
          ReachabilityInfo(reader)
        }
      val contactabilityStatus = readString(RESPONSE_FIELDS[8])
      // The list itself may be absent, leaving mediums null, but an element that reads as null
      // throws NullPointerException in the map; for example ["a", null] fails the whole read.
      val mediums = readList<String>(RESPONSE_FIELDS[9]) { reader ->
          reader.readString()
        }?.map { it!! }
      val firstName = readString(RESPONSE_FIELDS[10])
      val lastName = readString(RESPONSE_FIELDS[11])
      val shortName = readString(RESPONSE_FIELDS[12])
      val signature = readString(RESPONSE_FIELDS[13])
      val role = readString(RESPONSE_FIELDS[14])
      // Same rule as mediums: a missing list gives null, and a null item throws.
      val reachability = readList<Reachability>(RESPONSE_FIELDS[15]) { reader ->
          reader.readObject<Reachability> { reader ->
            Reachability(reader)
          }
        }?.map { it!! }
      val note = readString(RESPONSE_FIELDS[16])
      val notable = readBoolean(RESPONSE_FIELDS[17])
      val blocked = readBoolean(RESPONSE_FIELDS[18])
      val canBeCopiedToClass = readBoolean(RESPONSE_FIELDS[19])
      val canPhone = readBoolean(RESPONSE_FIELDS[20])
      val canPhoneDenialReason = readBoolean(RESPONSE_FIELDS[21])
      val untrustedName = readBoolean(RESPONSE_FIELDS[22])
      // OfficeHours.invoke reads __typename and then the required OfficeHoursFragment from this
      // same object.
      val officeHours = readObject<OfficeHours>(RESPONSE_FIELDS[23]) { reader ->
          OfficeHours(reader)
        }
      val chatEligibilityState = readString(RESPONSE_FIELDS[24])
      RelatedUserFragment(
        __typename = __typename,
        id = id,
        uuid = uuid,
        name = name,
        initials = initials,
        color = color,
        profilePictureUrl = profilePictureUrl,
        reachabilityInfo = reachabilityInfo,
        contactabilityStatus = contactabilityStatus,
        mediums = mediums,
        firstName = firstName,
        lastName = lastName,
        shortName = shortName,
        signature = signature,
        role = role,
        reachability = reachability,
        note = note,
        notable = notable,
        blocked = blocked,
        canBeCopiedToClass = canBeCopiedToClass,
        canPhone = canPhone,
        canPhoneDenialReason = canPhoneDenialReason,
        untrustedName = untrustedName,
        officeHours = officeHours,
        chatEligibilityState = chatEligibilityState
      )
    }

    /**
     * Capitalised factory exempted from the naming lint; it wraps invoke as a ResponseFieldMapper
     * for APIs that take one.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<RelatedUserFragment> = ResponseFieldMapper { invoke(it) }
  }
}
