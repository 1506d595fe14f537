/*
 * Describes one GraphQL read that fetches a group's membership requests a page at a time and turns
 * the JSON reply into typed Kotlin objects. The query object supplies the fixed document, its
 * identifier and the variables. Apollo composes the request body from these. On reply, it parses
 * through responseFieldMapper into Data, which builds Class, GroupMembershipRequests,
 * GroupMembershipRequest, User and PageInfo in turn by reading fields in the order of each type's
 * RESPONSE_FIELDS array. Each marshaller walks the same arrays back out to write the objects as
 * response fields. Variable names in valueMap, the input marshaller and the argument maps must
 * match those declared in QUERY_DOCUMENT.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Immutable query value: groupUuid is sent as the only element of the uuids list on classes, and
 * first and after are passed to the nested groupMembershipRequests field. Because it is a data
 * class, two instances with equal arguments compare equal.
 */
data class GroupMembershipRequestsQuery(
	val groupUuid: String, 
	val first: Int, 
	val after: Input<String> = Input.absent()
) : Query<GroupMembershipRequestsQuery.Data, GroupMembershipRequestsQuery.Data, Operation.Variables> {
	override fun operationId(): String  = OPERATION_ID

	override fun queryDocument(): String  = QUERY_DOCUMENT

	override fun name(): OperationName  = OPERATION_NAME

	override fun variables(): Operation.Variables  = variables

	override fun wrapData(data: Data?): Data?  = data

	/**
	 * Parsing enters the object tree here; every nested type is reached only through Data.invoke.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data>   = ResponseFieldMapper { responseReader ->  return@ResponseFieldMapper Data.invoke(responseReader) }

	/**
	 * Every other parse overload funnels into this one, which reads the whole reply and maps its
	 * data section with responseFieldMapper.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>  = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * The bytes are written into a fresh Buffer so they follow the same BufferedSource path as
	 * streamed input.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>  = parse(Buffer().write(byteString), scalarTypeAdapters)

	override fun parse(source: BufferedSource): Response<Data>  = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data>  = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * Persisted-query mode is off and the full document is included, using the default scalar
	 * adapters.
	 */
	override fun composeRequestBody(): ByteString  = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString  = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

	/**
	 * Lets the caller choose whether to send only the operation identifier, the document, or both.
	 */
	override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString  = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

	/**
	 * Built once per instance; its methods read the constructor properties when called, not when
	 * the object is created. Marked transient, so JVM serialization skips it.
	 */
	@Transient
	private val variables: Operation.Variables = object: Operation.Variables() {
		override fun valueMap(): Map<String, Any?> {
			val result = mutableMapOf<String, Any?>()
        			result["groupUuid"] = groupUuid
        			result["first"] = first
        			// An absent after leaves the key out entirely, so groupUuid "g1" with first 20
        			// gives {groupUuid=g1, first=20}. A defined Input holding null writes an
        			// explicit null instead.
        			if (after.defined) {
        				result["after"] = after.value
        			}
			return result
		}

		override fun marshaller(): InputFieldMarshaller {
			return InputFieldMarshaller { writer ->
				writer.writeString("groupUuid", groupUuid)
				writer.writeInt("first", first)
				// Keeps the same absent-versus-defined rule as valueMap, so the map and the
				// written variables never disagree.
				if (after.defined) {
				  writer.writeString("after", after.value as String?)
				}
			}
		}
	}

	/**
	 * Top-level reply; classes may contain null entries, and the marshaller writes a null object
	 * for each of them.
	 */
	data class Data(val classes: List<Class?>) : Operation.Data  {
		override fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->  writer.writeList(RESPONSE_FIELDS[0], this@Data.classes) { value, listItemWriter ->
			value?.forEach { value ->
				listItemWriter.writeObject(value?.marshaller())  
			}
		}  }
		  
		
		companion object {
			/**
			 * The argument map binds uuids to the variable named groupUuid, so renaming the
			 * variable means changing this entry, valueMap and the document together.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forList("classes", "classes", mapOf("uuids" to listOf(mapOf("kind" to "Variable", "variableName" to "groupUuid"))), false, null)
			)
			/**
			 * Throws NullPointerException if the classes list itself is missing, but individual
			 * null elements are kept as null.
			 */
			operator fun invoke(reader: ResponseReader): Data  = Data(
				reader.readList<Class>(RESPONSE_FIELDS[0]){ listItemReader ->
					listItemReader.readObject<Class>{ responseReader ->
						return@readObject Class.invoke(responseReader)
					}
				}!!)
			
			fun Mapper(): ResponseFieldMapper<Data>  = ResponseFieldMapper{  reader ->
				Data.invoke(reader)
			}
		}
	}
	
	/**
	 * One class matched by the uuid list, carrying its page of membership requests. The __typename
	 * default applies only to hand-built instances, because invoke always passes the value it
	 * reads.
	 */
	data class Class(
		val __typename: String = "Class", 
		val uuid: String, 
		val groupMembershipRequests: GroupMembershipRequests
	) {
		fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@Class.__typename)
			writer.writeString(RESPONSE_FIELDS[1], this@Class.uuid)
			writer.writeObject(RESPONSE_FIELDS[2], this@Class.groupMembershipRequests.marshaller())
		 }

		companion object {
			/**
			 * The first and after arguments here refer to the query variables by name, so they
			 * must stay in step with the document and valueMap.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("uuid", "uuid", null, false, null),
				ResponseField.forObject("groupMembershipRequests", "groupMembershipRequests", mapOf("after" to mapOf("kind" to "Variable", "variableName" to "after"), "first" to mapOf("kind" to "Variable", "variableName" to "first")), false, null)
			)
			/**
			 * Arguments are read by array index in constructor order, so adding or reordering a
			 * field means changing RESPONSE_FIELDS, this call and marshaller together.
			 */
			operator fun invoke(reader: ResponseReader): Class  = Class(
				reader.readString(RESPONSE_FIELDS[0])!!,
				reader.readString(RESPONSE_FIELDS[1])!!,
				reader.readObject<GroupMembershipRequests>(RESPONSE_FIELDS[2]){ responseReader ->
					return@readObject GroupMembershipRequests.invoke(responseReader)
				}!!
				)
			
			fun Mapper(): ResponseFieldMapper<Class>  = ResponseFieldMapper{  reader ->
				Class.invoke(reader)
			}
		}
	}
	
	/**
	 * A single page of requests plus the paging state returned with it.
	 */
	data class GroupMembershipRequests(
		val __typename: String = "GroupMembershipRequestsListConnection", 
		val groupMembershipRequests: List<GroupMembershipRequest>, 
		val pageInfo: PageInfo
	) {
		fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@GroupMembershipRequests.__typename)
			writer.writeList(RESPONSE_FIELDS[1], this@GroupMembershipRequests.groupMembershipRequests) { value, listItemWriter ->
				value?.forEach { value ->
					listItemWriter.writeObject(value.marshaller())  
				}
			}
			writer.writeObject(RESPONSE_FIELDS[2], this@GroupMembershipRequests.pageInfo.marshaller())
		 }

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forList("groupMembershipRequests", "groupMembershipRequests", null, false, null),
				ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
			)
			/**
			 * Unlike Data, a null element in the list fails with NullPointerException through map
			 * { it!! }, because the property type forbids nulls.
			 */
			operator fun invoke(reader: ResponseReader): GroupMembershipRequests  = GroupMembershipRequests(
				reader.readString(RESPONSE_FIELDS[0])!!,
				reader.readList<GroupMembershipRequest>(RESPONSE_FIELDS[1]){ listItemReader ->
					listItemReader.readObject<GroupMembershipRequest>{ responseReader ->
						return@readObject GroupMembershipRequest.invoke(responseReader)
					}
				}!!.map { it!! },
				reader.readObject<PageInfo>(RESPONSE_FIELDS[2]){ responseReader ->
					return@readObject PageInfo.invoke(responseReader)
				}!!
				)
			
			fun Mapper(): ResponseFieldMapper<GroupMembershipRequests>  = ResponseFieldMapper{  reader ->
				GroupMembershipRequests.invoke(reader)
			}
		}
	}
	
	/**
	 * One pending request, with its creation time and message kept as raw strings.
	 */
	data class GroupMembershipRequest(
		val __typename: String = "GroupMembershipRequest", 
		val uuid: String, 
		val createdAt: String, 
		val requestMessage: String, 
		val user: User
	) {
		fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@GroupMembershipRequest.__typename)
			writer.writeString(RESPONSE_FIELDS[1], this@GroupMembershipRequest.uuid)
			writer.writeString(RESPONSE_FIELDS[2], this@GroupMembershipRequest.createdAt)
			writer.writeString(RESPONSE_FIELDS[3], this@GroupMembershipRequest.requestMessage)
			writer.writeObject(RESPONSE_FIELDS[4], this@GroupMembershipRequest.user.marshaller())
		 }

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("uuid", "uuid", null, false, null),
				ResponseField.forString("createdAt", "createdAt", null, false, null),
				ResponseField.forString("requestMessage", "requestMessage", null, false, null),
				ResponseField.forObject("user", "user", null, false, null)
			)
			/**
			 * All five fields are required, and a missing one throws at its !! before the object
			 * is built.
			 */
			operator fun invoke(reader: ResponseReader): GroupMembershipRequest  = GroupMembershipRequest(
				reader.readString(RESPONSE_FIELDS[0])!!,
				reader.readString(RESPONSE_FIELDS[1])!!,
				reader.readString(RESPONSE_FIELDS[2])!!,
				reader.readString(RESPONSE_FIELDS[3])!!,
				reader.readObject<User>(RESPONSE_FIELDS[4]){ responseReader ->
					return@readObject User.invoke(responseReader)
				}!!
				)
			
			fun Mapper(): ResponseFieldMapper<GroupMembershipRequest>  = ResponseFieldMapper{  reader ->
				GroupMembershipRequest.invoke(reader)
			}
		}
	}
	
	/**
	 * The requesting user. Only profilePictureUrl may be null.
	 */
	data class User(
		val __typename: String = "BasicUser", 
		val uuid: String, 
		val color: String, 
		val firstName: String, 
		val lastName: String, 
		val initials: String, 
		val profilePictureUrl: String?
	) {
		fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
			writer.writeString(RESPONSE_FIELDS[1], this@User.uuid)
			writer.writeString(RESPONSE_FIELDS[2], this@User.color)
			writer.writeString(RESPONSE_FIELDS[3], this@User.firstName)
			writer.writeString(RESPONSE_FIELDS[4], this@User.lastName)
			writer.writeString(RESPONSE_FIELDS[5], this@User.initials)
			writer.writeString(RESPONSE_FIELDS[6], this@User.profilePictureUrl)
		 }

		companion object {
			/**
			 * The fourth argument marks whether a field may be null, so profilePictureUrl is the
			 * only one here set to true.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("uuid", "uuid", null, false, null),
				ResponseField.forString("color", "color", null, false, null),
				ResponseField.forString("firstName", "firstName", null, false, null),
				ResponseField.forString("lastName", "lastName", null, false, null),
				ResponseField.forString("initials", "initials", null, false, null),
				ResponseField.forString("profilePictureUrl", "profilePictureUrl", null, true, null)
			)
			/**
			 * profilePictureUrl is read without !!, so a null picture passes through while any
			 * other missing field throws.
			 */
			operator fun invoke(reader: ResponseReader): User  = User(
				reader.readString(RESPONSE_FIELDS[0])!!,
				reader.readString(RESPONSE_FIELDS[1])!!,
				reader.readString(RESPONSE_FIELDS[2])!!,
				reader.readString(RESPONSE_FIELDS[3])!!,
				reader.readString(RESPONSE_FIELDS[4])!!,
				reader.readString(RESPONSE_FIELDS[5])!!,
				reader.readString(RESPONSE_FIELDS[6])
				)
			
			fun Mapper(): ResponseFieldMapper<User>  = ResponseFieldMapper{  reader ->
				User.invoke(reader)
			}
		}
	}
	
	/**
	 * Paging state for the request list. endCursor may be null, while hasNextPage must always be
	 * present.
	 */
	data class PageInfo(
		val __typename: String = "ListPageInfo", 
		val endCursor: String?, 
		val hasNextPage: Boolean
	) {
		fun marshaller(): ResponseFieldMarshaller  = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
			writer.writeString(RESPONSE_FIELDS[1], this@PageInfo.endCursor)
			writer.writeBoolean(RESPONSE_FIELDS[2], this@PageInfo.hasNextPage)
		 }

		companion object {
			/**
			 * endCursor is flagged nullable, matching its read without !! below.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("endCursor", "endCursor", null, true, null),
				ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null)
			)
			/**
			 * readBoolean returns a nullable Boolean, and the let forces it non-null, so a missing
			 * hasNextPage throws rather than defaulting to false.
			 */
			operator fun invoke(reader: ResponseReader): PageInfo  = PageInfo(
				reader.readString(RESPONSE_FIELDS[0])!!,
				reader.readString(RESPONSE_FIELDS[1]),
				reader.readBoolean(RESPONSE_FIELDS[2]).let({ it!! })
				)
			
			fun Mapper(): ResponseFieldMapper<PageInfo>  = ResponseFieldMapper{  reader ->
				PageInfo.invoke(reader)
			}
		}
	}
	
	  companion object {
		/**
		 * Fixed identifier returned by operationId(). It is sent in place of the document when a
		 * request is composed in persisted-query mode.
		 */
		const val OPERATION_ID: String = "f343baa8c615f2ca6876359cee352ad6ed11a23064c0f7e33687fc9f706625de"
		/**
		 * ${'$'} yields a literal dollar sign, so $groupUuid and the other variables stay as
		 * GraphQL text instead of Kotlin interpolation. Minify collapses the whitespace once, when
		 * the companion object is initialised.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GroupMembershipRequestsQuery(${'$'}groupUuid: String!, ${'$'}first: Int!, ${'$'}after: String) {\n  classes(uuids: [${'$'}groupUuid]) {\n    __typename\n    uuid\n    groupMembershipRequests(after: ${'$'}after, first: ${'$'}first) {\n      __typename\n      groupMembershipRequests {\n        __typename\n        uuid\n        createdAt\n        requestMessage\n        user {\n          __typename\n          uuid\n          color\n          firstName\n          lastName\n          initials\n          profilePictureUrl\n        }\n      }\n      pageInfo {\n        __typename\n        endCursor\n        hasNextPage\n      }\n    }\n  }\n}")
		/**
		 * Returned by name(), and must match the operation name declared inside QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: OperationName = object: OperationName {
			override fun name(): String  = "GroupMembershipRequestsQuery"
		}
	}
	
}
