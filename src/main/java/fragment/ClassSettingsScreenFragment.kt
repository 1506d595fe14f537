/*
 * Holds the fields a GraphQL response returns for the ClassSettingsScreenFragment selection, and
 * converts them both ways with Apollo's ResponseReader and ResponseFieldMarshaller. Reading starts
 * at the companion invoke, or at Mapper, which forwards to it. invoke reads each field by its
 * RESPONSE_FIELDS index and builds the nested Avatar, Owner, Content, Organization and
 * PossibleOrganization values through their own companion invoke before constructing the outer
 * class. Writing runs the other way: marshaller writes each property under the same index, and
 * each nested value hands the writer to its own marshaller. The FRAGMENT_DEFINITION text, the
 * RESPONSE_FIELDS arrays, the invoke reads and the marshaller writes must all list the same
 * fields, because reads and writes pick their field by array index.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Only __typename and uuid are non-nullable, matching the two entries flagged false (not optional)
 * in RESPONSE_FIELDS and the two !! reads in invoke. Every other property is nullable, so a null
 * from the server is kept as null instead of being replaced by a default.
 */
data class ClassSettingsScreenFragment(
  val __typename: String = "ClassSettingsScreen",
  val uuid: String,
  val className: String?,
  val classCode: String?,
  val willOnlyMessage13AndOlder: Boolean?,
  val isSearchable: Boolean?,
  val canAddOwners: Boolean?,
  val canEditAvatar: Boolean?,
  val canEditIdentifiers: Boolean?,
  val canEditSettings: Boolean?,
  val canEditSearchability: Boolean?,
  val canEditParticipantMessagingState: Boolean?,
  val canEditRequestToJoin: Boolean?,
  val canEditWillOnlyMessage13AndOlder: Boolean?,
  val canEditOrganization: Boolean?,
  val canLeave: Boolean?,
  val canArchive: Boolean?,
  val canRelinquishOwnership: Boolean?,
  val avatar: Avatar?,
  val owners: List<Owner>?,
  val organization: Organization?,
  val possibleOrganizations: List<PossibleOrganization>?,
  val hasLimitedSendFunctionality: Boolean?,
  val hasPotentialClassOwners: Boolean?,
  val noAddOwnerReason: String?,
  val requestToJoinEnabled: Boolean?,
  val searchability: String?,
  val searchabilitySchoolRecommendation: String?,
  val participantMessagingState: String?,
  val participantMessagingSchoolRecommendation: String?,
  val requestToJoinEnabledRecommendation: Boolean?
) : GraphqlFragment {
  /**
   * Writes every property under the ResponseField at the same index that invoke reads it from.
   * Nullable properties are passed to the writer as null rather than skipped, so a null read in
   * comes back out as an explicit null.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ClassSettingsScreenFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@ClassSettingsScreenFragment.uuid)
    writer.writeString(RESPONSE_FIELDS[2], this@ClassSettingsScreenFragment.className)
    writer.writeString(RESPONSE_FIELDS[3], this@ClassSettingsScreenFragment.classCode)
    writer.writeBoolean(RESPONSE_FIELDS[4], this@ClassSettingsScreenFragment.willOnlyMessage13AndOlder)
    writer.writeBoolean(RESPONSE_FIELDS[5], this@ClassSettingsScreenFragment.isSearchable)
    writer.writeBoolean(RESPONSE_FIELDS[6], this@ClassSettingsScreenFragment.canAddOwners)
    writer.writeBoolean(RESPONSE_FIELDS[7], this@ClassSettingsScreenFragment.canEditAvatar)
    writer.writeBoolean(RESPONSE_FIELDS[8], this@ClassSettingsScreenFragment.canEditIdentifiers)
    writer.writeBoolean(RESPONSE_FIELDS[9], this@ClassSettingsScreenFragment.canEditSettings)
    writer.writeBoolean(RESPONSE_FIELDS[10], this@ClassSettingsScreenFragment.canEditSearchability)
    writer.writeBoolean(RESPONSE_FIELDS[11], this@ClassSettingsScreenFragment.canEditParticipantMessagingState)
    writer.writeBoolean(RESPONSE_FIELDS[12], this@ClassSettingsScreenFragment.canEditRequestToJoin)
    writer.writeBoolean(RESPONSE_FIELDS[13], this@ClassSettingsScreenFragment.canEditWillOnlyMessage13AndOlder)
    writer.writeBoolean(RESPONSE_FIELDS[14], this@ClassSettingsScreenFragment.canEditOrganization)
    writer.writeBoolean(RESPONSE_FIELDS[15], this@ClassSettingsScreenFragment.canLeave)
    writer.writeBoolean(RESPONSE_FIELDS[16], this@ClassSettingsScreenFragment.canArchive)
    writer.writeBoolean(RESPONSE_FIELDS[17], this@ClassSettingsScreenFragment.canRelinquishOwnership)
    // When avatar is null, ?. yields a null marshaller, so the writer gets null for this object
    // field instead of a nested object.
    writer.writeObject(RESPONSE_FIELDS[18], this@ClassSettingsScreenFragment.avatar?.marshaller())
    // Each Owner is written as its own nested object, in list order, through Owner.marshaller. The
    // value?. guard means a null owners list produces no items rather than an exception.
    writer.writeList(RESPONSE_FIELDS[19], this@ClassSettingsScreenFragment.owners) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())}
    }
    // Same null handling as avatar: a missing organization becomes a null object field.
    writer.writeObject(RESPONSE_FIELDS[20], this@ClassSettingsScreenFragment.organization?.marshaller())
    // Written like owners, one nested object per element; a list of three PossibleOrganization
    // values produces three object items.
    writer.writeList(RESPONSE_FIELDS[21], this@ClassSettingsScreenFragment.possibleOrganizations) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())}
    }
    writer.writeBoolean(RESPONSE_FIELDS[22], this@ClassSettingsScreenFragment.hasLimitedSendFunctionality)
    writer.writeBoolean(RESPONSE_FIELDS[23], this@ClassSettingsScreenFragment.hasPotentialClassOwners)
    writer.writeString(RESPONSE_FIELDS[24], this@ClassSettingsScreenFragment.noAddOwnerReason)
    writer.writeBoolean(RESPONSE_FIELDS[25], this@ClassSettingsScreenFragment.requestToJoinEnabled)
    writer.writeString(RESPONSE_FIELDS[26], this@ClassSettingsScreenFragment.searchability)
    writer.writeString(RESPONSE_FIELDS[27], this@ClassSettingsScreenFragment.searchabilitySchoolRecommendation)
    writer.writeString(RESPONSE_FIELDS[28], this@ClassSettingsScreenFragment.participantMessagingState)
    writer.writeString(RESPONSE_FIELDS[29], this@ClassSettingsScreenFragment.participantMessagingSchoolRecommendation)
    // Index 30 is the last of the 31 entries in RESPONSE_FIELDS. Adding a field means appending it
    // to the constructor, the array, invoke and this writer together, using the same new index in
    // each.
    writer.writeBoolean(RESPONSE_FIELDS[30], this@ClassSettingsScreenFragment.requestToJoinEnabledRecommendation)
  }

  /**
   * Wrapper for the avatar object. Apart from __typename it reads no fields directly; all avatar
   * data lives in the PresentedAvatarFrag held by fragments.
   */
  data class Avatar(
    val __typename: String = "Avatar",
    val fragments: Fragments
  ) {
    /**
     * Inside Avatar, RESPONSE_FIELDS resolves to Avatar's own one-entry array, not the outer one.
     * After __typename, the fragment's fields are written into the same writer, so they sit beside
     * __typename in one object instead of under a separate key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Avatar.__typename)
      this@Avatar.fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the fragment spreads selected on avatar. There is one, and it is non-null, so an
     * Avatar cannot exist without its PresentedAvatarFrag.
     */
    data class Fragments(
      val presentedAvatarFrag: PresentedAvatarFrag
    ) {
      /**
       * writeFragment passes the current writer to the fragment's marshaller, which merges its
       * fields into the object being written.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.presentedAvatarFrag.marshaller())
      }

      companion object {
        /**
         * The forFragment entry keyed on __typename is the handle readFragment needs. It makes the
         * fragment read from the current object rather than from a nested field.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        /**
         * Receives the very reader Avatar.invoke is using, positioned on the avatar object.
         * PresentedAvatarFrag therefore parses its fields from that same object.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // !! turns a null fragment result into a NullPointerException, which propagates out
          // through Avatar.invoke and the outer invoke instead of yielding an Avatar with no
          // fragment.
          val presentedAvatarFrag = readFragment<PresentedAvatarFrag>(RESPONSE_FIELDS[0]) { reader ->
            PresentedAvatarFrag(reader)
          }!!
          Fragments(
            presentedAvatarFrag = presentedAvatarFrag
          )
        }

        /**
         * The capitalised function name breaks Kotlin naming conventions, hence the suppression.
         * Mapper only wraps invoke so this parser can be passed wherever a ResponseFieldMapper is
         * expected.
         */
        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      /**
       * Private to Avatar, so index 0 here always means this entry, whatever the outer array holds
       * at 0.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      /**
       * Reads __typename with !! first, then builds Fragments from the same reader. For an avatar
       * object, the typename string goes into Avatar and every other selected field is left for
       * PresentedAvatarFrag.
       */
      operator fun invoke(reader: ResponseReader): Avatar = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Passing this, not a reader for a child object, is what makes the fragment read from the
        // avatar object itself.
        val fragments = Fragments(this)
        Avatar(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Avatar> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One element of owners. uuid is required; content and canChat may be null.
   */
  data class Owner(
    val __typename: String = "Owner",
    val uuid: String,
    val content: Content?,
    val canChat: Boolean?
  ) {
    /**
     * Writes the four fields by this class's own RESPONSE_FIELDS indices. content is written
     * through Content.marshaller when present and as null otherwise.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Owner.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Owner.uuid)
      writer.writeObject(RESPONSE_FIELDS[2], this@Owner.content?.marshaller())
      writer.writeBoolean(RESPONSE_FIELDS[3], this@Owner.canChat)
    }

    companion object {
      /**
       * The order here is __typename, uuid, content, canChat; marshaller and invoke both depend on
       * it. The false flags on the first two match the !! reads below.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forObject("content", "content", null, true, null),
          ResponseField.forBoolean("canChat", "canChat", null, true, null)
          )

      /**
       * Called once per list element by the outer invoke, with a reader scoped to that element.
       */
      operator fun invoke(reader: ResponseReader): Owner = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        // A null content value leaves the property null. A present one is parsed by Content.invoke
        // from the nested object.
        val content = readObject<Content>(RESPONSE_FIELDS[2]) { reader ->
            Content(reader)
          }
        // readBoolean returns Boolean? and no default is applied, so null stays distinct from
        // false.
        val canChat = readBoolean(RESPONSE_FIELDS[3])
        Owner(
          __typename = __typename,
          uuid = uuid,
          content = content,
          canChat = canChat
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Owner> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Same wrapper shape as Avatar, but its single spread is ThreeLineAvatarContentFrag. Nothing
   * beyond __typename is read directly.
   */
  data class Content(
    val __typename: String = "Content",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Content.__typename)
      // Appends the fragment's fields to the same writer after __typename, keeping both in one
      // object.
      this@Content.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val threeLineAvatarContentFrag: ThreeLineAvatarContentFrag
    ) {
      /**
       * Merges ThreeLineAvatarContentFrag's fields into the current object, as Avatar.Fragments
       * does for its fragment.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.threeLineAvatarContentFrag.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // !! makes a null fragment result throw. The exception passes out of Content.invoke,
          // then Owner.invoke, then the outer invoke.
          val threeLineAvatarContentFrag = readFragment<ThreeLineAvatarContentFrag>(RESPONSE_FIELDS[0]) { reader ->
            ThreeLineAvatarContentFrag(reader)
          }!!
          Fragments(
            threeLineAvatarContentFrag = threeLineAvatarContentFrag
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      /**
       * Content's private one-entry array; index 0 inside Content refers only to this.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Same reader again, so ThreeLineAvatarContentFrag reads from the content object.
        val fragments = Fragments(this)
        Content(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The class's organization. uuid is required and name is optional. It has the same shape as
   * PossibleOrganization but is a separate type, so a value of one is not accepted where the other
   * is expected.
   */
  data class Organization(
    val __typename: String = "Organization",
    val uuid: String,
    val name: String?
  ) {
    /**
     * Writes __typename, uuid and name by the indices in Organization's own RESPONSE_FIELDS.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Organization.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Organization.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@Organization.name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("name", "name", null, true, null)
          )

      /**
       * Only __typename and uuid are forced with !!; a null name is kept.
       */
      operator fun invoke(reader: ResponseReader): Organization = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val name = readString(RESPONSE_FIELDS[2])
        Organization(
          __typename = __typename,
          uuid = uuid,
          name = name
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Organization> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One element of possibleOrganizations, read and written exactly like Organization.
   */
  data class PossibleOrganization(
    val __typename: String = "PossibleOrganization",
    val uuid: String,
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PossibleOrganization.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@PossibleOrganization.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@PossibleOrganization.name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("name", "name", null, true, null)
          )

      /**
       * Invoked once per list element by the outer invoke. A null uuid in any element throws and
       * aborts the whole list.
       */
      operator fun invoke(reader: ResponseReader): PossibleOrganization = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val name = readString(RESPONSE_FIELDS[2])
        PossibleOrganization(
          __typename = __typename,
          uuid = uuid,
          name = name
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<PossibleOrganization> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * trimMargin strips each line up to and including its leading |, leaving plain GraphQL
     * fragment text. Its selections must stay in step with RESPONSE_FIELDS. The
     * PresentedAvatarFrag and ThreeLineAvatarContentFrag spreads are what Avatar.Fragments and
     * Content.Fragments parse.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ClassSettingsScreenFragment on ClassSettingsScreen {
        |  __typename
        |  uuid
        |  className
        |  classCode
        |  willOnlyMessage13AndOlder
        |  isSearchable
        |  canAddOwners
        |  canEditAvatar
        |  canEditIdentifiers
        |  canEditSettings
        |  canEditSearchability
        |  canEditParticipantMessagingState
        |  canEditRequestToJoin
        |  canEditWillOnlyMessage13AndOlder
        |  canEditOrganization
        |  canLeave
        |  canArchive
        |  canRelinquishOwnership
        |  avatar {
        |    __typename
        |    ...PresentedAvatarFrag
        |  }
        |  owners {
        |    __typename
        |    uuid
        |    content {
        |      __typename
        |      ...ThreeLineAvatarContentFrag
        |    }
        |    canChat
        |  }
        |  organization {
        |    __typename
        |    uuid
        |    name
        |  }
        |  possibleOrganizations {
        |    __typename
        |    uuid
        |    name
        |  }
        |  hasLimitedSendFunctionality
        |  hasPotentialClassOwners
        |  noAddOwnerReason
        |  requestToJoinEnabled
        |  searchability
        |  searchabilitySchoolRecommendation
        |  participantMessagingState
        |  participantMessagingSchoolRecommendation
        |  requestToJoinEnabledRecommendation
        |}
        """.trimMargin()

    /**
     * Holds 31 entries, indices 0 to 30. The fourth argument is the optional flag, false only for
     * __typename and uuid. forObject marks avatar and organization, and forList marks owners and
     * possibleOrganizations.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("uuid", "uuid", null, false, null),
        ResponseField.forString("className", "className", null, true, null),
        ResponseField.forString("classCode", "classCode", null, true, null),
        ResponseField.forBoolean("willOnlyMessage13AndOlder", "willOnlyMessage13AndOlder", null, true, null),
        ResponseField.forBoolean("isSearchable", "isSearchable", null, true, null),
        ResponseField.forBoolean("canAddOwners", "canAddOwners", null, true, null),
        ResponseField.forBoolean("canEditAvatar", "canEditAvatar", null, true, null),
        ResponseField.forBoolean("canEditIdentifiers", "canEditIdentifiers", null, true, null),
        ResponseField.forBoolean("canEditSettings", "canEditSettings", null, true, null),
        ResponseField.forBoolean("canEditSearchability", "canEditSearchability", null, true, null),
        ResponseField.forBoolean("canEditParticipantMessagingState", "canEditParticipantMessagingState", null, true, null),
        ResponseField.forBoolean("canEditRequestToJoin", "canEditRequestToJoin", null, true, null),
        ResponseField.forBoolean("canEditWillOnlyMessage13AndOlder", "canEditWillOnlyMessage13AndOlder", null, true, null),
        ResponseField.forBoolean("canEditOrganization", "canEditOrganization", null, true, null),
        ResponseField.forBoolean("canLeave", "canLeave", null, true, null),
        ResponseField.forBoolean("canArchive", "canArchive", null, true, null),
        ResponseField.forBoolean("canRelinquishOwnership", "canRelinquishOwnership", null, true, null),
        ResponseField.forObject("avatar", "avatar", null, true, null),
        ResponseField.forList("owners", "owners", null, true, null),
        ResponseField.forObject("organization", "organization", null, true, null),
        ResponseField.forList("possibleOrganizations", "possibleOrganizations", null, true, null),
        ResponseField.forBoolean("hasLimitedSendFunctionality", "hasLimitedSendFunctionality", null, true, null),
        ResponseField.forBoolean("hasPotentialClassOwners", "hasPotentialClassOwners", null, true, null),
        ResponseField.forString("noAddOwnerReason", "noAddOwnerReason", null, true, null),
        ResponseField.forBoolean("requestToJoinEnabled", "requestToJoinEnabled", null, true, null),
        ResponseField.forString("searchability", "searchability", null, true, null),
        ResponseField.forString("searchabilitySchoolRecommendation", "searchabilitySchoolRecommendation", null, true, null),
        ResponseField.forString("participantMessagingState", "participantMessagingState", null, true, null),
        ResponseField.forString("participantMessagingSchoolRecommendation", "participantMessagingSchoolRecommendation", null, true, null),
        ResponseField.forBoolean("requestToJoinEnabledRecommendation", "requestToJoinEnabledRecommendation", null, true, null)
        )

    /**
     * Reads every field by index, then constructs the data class. A null __typename or uuid throws
     * NullPointerException before any later field is read.
     */
    operator fun invoke(reader: ResponseReader): ClassSettingsScreenFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val uuid = readString(RESPONSE_FIELDS[1])!!
      val className = readString(RESPONSE_FIELDS[2])
      val classCode = readString(RESPONSE_FIELDS[3])
      val willOnlyMessage13AndOlder = readBoolean(RESPONSE_FIELDS[4])
      val isSearchable = readBoolean(RESPONSE_FIELDS[5])
      val canAddOwners = readBoolean(RESPONSE_FIELDS[6])
      val canEditAvatar = readBoolean(RESPONSE_FIELDS[7])
      val canEditIdentifiers = readBoolean(RESPONSE_FIELDS[8])
      val canEditSettings = readBoolean(RESPONSE_FIELDS[9])
      val canEditSearchability = readBoolean(RESPONSE_FIELDS[10])
      val canEditParticipantMessagingState = readBoolean(RESPONSE_FIELDS[11])
      val canEditRequestToJoin = readBoolean(RESPONSE_FIELDS[12])
      val canEditWillOnlyMessage13AndOlder = readBoolean(RESPONSE_FIELDS[13])
      val canEditOrganization = readBoolean(RESPONSE_FIELDS[14])
      val canLeave = readBoolean(RESPONSE_FIELDS[15])
      val canArchive = readBoolean(RESPONSE_FIELDS[16])
      val canRelinquishOwnership = readBoolean(RESPONSE_FIELDS[17])
      // A null avatar stays null. A present one is parsed by Avatar.invoke with a reader for the
      // nested object.
      val avatar = readObject<Avatar>(RESPONSE_FIELDS[18]) { reader ->
          Avatar(reader)
        }
      // readList returns List<Owner?>?, and ?.map { it!! } keeps a null list as null but throws on
      // any null element. For example, [o1, o2] gives two Owners, null gives null, and [o1, null]
      // throws NullPointerException.
      val owners = readList<Owner>(RESPONSE_FIELDS[19]) { reader ->
          reader.readObject<Owner> { reader ->
            Owner(reader)
          }
        }?.map { it!! }
      // Same nullable object handling as avatar.
      val organization = readObject<Organization>(RESPONSE_FIELDS[20]) { reader ->
          Organization(reader)
        }
      // Same list handling as owners: a null list stays null and a null element throws.
      val possibleOrganizations = readList<PossibleOrganization>(RESPONSE_FIELDS[21]) { reader ->
          reader.readObject<PossibleOrganization> { reader ->
            PossibleOrganization(reader)
          }
        }?.map { it!! }
      val hasLimitedSendFunctionality = readBoolean(RESPONSE_FIELDS[22])
      val hasPotentialClassOwners = readBoolean(RESPONSE_FIELDS[23])
      val noAddOwnerReason = readString(RESPONSE_FIELDS[24])
      val requestToJoinEnabled = readBoolean(RESPONSE_FIELDS[25])
      val searchability = readString(RESPONSE_FIELDS[26])
      val searchabilitySchoolRecommendation = readString(RESPONSE_FIELDS[27])
      val participantMessagingState = readString(RESPONSE_FIELDS[28])
      val participantMessagingSchoolRecommendation = readString(RESPONSE_FIELDS[29])
      // The last read, index 30. Every index from 0 to 30 is read exactly once above.
      val requestToJoinEnabledRecommendation = readBoolean(RESPONSE_FIELDS[30])
      ClassSettingsScreenFragment(
        __typename = __typename,
        uuid = uuid,
        className = className,
        classCode = classCode,
        willOnlyMessage13AndOlder = willOnlyMessage13AndOlder,
        isSearchable = isSearchable,
        canAddOwners = canAddOwners,
        canEditAvatar = canEditAvatar,
        canEditIdentifiers = canEditIdentifiers,
        canEditSettings = canEditSettings,
        canEditSearchability = canEditSearchability,
        canEditParticipantMessagingState = canEditParticipantMessagingState,
        canEditRequestToJoin = canEditRequestToJoin,
        canEditWillOnlyMessage13AndOlder = canEditWillOnlyMessage13AndOlder,
        canEditOrganization = canEditOrganization,
        canLeave = canLeave,
        canArchive = canArchive,
        canRelinquishOwnership = canRelinquishOwnership,
        avatar = avatar,
        owners = owners,
        organization = organization,
        possibleOrganizations = possibleOrganizations,
        hasLimitedSendFunctionality = hasLimitedSendFunctionality,
        hasPotentialClassOwners = hasPotentialClassOwners,
        noAddOwnerReason = noAddOwnerReason,
        requestToJoinEnabled = requestToJoinEnabled,
        searchability = searchability,
        searchabilitySchoolRecommendation = searchabilitySchoolRecommendation,
        participantMessagingState = participantMessagingState,
        participantMessagingSchoolRecommendation = participantMessagingSchoolRecommendation,
        requestToJoinEnabledRecommendation = requestToJoinEnabledRecommendation
      )
    }

    /**
     * Forwards each reader to invoke so the fragment can be parsed wherever a ResponseFieldMapper
     * is required.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<ClassSettingsScreenFragment> = ResponseFieldMapper { invoke(it) }
  }
}
