/*
 * Builds a GraphQL query that looks up one connected group by a UUID and turns the JSON reply into
 * nested Kotlin data classes. On the way out, groupUuid reaches the request through the variables
 * object, and composeRequestBody hands this query to Apollo's OperationRequestBodyComposer
 * together with the minified QUERY_DOCUMENT. On the way back, parse gives the reply to
 * SimpleOperationResponseParser with this query, and responseFieldMapper starts the read at
 * Data(reader). Each companion invoke then reads its fields in RESPONSE_FIELDS order and calls the
 * class below it: Data, Groups, ConnectedGroup, then Group with GroupAvatar, and Error with its
 * ErrorFragment. Each marshaller() walks the same tree back out through the same RESPONSE_FIELDS
 * entries.
 */
package com.garvonix.network.graphql.queries

import type.ClassType
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import fragment.ErrorFragment
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ConnectedGroupQuery(
  val groupUuid: String
) : Query<ConnectedGroupQuery.Data, ConnectedGroupQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A new map is built on each call, holding one key. The key "groupUuid" must match both
    // $groupUuid in QUERY_DOCUMENT and the variableName in the connectedGroup field arguments, or
    // the value would not be bound.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["groupUuid"] = this@ConnectedGroupQuery.groupUuid
    }

    // Writes the same value as a string input. The document declares it String!, and the Kotlin
    // property is non-null, so a value is always written.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeString("groupUuid", this@ConnectedGroupQuery.groupUuid)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The query's data type and its wrapped type are both Data, so the parsed result is passed
   * through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * This is the root of the read: the parser hands it the top-level reader, and Data(reader) reads
   * from there down.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * Reads the reply from source. An IOException thrown by the source is passed on to the caller.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer, so the ByteString overloads end up in the
   * BufferedSource overload above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument one fix autoPersistQueries to false and withQueryDocument to
   * true, so the full query text is always included. Only the three-argument overload lets a
   * caller change either flag.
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
   * Wraps the root groups field. connectedGroup is null whenever the reply carries null for it.
   */
  data class Groups(
    val __typename: String = "Groups",
    val connectedGroup: ConnectedGroup?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Groups.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Groups.connectedGroup?.marshaller())
    }

    companion object {
      /**
       * Index order here is the order in which invoke reads and marshaller writes. The
       * connectedGroup entry binds its uuid argument to the groupUuid variable. The fourth
       * argument, true, marks that field as nullable, while __typename is marked required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("connectedGroup", "connectedGroup", mapOf<String, Any>(
          "uuid" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "groupUuid")), true, null)
          )

      /**
       * __typename is required, so `!!` throws a NullPointerException if the reader returns null
       * for it. connectedGroup is allowed to stay null.
       */
      operator fun invoke(reader: ResponseReader): Groups = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val connectedGroup = readObject<ConnectedGroup>(RESPONSE_FIELDS[1]) { reader ->
            ConnectedGroup(reader)
          }
        Groups(
          __typename = __typename,
          connectedGroup = connectedGroup
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Groups> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Holds a group result and an error result. Both are nullable and the reader enforces neither,
   * so a reply may fill both, one or none, and callers must check each.
   */
  data class ConnectedGroup(
    val __typename: String = "ConnectedGroup",
    val group: Group?,
    val error: Error?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ConnectedGroup.__typename)
      // A null group or error passes a null marshaller to writeObject, which writes the field as
      // null.
      writer.writeObject(RESPONSE_FIELDS[1], this@ConnectedGroup.group?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], this@ConnectedGroup.error?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("group", "group", null, true, null),
          ResponseField.forObject("error", "error", null, true, null)
          )

      /**
       * Reads the fields in the same order as the indices: __typename (required), then group, then
       * error. Each nested object goes to its own companion invoke.
       */
      operator fun invoke(reader: ResponseReader): ConnectedGroup = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val group = readObject<Group>(RESPONSE_FIELDS[1]) { reader ->
            Group(reader)
          }
        val error = readObject<Error>(RESPONSE_FIELDS[2]) { reader ->
            Error(reader)
          }
        ConnectedGroup(
          __typename = __typename,
          group = group,
          error = error
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ConnectedGroup> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * id, uuid and className are non-null and match the `!!` reads below. Every other field may be
   * missing in the reply.
   */
  data class Group(
    val __typename: String = "Group",
    val id: Int,
    val uuid: String,
    val className: String,
    val classCode: String?,
    val requestToJoinEnabled: Boolean?,
    val hasLimitedSendFunctionality: Boolean?,
    val groupAvatar: GroupAvatar?,
    val type: ClassType?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Group.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Group.id)
      writer.writeString(RESPONSE_FIELDS[2], this@Group.uuid)
      writer.writeString(RESPONSE_FIELDS[3], this@Group.className)
      writer.writeString(RESPONSE_FIELDS[4], this@Group.classCode)
      writer.writeBoolean(RESPONSE_FIELDS[5], this@Group.requestToJoinEnabled)
      writer.writeBoolean(RESPONSE_FIELDS[6], this@Group.hasLimitedSendFunctionality)
      writer.writeObject(RESPONSE_FIELDS[7], this@Group.groupAvatar?.marshaller())
      // The enum is written as its rawValue string, so a null type writes null.
      writer.writeString(RESPONSE_FIELDS[8], this@Group.type?.rawValue)
    }

    companion object {
      /**
       * A false fourth argument marks __typename, id, uuid and className as required. type is
       * declared with forEnum but is read and written as a plain string.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("className", "className", null, false, null),
          ResponseField.forString("classCode", "classCode", null, true, null),
          ResponseField.forBoolean("requestToJoinEnabled", "requestToJoinEnabled", null, true, null),
          ResponseField.forBoolean("hasLimitedSendFunctionality", "hasLimitedSendFunctionality", null, true, null),
          ResponseField.forObject("groupAvatar", "groupAvatar", null, true, null),
          ResponseField.forEnum("type", "type", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Group = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Any of these four required reads throws a NullPointerException when the reply has null
        // for it. For example, a group with id null fails here before GroupAvatar is read.
        val id = readInt(RESPONSE_FIELDS[1])!!
        val uuid = readString(RESPONSE_FIELDS[2])!!
        val className = readString(RESPONSE_FIELDS[3])!!
        val classCode = readString(RESPONSE_FIELDS[4])
        val requestToJoinEnabled = readBoolean(RESPONSE_FIELDS[5])
        val hasLimitedSendFunctionality = readBoolean(RESPONSE_FIELDS[6])
        val groupAvatar = readObject<GroupAvatar>(RESPONSE_FIELDS[7]) { reader ->
            GroupAvatar(reader)
          }
        // The enum arrives as a string and is converted by ClassType.safeValueOf. A null string
        // skips the call and leaves type null.
        val type = readString(RESPONSE_FIELDS[8])?.let { ClassType.safeValueOf(it) }
        Group(
          __typename = __typename,
          id = id,
          uuid = uuid,
          className = className,
          classCode = classCode,
          requestToJoinEnabled = requestToJoinEnabled,
          hasLimitedSendFunctionality = hasLimitedSendFunctionality,
          groupAvatar = groupAvatar,
          type = type
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Group> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Only __typename is required. id, fileUrl and color are each read as nullable.
   */
  data class GroupAvatar(
    val __typename: String = "GroupAvatar",
    val id: Int?,
    val fileUrl: String?,
    val color: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@GroupAvatar.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@GroupAvatar.id)
      writer.writeString(RESPONSE_FIELDS[2], this@GroupAvatar.fileUrl)
      writer.writeString(RESPONSE_FIELDS[3], this@GroupAvatar.color)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, true, null),
          ResponseField.forString("fileUrl", "fileUrl", null, true, null),
          ResponseField.forString("color", "color", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): GroupAvatar = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])
        val fileUrl = readString(RESPONSE_FIELDS[2])
        val color = readString(RESPONSE_FIELDS[3])
        GroupAvatar(
          __typename = __typename,
          id = id,
          fileUrl = fileUrl,
          color = color
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<GroupAvatar> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The Error's own __typename and the ErrorFragment fields sit at the same level of one JSON
   * object, so there is no nested Fragments field in the reply.
   */
  data class Error(
    val __typename: String = "Error",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Error.__typename)
      // The fragment is written into the same writer rather than as a child object, which mirrors
      // how Fragments(this) reads it.
      this@Error.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val errorFragment: ErrorFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.errorFragment.marshaller())
      }

      companion object {
        /**
         * The single fragment entry is keyed on __typename with no conditions.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // If readFragment returns null, the `!!` throws, so an error object that does not yield
          // an ErrorFragment fails the whole parse.
          val errorFragment = readFragment<ErrorFragment>(RESPONSE_FIELDS[0]) { reader ->
            ErrorFragment(reader)
          }!!
          Fragments(
            errorFragment = errorFragment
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

      operator fun invoke(reader: ResponseReader): Error = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Passes the same reader, so the fragment reads its fields from this Error object after
        // __typename.
        val fragments = Fragments(this)
        Error(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Error> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Root of the response. groups is nullable, so a reply with null groups gives Data(groups =
   * null) rather than failing.
   */
  data class Data(
    val groups: Groups?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.groups?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("groups", "groups", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val groups = readObject<Groups>(RESPONSE_FIELDS[0]) { reader ->
            Groups(reader)
          }
        Data(
          groups = groups
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "55b8515fbf991841ba38e3135caa9b4310f0a52e8e7a303415e59f3874d6eae9"

    /**
     * trimMargin strips each line up to and including `|`, and the result is minified once, when
     * the companion is first loaded. ${'$'} produces a literal $ inside the Kotlin string.
     * ErrorFragment is defined in the same document because the error selection spreads it, and
     * the fields selected here must match what the RESPONSE_FIELDS arrays read.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query ConnectedGroupQuery(${'$'}groupUuid: String!) {
          |  groups {
          |    __typename
          |    connectedGroup(uuid: ${'$'}groupUuid) {
          |      __typename
          |      group {
          |        __typename
          |        id
          |        uuid
          |        className
          |        classCode
          |        requestToJoinEnabled
          |        hasLimitedSendFunctionality
          |        groupAvatar {
          |          __typename
          |          id
          |          fileUrl
          |          color
          |        }
          |        type
          |      }
          |      error {
          |        __typename
          |        ...ErrorFragment
          |      }
          |    }
          |  }
          |}
          |fragment ErrorFragment on Error {
          |  __typename
          |  code
          |  message
          |  fieldErrors {
          |    __typename
          |    field
          |    message
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Returns the same name that the document gives after the keyword query.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ConnectedGroupQuery"
    }
  }
}
