/*
 * Builds the request for a GraphQL query that fetches organizations filtered by optional lists of
 * integer ids and string uuids, and decodes its response. The constructor inputs become request
 * variables through the private variables object, which feeds both the body composer and valueMap.
 * Absent inputs are left out of the variables entirely. Parsing goes through
 * SimpleOperationResponseParser into responseFieldMapper, so Data.invoke reads each list element
 * with Organization.invoke, which hands the same reader to Fragments.invoke. The marshaller
 * methods walk that same nesting in reverse to write data back out.
 */
package com.garvonix.network.graphql.queries

import com.apollographql.apollo.api.Input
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import fragment.OrganizationFragment
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both arguments default to absent, so OrganizationsQuery() yields an empty variables map.
 */
data class OrganizationsQuery(
  val ids: Input<List<Int?>> = Input.absent(),
  val uuids: Input<List<String?>> = Input.absent()
) : Query<OrganizationsQuery.Data, OrganizationsQuery.Data, Operation.Variables> {
  /**
   * The anonymous object refers back to this query, and the transient mark keeps it out of Java
   * serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      // An input that is defined with a null value still passes this check, so writeList gets the
      // key with a null list writer; only an absent input skips the key.
      if (this@OrganizationsQuery.ids.defined) {
        it.writeList("ids", this@OrganizationsQuery.ids.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter -> value.forEach {
            // writeInt accepts Int?, so null elements stay in the list, and listOf(3, null) writes
            // two items.
            listItemWriter.writeInt(it)
          }
          } })
      }
      if (this@OrganizationsQuery.uuids.defined) {
        it.writeList("uuids", this@OrganizationsQuery.uuids.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter -> value.forEach {
            listItemWriter.writeString(it)
          }
          } })
      }
    }

    // Uses the same defined checks as the marshaller so the key sets agree; for example, ids
    // holding listOf(1, 2) with uuids absent gives {"ids": [1, 2]}.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().also {
      if (ids.defined) {
        it["ids"] = ids.value
      }
      if (uuids.defined) {
        it["uuids"] = uuids.value
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the response type and the wrapped type, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { Data.invoke(it) }

  /**
   * This overload and the next always send the full query text and never request persisted-query
   * handling; only the third lets the caller choose.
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

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(
      source = source,
      operation = this,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Each parse overload funnels into the first, and ByteString input is wrapped in an okio Buffer
   * to serve as a BufferedSource.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source =
      source, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(source = Buffer().write(byteString), scalarTypeAdapters =
      scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString =
      byteString, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  override fun name(): OperationName = OPERATION_NAME

  data class Data(
    val organizations: List<Organization?>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // A null entry in organizations is written as a null object, because it?.marshaller() yields
      // null.
      it.writeList(RESPONSE_FIELDS[0], organizations) { value, listItemWriter -> value?.forEach {
        listItemWriter.writeObject(it?.marshaller())
      }
      }
    }

    companion object {
      /**
       * The field arguments refer to the ids and uuids variables by name, which ties them to the
       * entries produced by valueMap and the marshaller.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("organizations", "organizations", mapOf<String, Any>(
          "ids" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "ids"
          ),
          "uuids" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "uuids"
          )), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val organizations = readList<Organization>(RESPONSE_FIELDS[0]) {
          ((it.readObject<Organization> { Organization.invoke(it) }))
        }!!
        Data(
            organizations = organizations
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class Organization(
    val __typename: String = "Organization",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes into the same writer, so its fields land in the same object as
      // __typename instead of a nested one.
      fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Organization = reader.run {
        // Reading __typename first leaves the reader on the same object, which Fragments.invoke
        // then reads again for the fragment's fields.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Organization(
            __typename = __typename, 
            fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Organization> = ResponseFieldMapper {
        invoke(it)
      }
    }

    data class Fragments(
      val organizationFragment: OrganizationFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(organizationFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The lambda receives a reader for the current object; the !! throws if readFragment
          // returns null.
          val organizationFragment = readFragment<OrganizationFragment>(RESPONSE_FIELDS[0]) {
            OrganizationFragment.invoke(it) }!!
          Fragments(
              organizationFragment = organizationFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          invoke(it)
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID =
        "859a5946e97bd7bdd5c605a2263c805b3bb02e11ba9253f7713850cb797c3964"

    /**
     * trimMargin removes the leading bars, minify then compacts the whitespace, and ${'$'} puts a
     * literal dollar sign in the text so the variable names are not treated as Kotlin templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
      |query OrganizationsQuery(${'$'}ids: [Int], ${'$'}uuids: [String!]) {
      |  organizations(ids:${'$'}ids, uuids:${'$'}uuids) {
      |    __typename
      |    ... OrganizationFragment
      |  }
      |}
      |fragment OrganizationFragment on Organization {
      |  __typename
      |  id
      |  uuid
      |  name
      |  class {
      |    __typename
      |    permissions {
      |      __typename
      |      can_leave
      |    }
      |  }
      |  approvalSettings {
      |    __typename
      |    gateTeacherRole
      |    gateClasses
      |    gateTeacherRoleDistrictDefault
      |    gateClassesDistrictDefault
      |  }
      |}
    """.trimMargin()
    )

    /**
     * The name returned here matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "OrganizationsQuery"
    }
  }
}
