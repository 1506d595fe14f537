/*
 * Builds and reads one GraphQL query that asks the server, in a single request, for five recipient
 * counts for the given type and uuid: one each for the admin, teacher, parent and student roles,
 * and one with no role filter. On the way out, the constructor values pass through the variables
 * object into composeRequestBody, which sends QUERY_DOCUMENT with those values. On the way back,
 * every parse overload ends in SimpleOperationResponseParser. That parser calls
 * responseFieldMapper and Data.invoke, which build each of the five nested count classes from its
 * own alias in the response.
 */
package com.garvonix.network.graphql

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

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing come only from type and uuid, because the variables object is a body
 * property and not a constructor parameter, so two queries with the same pair compare equal.
 */
data class CountRecipientsQuery(
  val type: String,
  val uuid: String
) : Query<CountRecipientsQuery.Data, CountRecipientsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  @Transient
  private val variables = object : Operation.Variables() {
    // Keys must match the $type and $uuid names declared in QUERY_DOCUMENT and the variableName
    // entries in Data's RESPONSE_FIELDS, or the values cannot be resolved.
    override fun valueMap(): Map<String, Any> = mapOf(
        "type" to type,
        "uuid" to uuid
    )

    /**
     * Marshal [Operation.Variables] instance into GraphQL [InputFieldMarshaller]
     */
    override fun marshaller() = InputFieldMarshaller {
      // Both values are non-null Strings, which fits the String! declarations in the query; each
      // variable is written once, in the same order as valueMap.
      with(it) {
        writeString("type", this@CountRecipientsQuery.type)
        writeString("uuid", this@CountRecipientsQuery.uuid)
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Data is both the response data type and the wrapped type of this Query, so it is passed
   * through unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Every other parse overload ends here; the parser reads the JSON body and hands the data object
   * to responseFieldMapper, so a response missing any of the five aliases fails inside
   * Data.invoke.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT; this query reads only String and Int fields.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into a fresh okio Buffer, so the ByteString path reuses the BufferedSource
   * parser.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * This overload and the next always send the full query text with autoPersistQueries off; only
   * the three-argument form lets a caller choose those flags.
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
   * Passes the caller's flags straight to OperationRequestBodyComposer instead of the fixed values
   * used above.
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
   * The parser calls this with a reader on the response's data object; it takes the same path as
   * Data.Mapper().
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
          ResponseFieldMapper<Data> { reader ->
    Data.invoke(reader)
  }

  /**
   * Each property holds the result of one aliased countRecipients call; all five are non-null,
   * matching the non-optional entries in RESPONSE_FIELDS.
   */
  data class Data(
    val admin: Admin,
    val teacher: Teacher,
    val parent: Parent,
    val student: Student,
    val all: All
  ) : Operation.Data {
    /**
     * Writes the five objects in RESPONSE_FIELDS order; index n here must name the same alias as
     * index n in invoke, or a count would be written under the wrong key.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      with(writer) {
        writeObject(RESPONSE_FIELDS[0], this@Data.admin.marshaller())
        writeObject(RESPONSE_FIELDS[1], this@Data.teacher.marshaller())
        writeObject(RESPONSE_FIELDS[2], this@Data.parent.marshaller())
        writeObject(RESPONSE_FIELDS[3], this@Data.student.marshaller())
        writeObject(RESPONSE_FIELDS[4], this@Data.all.marshaller())
      }
    }

    companion object {
      /**
       * Each entry pairs a response key (the alias) with the server field countRecipients and an
       * arguments map that mirrors the input object in QUERY_DOCUMENT. The "kind" to "Variable"
       * entries stand for $type and $uuid and are filled from the variables, while each roles list
       * is fixed. The last entry keeps an empty filters list, as the all alias does in the query.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("admin", "countRecipients", mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                  "type" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "type"
                  ),
                  "uuid" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "uuid"
                  ),
                  "filters" to listOf(mapOf<String, Any>(
                      "roles" to listOf("admin")
                  )))), false, null),
          ResponseField.forObject("teacher", "countRecipients", mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                  "type" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "type"
                  ),
                  "uuid" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "uuid"
                  ),
                  "filters" to listOf(mapOf<String, Any>(
                      "roles" to listOf("teacher")
                  )))), false, null),
          ResponseField.forObject("parent", "countRecipients", mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                  "type" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "type"
                  ),
                  "uuid" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "uuid"
                  ),
                  "filters" to listOf(mapOf<String, Any>(
                      "roles" to listOf("parent")
                  )))), false, null),
          ResponseField.forObject("student", "countRecipients", mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                  "type" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "type"
                  ),
                  "uuid" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "uuid"
                  ),
                  "filters" to listOf(mapOf<String, Any>(
                      "roles" to listOf("student")
                  )))), false, null),
          ResponseField.forObject("all", "countRecipients", mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                  "type" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "type"
                  ),
                  "uuid" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "uuid"
                  ),
                  "filters" to emptyList<Any>())), false, null)
      )

      /**
       * Reads the aliases in index order and hands each nested object to its class's invoke. For
       * example, an admin object of {"__typename":"RecipientsQueryResult","count":3} becomes
       * Admin("RecipientsQueryResult", 3). If any alias is absent or null, readObject yields null
       * and !! throws a NullPointerException, so one missing count rejects the whole Data.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(admin = readObject<Admin>(RESPONSE_FIELDS[0]) { reader ->
          Admin.invoke(reader)
        }!!, teacher = readObject<Teacher>(RESPONSE_FIELDS[1]) { reader ->
          Teacher.invoke(reader)
        }!!, parent = readObject<Parent>(RESPONSE_FIELDS[2]) { reader ->
          Parent.invoke(reader)
        }!!, student = readObject<Student>(RESPONSE_FIELDS[3]) { reader ->
          Student.invoke(reader)
        }!!, all = readObject<All>(RESPONSE_FIELDS[4]) { reader ->
          All.invoke(reader)
        }!!)
      }

      /**
       * Same mapping as responseFieldMapper, for callers that need a mapper for Data alone.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
      }
    }
  }

  /**
   * The __typename default only applies when an Admin is built by hand; invoke always passes the
   * value read from the response.
   */
  data class Admin(
    val __typename: String = "RecipientsQueryResult",
    val count: Int
  ) {
    /**
     * Field order mirrors RESPONSE_FIELDS, so a round trip through marshaller and invoke keeps
     * both values.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      with(writer) {
        writeString(RESPONSE_FIELDS[0], this@Admin.__typename)
        writeInt(RESPONSE_FIELDS[1], this@Admin.count)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("count", "count", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Admin = reader.run {
        // Both fields are non-optional; a null or missing __typename or count makes !! throw.
        Admin(__typename = readString(RESPONSE_FIELDS[0])!!, count = readInt(RESPONSE_FIELDS[1])!!)
      }

      fun Mapper(): ResponseFieldMapper<Admin> = ResponseFieldMapper { reader ->
        Admin.invoke(reader)
      }
    }
  }

  /**
   * Same shape, field order and null rules as Admin; it holds the count from the teacher alias.
   */
  data class Teacher(
    val __typename: String = "RecipientsQueryResult",
    val count: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      with(writer) {
        writeString(RESPONSE_FIELDS[0], this@Teacher.__typename)
        writeInt(RESPONSE_FIELDS[1], this@Teacher.count)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("count", "count", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Teacher = reader.run {
        Teacher(__typename = readString(RESPONSE_FIELDS[0])!!, count = readInt(RESPONSE_FIELDS[1])!!)
      }

      fun Mapper(): ResponseFieldMapper<Teacher> = ResponseFieldMapper { reader ->
        Teacher.invoke(reader)
      }
    }
  }

  /**
   * Same shape, field order and null rules as Admin; it holds the count from the parent alias.
   */
  data class Parent(
    val __typename: String = "RecipientsQueryResult",
    val count: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      with(writer) {
        writeString(RESPONSE_FIELDS[0], this@Parent.__typename)
        writeInt(RESPONSE_FIELDS[1], this@Parent.count)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("count", "count", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Parent = reader.run {
        Parent(__typename = readString(RESPONSE_FIELDS[0])!!, count = readInt(RESPONSE_FIELDS[1])!!)
      }

      fun Mapper(): ResponseFieldMapper<Parent> = ResponseFieldMapper { reader ->
        Parent.invoke(reader)
      }
    }
  }

  /**
   * Same shape, field order and null rules as Admin; it holds the count from the student alias.
   */
  data class Student(
    val __typename: String = "RecipientsQueryResult",
    val count: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      with(writer) {
        writeString(RESPONSE_FIELDS[0], this@Student.__typename)
        writeInt(RESPONSE_FIELDS[1], this@Student.count)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("count", "count", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Student = reader.run {
        Student(__typename = readString(RESPONSE_FIELDS[0])!!, count = readInt(RESPONSE_FIELDS[1])!!)
      }

      fun Mapper(): ResponseFieldMapper<Student> = ResponseFieldMapper { reader ->
        Student.invoke(reader)
      }
    }
  }

  /**
   * Holds the count from the alias whose filters list is empty, so no role filter applies to it in
   * the query; otherwise it follows the same rules as Admin.
   */
  data class All(
    val __typename: String = "RecipientsQueryResult",
    val count: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      with(writer) {
        writeString(RESPONSE_FIELDS[0], this@All.__typename)
        writeInt(RESPONSE_FIELDS[1], this@All.count)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("count", "count", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): All = reader.run {
        // As in the other count classes, a null __typename or count makes !! throw.
        All(__typename = readString(RESPONSE_FIELDS[0])!!, count = readInt(RESPONSE_FIELDS[1])!!)
      }

      fun Mapper(): ResponseFieldMapper<All> = ResponseFieldMapper { reader ->
        All.invoke(reader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() as this operation's identifier; it is a fixed string and is not
     * computed from QUERY_DOCUMENT at runtime.
     */
    const val OPERATION_ID: String =
        "8cd9dc524a524844d94e9a16d6674243f55e5d129f1f9c5520f1f33c813695e6"

    /**
     * trimMargin strips each line up to its leading "|", and ${'$'} emits a literal $ so the
     * GraphQL variables survive Kotlin string templates. minify then compacts the text before it
     * is stored. All five aliases call countRecipients with the same $type and $uuid and differ
     * only in their roles filter.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |query CountRecipientsQuery(${'$'}type: String!, ${'$'}uuid: String!) {
        |  admin: countRecipients(input: {type: ${'$'}type, uuid: ${'$'}uuid, filters: [{roles: [admin]}]}) {
        |    __typename
        |    count
        |  }
        |  teacher: countRecipients(input: {type: ${'$'}type, uuid: ${'$'}uuid, filters: [{roles: [teacher]}]}) {
        |    __typename
        |    count
        |  }
        |  parent: countRecipients(input: {type: ${'$'}type, uuid: ${'$'}uuid, filters: [{roles: [parent]}]}) {
        |    __typename
        |    count
        |  }
        |  student: countRecipients(input: {type: ${'$'}type, uuid: ${'$'}uuid, filters: [{roles: [student]}]}) {
        |    __typename
        |    count
        |  }
        |  all: countRecipients(input: {type: ${'$'}type, uuid: ${'$'}uuid, filters: []}) {
        |    __typename
        |    count
        |  }
        |}
        """.trimMargin()
    )

    /**
     * Reports the same name the query document declares after the query keyword.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CountRecipientsQuery"
    }
  }
}
