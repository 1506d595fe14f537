/*
 * Describes a GraphQL query with no variables that fetches the confirmRosteredClassesScreen object
 * and its classes list. Request bodies come from composeRequestBody with empty variables.
 * Responses pass through the parse overloads into SimpleOperationResponseParser, which calls
 * responseFieldMapper and descends Data → ConfirmRosteredClassesScreen → Class → Avatar →
 * Fragments. Every field on that path is required, so any missing or null value ends the parse
 * with an exception rather than a partial result. Each marshaller writes the tree back using the
 * same RESPONSE_FIELDS indices its invoke reads.
 */
package com.garvonix.network.graphql.queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import fragment.PresentedAvatarFrag
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.ConfirmRosteredClassesIdType

/**
 * A plain class with an empty constructor: it holds no state, and every instance produces the same
 * request body.
 */
class ConfirmRosteredClassesScreenQuery(

) : Query<ConfirmRosteredClassesScreenQuery.Data, ConfirmRosteredClassesScreenQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  /**
   * EMPTY_VARIABLES matches the query document, which declares no variables.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Called by the parser with a reader at the top of the data object; Data.invoke starts the
   * descent.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * All parse overloads end here. ByteString input is wrapped in an okio Buffer, and overloads
   * without adapters use ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both shorter overloads always include the full query text and never use persisted queries. The
   * three-argument overload passes the caller's choices through unchanged.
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
   * Screen payload. Classes is a required list, so a screen with no classes must arrive as an
   * empty list, never null.
   */
  data class ConfirmRosteredClassesScreen(
    val __typename: String = "ConfirmRosteredClassesScreen",
    val classes: List<Class>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ConfirmRosteredClassesScreen.__typename)
      // Each class is serialized through its own marshaller, in list order.
      writer.writeList(RESPONSE_FIELDS[1], this@ConfirmRosteredClassesScreen.classes) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      /**
       * Indices 0 and 1 are shared by invoke and marshaller. Reordering this array without
       * updating both breaks the mapping.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("classes", "classes", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): ConfirmRosteredClassesScreen = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // !! rejects a null classes field and map { it!! } rejects null elements. For example,
        // [c1, null] throws a NullPointerException instead of returning one class.
        val classes = readList<Class>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Class> { reader ->
              Class(reader)
            }
          }!!.map { it!! }
        ConfirmRosteredClassesScreen(
          __typename = __typename,
          classes = classes
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ConfirmRosteredClassesScreen> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One class row. All nine fields are non-null, mirroring the false nullability flags in
   * RESPONSE_FIELDS.
   */
  data class Class(
    val __typename: String = "Class",
    val id: String,
    val idType: ConfirmRosteredClassesIdType,
    val name: String,
    val code: String,
    val participantCount: Int,
    val isRostered: Boolean,
    val createdAtString: String,
    val avatar: Avatar
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Class.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Class.id)
      // The enum is written back as its rawValue string, the same string form invoke reads before
      // converting.
      writer.writeString(RESPONSE_FIELDS[2], this@Class.idType.rawValue)
      writer.writeString(RESPONSE_FIELDS[3], this@Class.name)
      writer.writeString(RESPONSE_FIELDS[4], this@Class.code)
      writer.writeInt(RESPONSE_FIELDS[5], this@Class.participantCount)
      writer.writeBoolean(RESPONSE_FIELDS[6], this@Class.isRostered)
      writer.writeString(RESPONSE_FIELDS[7], this@Class.createdAtString)
      writer.writeObject(RESPONSE_FIELDS[8], this@Class.avatar.marshaller())
    }

    companion object {
      /**
       * Both marshaller and invoke address fields by position. Position 5 must stay the Int field
       * participantCount and position 8 the avatar object, or values would be read and written
       * with the wrong type.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("id", "id", null, false, null),
          ResponseField.forEnum("idType", "idType", null, false, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forString("code", "code", null, false, null),
          ResponseField.forInt("participantCount", "participantCount", null, false, null),
          ResponseField.forBoolean("isRostered", "isRostered", null, false, null),
          ResponseField.forString("createdAtString", "createdAtString", null, false, null),
          ResponseField.forObject("avatar", "avatar", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Class = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readString(RESPONSE_FIELDS[1])!!
        // idType arrives as a string and is converted with
        // ConfirmRosteredClassesIdType.safeValueOf only after the !! null check.
        val idType = readString(RESPONSE_FIELDS[2])!!.let { ConfirmRosteredClassesIdType.safeValueOf(it) }
        val name = readString(RESPONSE_FIELDS[3])!!
        val code = readString(RESPONSE_FIELDS[4])!!
        // readInt returns a nullable Int; !! throws when participantCount is missing or null.
        // Example: a JSON value of 27 gives participantCount = 27.
        val participantCount = readInt(RESPONSE_FIELDS[5])!!
        val isRostered = readBoolean(RESPONSE_FIELDS[6])!!
        val createdAtString = readString(RESPONSE_FIELDS[7])!!
        // Avatar is required, so a null avatar object throws here rather than leaving Class.avatar
        // unset.
        val avatar = readObject<Avatar>(RESPONSE_FIELDS[8]) { reader ->
            Avatar(reader)
          }!!
        Class(
          __typename = __typename,
          id = id,
          idType = idType,
          name = name,
          code = code,
          participantCount = participantCount,
          isRostered = isRostered,
          createdAtString = createdAtString,
          avatar = avatar
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Class> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Avatar holds only __typename directly; its contents vary with the concrete type and live in
   * PresentedAvatarFrag.
   */
  data class Avatar(
    val __typename: String = "Avatar",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Avatar.__typename)
      // Fragment fields are written into the same writer as __typename, matching how Fragments is
      // read from the same reader.
      this@Avatar.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val presentedAvatarFrag: PresentedAvatarFrag
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.presentedAvatarFrag.marshaller())
      }

      companion object {
        /**
         * Keyed on __typename, so the reader has the object's type name available when resolving
         * the fragment.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // !! requires the fragment to resolve for every avatar; a null result ends the parse.
          val presentedAvatarFrag = readFragment<PresentedAvatarFrag>(RESPONSE_FIELDS[0]) { reader ->
            PresentedAvatarFrag(reader)
          }!!
          Fragments(
            presentedAvatarFrag = presentedAvatarFrag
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

      operator fun invoke(reader: ResponseReader): Avatar = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Uses this same reader, since the fragment's fields sit beside __typename in the avatar
        // object.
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
   * Top-level result. A null confirmRosteredClassesScreen cannot be represented and fails at parse
   * time.
   */
  data class Data(
    val confirmRosteredClassesScreen: ConfirmRosteredClassesScreen
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.confirmRosteredClassesScreen.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("confirmRosteredClassesScreen", "confirmRosteredClassesScreen", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val confirmRosteredClassesScreen = readObject<ConfirmRosteredClassesScreen>(RESPONSE_FIELDS[0]) { reader ->
            ConfirmRosteredClassesScreen(reader)
          }!!
        Data(
          confirmRosteredClassesScreen = confirmRosteredClassesScreen
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned verbatim by operationId(); nothing in this class computes it or checks it against
     * QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "410c0db95ab217090bd32129125fb14b193cd29ae1f2562894731e9cfab09588"

    /**
     * trimMargin strips each line up to its leading |, then the minifier compacts the text.
     * PresentedAvatarFrag is included because avatar spreads it, and its fields are chosen per
     * concrete avatar type.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query ConfirmRosteredClassesScreenQuery {
          |  confirmRosteredClassesScreen {
          |    __typename
          |    classes {
          |      __typename
          |      id
          |      idType
          |      name
          |      code
          |      participantCount
          |      isRostered
          |      createdAtString
          |      avatar {
          |        __typename
          |        ...PresentedAvatarFrag
          |      }
          |    }
          |  }
          |}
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
        )

    /**
     * Returned by name(); matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ConfirmRosteredClassesScreenQuery"
    }
  }
}
