/*
 * Defines a GraphQL query that reads the classes of the `me` object, selected by a list of uuids,
 * together with one page of each class's members and its paging info, plus the types that hold the
 * decoded answer. The query class turns its constructor inputs into variables: valueMap gives a
 * map, and marshaller writes them for the request. When a request body is composed, it supplies
 * the constant document, id and name. A response is handed to SimpleOperationResponseParser, and
 * the mapper from responseFieldMapper builds Data, then Me, then Class, then MembersPaginated,
 * then PageInfo and Member, each companion invoke reading its fields by RESPONSE_FIELDS index.
 * Each marshaller walks the same tree back out, writing every field with the same RESPONSE_FIELDS
 * entry it was read from.
 */
package com.garvonix.network.graphql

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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser

import fragment.ClassMembershipFragment

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

import type.ClassMembershipsSortDirection
import type.ClassMembershipsSortType
import type.OrganizationRoleOrUnknown

/**
 * Equality and copy use only the nine constructor properties, not the variables object in the
 * body. uuids is the one required input and is always sent. Every other input defaults to
 * Input.absent() and is then left out entirely.
 */
data class ClassMembershipPaginatedQuery(
        val uuids: List<String>, 
        val query: Input<String> = Input.absent(),
        val after: Input<String> = Input.absent(),
        val perPage: Input<Int> = Input.absent(), 
        val sortType: Input<ClassMembershipsSortType> = Input.absent(), 
        val sortDirection: Input<ClassMembershipsSortDirection> = Input.absent(), 
        val orgRoles: Input<List<OrganizationRoleOrUnknown>> = Input.absent(), 
        val ownersOnly: Input<Boolean> = Input.absent(), 
        val userIds: Input<List<Int>> = Input.absent()
    ) : Query<ClassMembershipPaginatedQuery.Data, ClassMembershipPaginatedQuery.Data, Operation.Variables> {
  // Query variables; optional inputs are only sent when they are defined.
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call. It holds raw Kotlin values, so enum inputs stay enum objects
    // here, while marshaller writes their rawValue. An Input that is defined but holds null still
    // gets its key, with a null value.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["uuids"] = uuids
      if (query.defined) {
        this["query"] = query.value
      }
      if (after.defined) {
        this["after"] = after.value
      }
      if (perPage.defined) {
        this["perPage"] = perPage.value
      }
      if (sortType.defined) {
        this["sortType"] = sortType.value
      }
      if (sortDirection.defined) {
        this["sortDirection"] = sortDirection.value
      }
      if (orgRoles.defined) {
        this["orgRoles"] = orgRoles.value
      }
      if (ownersOnly.defined) {
        this["ownersOnly"] = ownersOnly.value
      }
      if (userIds.defined) {
        this["userIds"] = userIds.value
      }
    }

    // Writes the variables into the request body in a fixed order, starting with uuids item by
    // item. For example, with ownersOnly = Input.absent() no ownersOnly key is written, but a
    // defined ownersOnly holding null is written as null.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeList("uuids") { listItemWriter ->
        uuids.forEach { value ->
          listItemWriter.writeString(value)
        }
      }
      if (query.defined) {
        writer.writeString("query", query.value)
      }
      if (after.defined) {
        writer.writeString("after", after.value)
      }
      if (perPage.defined) {
        writer.writeInt("perPage", perPage.value)
      }
      if (sortType.defined) {
        // Enum inputs go out as their rawValue string; a defined but null sortType writes null
        // through the safe call.
        writer.writeString("sortType", sortType.value?.rawValue)
      }
      if (sortDirection.defined) {
        writer.writeString("sortDirection", sortDirection.value?.rawValue)
      }
      if (orgRoles.defined) {
        // A defined orgRoles holding null turns into a null ListWriter through the safe call, so
        // writeList gets null instead of an empty list.
        writer.writeList("orgRoles", orgRoles.value?.let { roles ->
          InputFieldWriter.ListWriter { listItemWriter ->
            roles.forEach { role ->
              listItemWriter.writeString(role.rawValue)
            }
          }
        })
      }
      if (ownersOnly.defined) {
        writer.writeBoolean("ownersOnly", ownersOnly.value)
      }
      if (userIds.defined) {
        // Same handling as orgRoles: each id is written as an Int, and a defined null list passes
        // a null writer.
        writer.writeList("userIds", userIds.value?.let { ids ->
          InputFieldWriter.ListWriter { listItemWriter ->
            ids.forEach { id ->
              listItemWriter.writeInt(id)
            }
          }
        })
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the minified document built once in the companion, so every call gives the same
   * string.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Always returns the same instance. That instance reads the constructor properties each time
   * valueMap or marshaller runs.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * Data is both the raw and the wrapped type in the Query type parameters, so no conversion
   * happens here.
   */
  override fun wrapData(data: Data?) = data

  /**
   * Data(it) resolves to the companion invoke operator, because the Data constructor takes a Me?
   * and not a reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * The other parse overloads all lead here. For example, parse(bytes) calls parse(bytes,
   * DEFAULT), which calls parse(Buffer().write(bytes), DEFAULT).
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<ClassMembershipPaginatedQuery.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer so the BufferedSource overload can read them.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<ClassMembershipPaginatedQuery.Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<ClassMembershipPaginatedQuery.Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<ClassMembershipPaginatedQuery.Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the full query text and never the persisted-query form; the no-argument
   * overload below passes ScalarTypeAdapters.DEFAULT.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Lets the caller set both flags, for example leaving the document text out when
   * withQueryDocument is false.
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

  override fun composeRequestBody(): ByteString =
      composeRequestBody(ScalarTypeAdapters.DEFAULT)

  data class Data(
    val me: Me?
  ) : Operation.Data {
    // A null me writes a null object, matching the optional flag on its field.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
    }

    companion object {
      /**
       * The true argument marks me as optional, which is why Data.me is nullable and invoke reads
       * it without !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("me", "me", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
      }

      /**
       * Reads the single me field; a missing me gives Data(null) and not an exception.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val me = reader.readObject<Me>(RESPONSE_FIELDS[0]) { objectReader ->
          Me.invoke(objectReader)
        }
        return Data(me)
      }
    }
  }

  /**
   * The __typename default only applies to instances built by hand; invoke always passes the value
   * read from the response.
   */
  data class Me(
    val `__typename`: String = "User",
    val classes: List<Class>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes each class through its own marshaller, in list order.
      writer.writeList(RESPONSE_FIELDS[1], classes) { values, listItemWriter ->
        values?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      /**
       * The classes field carries the uuids argument as a Variable reference. Its variableName
       * must match a key in valueMap and the $uuids variable in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("classes", "classes", mapOf<String, Any>(
          "uuids"  to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "uuids"
        )
        ), false, null)
      )

      fun Mapper(): ResponseFieldMapper<Me> = ResponseFieldMapper {
        Me(it)
      }

      operator fun invoke(reader: ResponseReader): Me {
        // __typename is declared non-optional, so a missing value throws a NullPointerException
        // through !!.
        val typename = reader.readString(RESPONSE_FIELDS[0])!!
        // A null list or any null element throws through the two !! checks, so classes never holds
        // nulls; an empty response list gives an empty classes list.
        val classes = reader.readList<Class>(RESPONSE_FIELDS[1]) { itemReader ->
          itemReader.readObject<Class> { objectReader ->
            Class.invoke(objectReader)
          }
        }!!.map { it!! }
        return Me(typename, classes)
      }
    }
  }

  data class Class(
    val `__typename`: String = "Class",
    val id: Int,
    val uuid: String,
    val membersPaginated: MembersPaginated
  ) {
    /**
     * Writes fields in the same index order as RESPONSE_FIELDS, so reordering that array without
     * changing these indexes breaks both reading and writing.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], uuid)
      writer.writeObject(RESPONSE_FIELDS[3], membersPaginated.marshaller())
    }

    companion object {
      /**
       * Map keys are the server's argument names and each variableName is an operation variable.
       * The server argument q is fed from the query variable, matching membersPaginated(q: $query,
       * ...) in QUERY_DOCUMENT. All eight entries must stay in step with that document and with
       * valueMap's keys.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("uuid", "uuid", null, false, null),
        ResponseField.forObject("membersPaginated", "membersPaginated", mapOf<String, Any>(
          "q" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "query"
        ),
          "after" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "after"
        ),
          "perPage" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "perPage"
        ),
          "sortType" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "sortType"
        ),
          "sortDirection" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "sortDirection"
        ),
          "orgRoles" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "orgRoles"
        ),
          "ownersOnly" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "ownersOnly"
        ),
          "userIds" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "userIds"
        )
        ), false, null)
      )

      fun Mapper(): ResponseFieldMapper<Class> = ResponseFieldMapper {
        Class(it)
      }

      /**
       * All four fields are required, so a missing id, uuid or membersPaginated throws through !!
       * and no partial Class is built.
       */
      operator fun invoke(reader: ResponseReader): Class {
        val typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        val uuid = reader.readString(RESPONSE_FIELDS[2])!!
        val membersPaginated = reader.readObject<MembersPaginated>(RESPONSE_FIELDS[3]) { objectReader ->
          MembersPaginated.invoke(objectReader)
        }!!
        return Class(typename, id, uuid, membersPaginated)
      }
    }
  }

  /**
   * Pairs a pageInfo with the members list; both are required, and __typename defaults only for
   * instances built by hand.
   */
  data class MembersPaginated(
    val `__typename`: String = "GroupMembersListConnection",
    val pageInfo: PageInfo,
    val members: List<Member>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes pageInfo as a nested object before the members list, following the index order of
      // RESPONSE_FIELDS.
      writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
      writer.writeList(RESPONSE_FIELDS[2], members) { values, listItemWriter ->
        values?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
        ResponseField.forList("members", "members", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<MembersPaginated> = ResponseFieldMapper {
        MembersPaginated(it)
      }

      /**
       * Reads pageInfo and members in RESPONSE_FIELDS order; a missing pageInfo throws through !!.
       */
      operator fun invoke(reader: ResponseReader): MembersPaginated {
        val typename = reader.readString(RESPONSE_FIELDS[0])!!
        val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { objectReader ->
          PageInfo.invoke(objectReader)
        }!!
        // Same null handling as Me.classes: a null list or element throws, and an empty page gives
        // an empty members list.
        val members = reader.readList<Member>(RESPONSE_FIELDS[2]) { itemReader ->
          itemReader.readObject<Member> { objectReader ->
            Member.invoke(objectReader)
          }
        }!!.map { it!! }
        return MembersPaginated(typename, pageInfo, members)
      }
    }
  }

  /**
   * Besides Data.me, endCursor is the only nullable field in this file's response types; it is
   * declared optional and read without !!.
   */
  data class PageInfo(
    val `__typename`: String = "ListPageInfo",
    val hasNextPage: Boolean,
    val endCursor: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
      writer.writeString(RESPONSE_FIELDS[2], endCursor)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
        ResponseField.forString("endCursor", "endCursor", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper {
        PageInfo(it)
      }

      /**
       * Reads the three fields by index; a missing hasNextPage throws, while a missing endCursor
       * gives null.
       */
      operator fun invoke(reader: ResponseReader): PageInfo =
        PageInfo(reader.readString(RESPONSE_FIELDS[0])!!, reader.readBoolean(RESPONSE_FIELDS[1])!!,
            reader.readString(RESPONSE_FIELDS[2]))
    }
  }

  /**
   * Holds only __typename directly; all membership data sits in fragments.classMembershipFragment.
   */
  data class Member(
    val `__typename`: String = "ClassMembership",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes its fields into this same writer, so they appear inline beside
      // __typename and not as a nested object.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val classMembershipFragment: ClassMembershipFragment
    ) {
      /**
       * writeFragment hands the fragment's own marshaller to the writer, which keeps Fragments a
       * thin wrapper with no fields of its own.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(classMembershipFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments(it)
        }

        /**
         * Reads ClassMembershipFragment through the member's reader; !! makes a null fragment
         * result throw.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val classMembershipFragment = reader.readFragment<ClassMembershipFragment>(RESPONSE_FIELDS[0]) { fragmentReader ->
            ClassMembershipFragment(fragmentReader)
          }!!
          return Fragments(classMembershipFragment)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Member> = ResponseFieldMapper {
        Member(it)
      }

      /**
       * Passes its reader straight to Fragments.invoke, so the fragment fields are read from the
       * same member object after __typename.
       */
      operator fun invoke(reader: ResponseReader): Member {
        val typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Member(typename, fragments)
      }
    }
  }

  companion object {
    /**
     * Returned unchanged by operationId().
     */
    const val OPERATION_ID: String =
        "07a1bde52738aab4055d0394b6dcbf3b8c9098a77d54d941c92e970cadce3180"

    /**
     * Built once when the companion initializes. In the raw string, ${'$'} yields each literal
     * dollar sign of a variable. All three fragment definitions must stay, because
     * ClassMembershipFragment spreads RelatedUserFragment, which in turn spreads
     * OfficeHoursFragment. Field and argument names here must match the RESPONSE_FIELDS arrays
     * above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        query ClassMembershipPaginatedQuery(${'$'}uuids: [String!]!, ${'$'}query: String, ${'$'}after: String, ${'$'}perPage: Int, ${'$'}sortType: ClassMembershipsSortType, ${'$'}sortDirection: ClassMembershipsSortDirection, ${'$'}orgRoles: [OrganizationRoleOrUnknown!], ${'$'}ownersOnly: Boolean, ${'$'}userIds: [Int!]) {
          me {
            __typename
            classes(uuids: ${'$'}uuids) {
              __typename
              id
              uuid
              membersPaginated(q: ${'$'}query, after: ${'$'}after, perPage: ${'$'}perPage, sortType: ${'$'}sortType, sortDirection: ${'$'}sortDirection, orgRoles: ${'$'}orgRoles, ownersOnly: ${'$'}ownersOnly, userIds: ${'$'}userIds) {
                __typename
                pageInfo {
                  __typename
                  hasNextPage
                  endCursor
                }
                members {
                  __typename
                  ...ClassMembershipFragment
                }
              }
            }
          }
        }
        fragment ClassMembershipFragment on ClassMembership {
          __typename
          id
          group_id
          can_become_owner
          can_unsubscribe
          can_chat
          chat_eligibility_state
          role
          tag
          query_key
          created_at
          org_affiliation_view {
            __typename
            can_have_role_changed
            roles
          }
          user {
            __typename
            ...RelatedUserFragment
          }
          permissions {
            __typename
            can_add_child
            can_add_parent
            can_change_role
          }
          userInteractionPermissions {
            __typename
            canUpdatePreferredLanguage
          }
        }
        fragment RelatedUserFragment on RelatedUser {
          __typename
          id
          uuid
          name
          initials
          color
          profilePictureUrl
          reachabilityInfo {
            __typename
            status
            reasonLong
            reasonShort
            action {
              __typename
              type
              link
              text
            }
          }
          contactabilityStatus
          mediums
          firstName
          lastName
          shortName
          signature
          role
          reachability {
            __typename
            medium
            state
          }
          note
          notable
          blocked
          canBeCopiedToClass
          canPhone
          canPhoneDenialReason
          untrustedName
          officeHours {
            __typename
            ... OfficeHoursFragment
          }
          chatEligibilityState
        }
        fragment OfficeHoursFragment on OfficeHours {
          __typename
          timezone
          available {
            __typename
            day
            startTime
            endTime
          }
        }
      """.trimIndent())

    /**
     * Must equal the operation name declared in QUERY_DOCUMENT, ClassMembershipPaginatedQuery.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ClassMembershipPaginatedQuery"
    }
  }
}
