/*
 * Defines a GraphQL query that fetches a navigation list, filtered by an optional search string
 * and paged by an optional cursor, for the Apollo client. The request body is built from the
 * stored query document plus only those variables the caller set. The response is parsed through
 * SimpleOperationResponseParser and handed to Data, which reads NavigationList, then each Item.
 * Each Item fills at most one of three variants, chosen by its __typename. Every type's marshaller
 * writes the same shape back, so each RESPONSE_FIELDS array's index order must agree between its
 * reader and its writer.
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
import fragment.PresentedAvatarFrag
import fragment.TextHeaderFrag
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.NavigationListActionTarget
import type.NavigationListEntityType
import java.io.IOException

/**
 * Both variables default to Input.absent(), which leaves them out of the request entirely.
 * Input.fromNullable(null) instead sends an explicit null. For example,
 * NavigationListQuery(lastCursor = Input.fromNullable("c1")) sends only lastCursor.
 */
data class NavigationListQuery(
	val query: Input<String> = Input.absent(),
	val lastCursor: Input<String> = Input.absent()
) : Query<NavigationListQuery.Data, NavigationListQuery.Data, Operation.Variables> {
	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	/**
	 * Data is both the raw and the wrapped type, so it is returned unchanged.
	 */
	override fun wrapData(data: Data?): Data? = data

	override fun name(): OperationName = OPERATION_NAME

	// Only variables that were explicitly provided are sent with the request.
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		// An absent input adds no key, while a defined null adds the key with a null value. With
		// both defaults the map is empty.
		override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
			if (this@NavigationListQuery.query.defined) {
				this["query"] = this@NavigationListQuery.query.value
			}
			if (this@NavigationListQuery.lastCursor.defined) {
				this["lastCursor"] = this@NavigationListQuery.lastCursor.value
			}
		}

		// This must stay in step with valueMap. Each writes the same two keys under the same
		// defined checks, so the JSON body and the map describe identical variables.
		override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
			if (this@NavigationListQuery.query.defined) {
				writer.writeString("query", this@NavigationListQuery.query.value)
			}
			if (this@NavigationListQuery.lastCursor.defined) {
				writer.writeString("lastCursor", this@NavigationListQuery.lastCursor.value)
			}
		}
	}

	/**
	 * Returns the single instance built above, which reads the current query and lastCursor
	 * fields.
	 */
	override fun variables(): Operation.Variables = variables

	/**
	 * All other parse overloads end here. SimpleOperationResponseParser reads the JSON and calls
	 * responseFieldMapper to build Data.
	 */
	@Throws(IOException::class)
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * Uses the default scalar adapters, which suit this query since its variables and fields are
	 * all built-in scalars or enums.
	 */
	@Throws(IOException::class)
	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	/**
	 * Copies the bytes into a fresh okio Buffer so the stream-based overload can read them.
	 */
	@Throws(IOException::class)
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

	@Throws(IOException::class)
	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * The flags pass straight to OperationRequestBodyComposer, which pairs operationId() with
	 * autoPersistQueries and queryDocument() with withQueryDocument.
	 */
	override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
				this,
				autoPersistQueries,
				withQueryDocument,
				scalarTypeAdapters
			)

	/**
	 * Fixed to no persisted-query hash and a full document, with the caller's adapters.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
				this,
				false,
				true,
				scalarTypeAdapters
			)

	/**
	 * Same as the overload above but with the default adapters.
	 */
	override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
				this,
				false,
				true,
				ScalarTypeAdapters.DEFAULT
			)

	/**
	 * The root reader is positioned at the response's data object, and Data's invoke reads
	 * navigationList from it.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
		Data(it)
	}

	/**
	 * The three item variants implement this so each can supply its own marshaller under a common
	 * type.
	 */
	interface ItemNavigationListItem {
		fun marshaller(): ResponseFieldMarshaller
	}

	/**
	 * Holds the single top-level navigationList result.
	 */
	data class Data(
		val navigationList: NavigationList
	) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeObject(RESPONSE_FIELDS[0], this.navigationList.marshaller())
		}


		companion object {
			/**
			 * The argument map refers to the variables by name, so the server takes the values
			 * from the variables block rather than from literals. The false flag marks the field
			 * non-nullable.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forObject(
						"navigationList",
						"navigationList",
					mapOf(
						"query" to mapOf(
						"kind" to "Variable",
						"variableName" to "query"
						),
						"lastCursor" to mapOf(
						"kind" to "Variable",
						"variableName" to "lastCursor"
						)
					),
						false,
						null
					)
			)


			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
				Data(it)
			}

			/**
			 * The !! throws a NullPointerException if navigationList is null or missing, matching
			 * its non-null declaration.
			 */
			operator fun invoke(reader: ResponseReader): Data {
				return Data(
					navigationList = reader.readObject<NavigationList>(RESPONSE_FIELDS[0]) { NavigationList(it) }!!
				)
			}



		}
	}

	/**
	 * One page of items plus the cursor returned alongside them.
	 */
	data class NavigationList(
		val __typename: String  = "NavigationListResponse",
		val items: List<Item>,
		val cursor: String?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			// Each item is written as a nested object through that item's own marshaller.
			it.writeList(RESPONSE_FIELDS[1], this.items) { values, listItemWriter ->
				values?.forEach { item ->
					listItemWriter.writeObject(item.marshaller())
				}
			}
			it.writeString(RESPONSE_FIELDS[2], this.cursor)
		}


		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
						"__typename",
						"__typename",
						null,
						false,
						null
					),
				ResponseField.forList(
						"items",
						"items",
						null,
						false,
						null
					),
				ResponseField.forString(
						"cursor",
						"cursor",
						null,
						true,
						null
					)
			)


			fun Mapper(): ResponseFieldMapper<NavigationList> = ResponseFieldMapper.invoke {
				NavigationList(it)
			}

			/**
			 * A null list or any null element throws at the !! checks. An empty list is accepted
			 * and gives an empty items. cursor stays null when the response has none.
			 */
			operator fun invoke(reader: ResponseReader): NavigationList {
				return NavigationList(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					items = reader.readList<Item>(RESPONSE_FIELDS[1]) { listItemReader ->
						listItemReader.readObject<Item> { Item(it) }
					}!!.map { it!! },
					cursor = reader.readString(RESPONSE_FIELDS[2])
				)
			}



		}
	}

	/**
	 * At most one of the as* fields is set for a given item. Which one depends on the item's
	 * __typename.
	 */
	data class Item(
		val __typename: String  = "NavigationListItem",
		val asTextHeader: AsTextHeader?,
		val asNavigationListEntityItem: AsNavigationListEntityItem?,
		val asNavigationListActionItem: AsNavigationListActionItem?
	) {
		/**
		 * Absent variants pass null here, while the present one writes its own fields at this same
		 * object level.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeFragment(this.asTextHeader?.marshaller())
			it.writeFragment(this.asNavigationListEntityItem?.marshaller())
			it.writeFragment(this.asNavigationListActionItem?.marshaller())
		}


		companion object {
			/**
			 * Entries 1 to 3 carry type conditions, so readFragment builds a variant only when
			 * __typename matches. For example, __typename "NavigationListActionItem" fills
			 * asNavigationListActionItem and leaves the other two null. A type matching none of
			 * the conditions leaves all three null.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
						"__typename",
						"__typename",
						null,
						false,
						null
					),
				ResponseField.forFragment(
						"__typename",
						"__typename",
						listOf(
							ResponseField.Condition.typeCondition(arrayOf("TextHeader"))
						)
					),
				ResponseField.forFragment(
						"__typename",
						"__typename",
						listOf(
							ResponseField.Condition.typeCondition(arrayOf("NavigationListEntityItem"))
						)
					),
				ResponseField.forFragment(
						"__typename",
						"__typename",
						listOf(
							ResponseField.Condition.typeCondition(arrayOf("NavigationListActionItem"))
						)
					)
			)


			fun Mapper(): ResponseFieldMapper<Item> = ResponseFieldMapper.invoke {
				Item(it)
			}

			operator fun invoke(reader: ResponseReader): Item {
				return Item(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					asTextHeader = reader.readFragment<AsTextHeader>(RESPONSE_FIELDS[1]) { AsTextHeader(it) },
					asNavigationListEntityItem = reader.readFragment<AsNavigationListEntityItem>(RESPONSE_FIELDS[2]) { AsNavigationListEntityItem(it) },
					asNavigationListActionItem = reader.readFragment<AsNavigationListActionItem>(RESPONSE_FIELDS[3]) { AsNavigationListActionItem(it) }
				)
			}



		}
	}

	/**
	 * A text header item whose content is read entirely through TextHeaderFrag.
	 */
	data class AsTextHeader(
		val __typename: String  = "TextHeader",
		val fragments: Fragments
	) : ItemNavigationListItem {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			this.fragments.marshaller().marshal(it)
		}


		companion object {
			/**
			 * Only index 0 is read and written below.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
						"__typename",
						"__typename",
						null,
						false,
						null
					),
				ResponseField.forString(
						"__typename",
						"__typename",
						null,
						false,
						null
					)
			)


			fun Mapper(): ResponseFieldMapper<AsTextHeader> = ResponseFieldMapper.invoke {
				AsTextHeader(it)
			}

			/**
			 * Fragments reads from the same reader, so the fragment fields come from this object
			 * level rather than from a nested object.
			 */
			operator fun invoke(reader: ResponseReader): AsTextHeader {
				return AsTextHeader(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					fragments = Fragments.invoke(reader)
				)
			}

		}

		/**
		 * Wraps the TextHeaderFrag selection spread into this variant.
		 */
		data class Fragments(
			val textHeaderFrag: TextHeaderFrag
		) {
			fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->

				writer.writeFragment(this.textHeaderFrag.marshaller())
			}

			companion object {
				/**
				 * No type condition is given here, since the enclosing variant already matched
				 * TextHeader.
				 */
				private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forFragment(
						"__typename",
						"__typename",
						null
					)
				)

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
					Fragments(it)
				}

				operator fun invoke(
						reader: ResponseReader
				): Fragments {
					// A null fragment result throws here, so a TextHeader item without its
					// fragment data fails the whole parse.
					val textHeaderFrag = reader.readFragment<TextHeaderFrag>(
							RESPONSE_FIELDS[0]
					) { TextHeaderFrag(it) }!!
					return Fragments(
							textHeaderFrag = textHeaderFrag
					)
				}

			}

		}
	}

	/**
	 * An entity row with a typed kind, an identifier, an avatar, a title, and an optional
	 * subtitle.
	 */
	data class AsNavigationListEntityItem(
		val __typename: String  = "NavigationListEntityItem",
		val type: NavigationListEntityType,
		val uuid: String,
		val avatar: Avatar,
		val title: String,
		val subtitle: String?,
		val isSubtitleAlert: Boolean?,
		val isRostered: Boolean
	) : ItemNavigationListItem {
		/**
		 * Enums are written as their rawValue strings. Nullable subtitle and isSubtitleAlert are
		 * written even when null.
		 */
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeString(RESPONSE_FIELDS[1], this.type.rawValue)
			it.writeString(RESPONSE_FIELDS[2], this.uuid)
			it.writeObject(RESPONSE_FIELDS[3], this.avatar.marshaller())
			it.writeString(RESPONSE_FIELDS[4], this.title)
			it.writeString(RESPONSE_FIELDS[5], this.subtitle)
			it.writeBoolean(RESPONSE_FIELDS[6], this.isSubtitleAlert)
			it.writeBoolean(RESPONSE_FIELDS[7], this.isRostered)
		}


		companion object {
			/**
			 * Only subtitle and isSubtitleAlert are marked nullable (true). All others are
			 * required and are matched by !! in invoke below.
			 */
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
						"__typename",
						"__typename",
						null,
						false,
						null
					),
				ResponseField.forEnum(
						"type",
						"type",
						null,
						false,
						null
					),
				ResponseField.forString(
						"uuid",
						"uuid",
						null,
						false,
						null
					),
				ResponseField.forObject(
						"avatar",
						"avatar",
						null,
						false,
						null
					),
				ResponseField.forString(
						"title",
						"title",
						null,
						false,
						null
					),
				ResponseField.forString(
						"subtitle",
						"subtitle",
						null,
						true,
						null
					),
				ResponseField.forBoolean(
						"isSubtitleAlert",
						"isSubtitleAlert",
						null,
						true,
						null
					),
				ResponseField.forBoolean(
						"isRostered",
						"isRostered",
						null,
						false,
						null
					)
			)


			fun Mapper(): ResponseFieldMapper<AsNavigationListEntityItem> = ResponseFieldMapper.invoke {
				AsNavigationListEntityItem(it)
			}

			/**
			 * type is read as a string and converted with NavigationListEntityType.safeValueOf. A
			 * missing type, uuid, avatar, title or isRostered throws a NullPointerException.
			 */
			operator fun invoke(reader: ResponseReader): AsNavigationListEntityItem {
				return AsNavigationListEntityItem(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					type = reader.readString(RESPONSE_FIELDS[1])!!.let {
						NavigationListEntityType.safeValueOf(
							it
						)
					},
					uuid = reader.readString(RESPONSE_FIELDS[2])!!,
					avatar = reader.readObject<Avatar>(RESPONSE_FIELDS[3]) { Avatar(it) }!!,
					title = reader.readString(RESPONSE_FIELDS[4])!!,
					subtitle = reader.readString(RESPONSE_FIELDS[5]),
					isSubtitleAlert = reader.readBoolean(RESPONSE_FIELDS[6]),
					isRostered = reader.readBoolean(RESPONSE_FIELDS[7])!!
				)
			}


		}
	}

	/**
	 * The avatar object nested inside an entity item, with its details held in
	 * PresentedAvatarFrag.
	 */
	data class Avatar(
		val __typename: String  = "PresentedAvatar",
		val fragments: Fragments
	) {
		/**
		 * Writes __typename and then the fragment fields into the same avatar object.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			this.fragments.marshaller().marshal(it)
		}


		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
						"__typename",
						"__typename",
						null,
						false,
						null
					),
				ResponseField.forString(
						"__typename",
						"__typename",
						null,
						false,
						null
					)
			)


			fun Mapper(): ResponseFieldMapper<Avatar> = ResponseFieldMapper.invoke {
				Avatar(it)
			}

			/**
			 * Reads __typename first, then the fragment from the same avatar-level reader.
			 */
			operator fun invoke(reader: ResponseReader): Avatar {
				return Avatar(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					fragments = Fragments.invoke(reader)
				)
			}

		}

		/**
		 * Wraps the PresentedAvatarFrag selection spread into the avatar.
		 */
		data class Fragments(
			val presentedAvatarFrag: PresentedAvatarFrag
		) {
			fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->

				writer.writeFragment(this.presentedAvatarFrag.marshaller())
			}

			companion object {
				private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forFragment(
						"__typename",
						"__typename",
						null
					)
				)

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
					Fragments(it)
				}

				operator fun invoke(
						reader: ResponseReader
				): Fragments {
					// The !! makes an avatar without its fragment data fail the parse.
					val presentedAvatarFrag = reader.readFragment<PresentedAvatarFrag>(
							RESPONSE_FIELDS[0]
					) { PresentedAvatarFrag(it) }!!
					return Fragments(
							presentedAvatarFrag = presentedAvatarFrag
					)
				}

			}

		}
	}

	/**
	 * An action row with display text and an enum target.
	 */
	data class AsNavigationListActionItem(
		val __typename: String  = "NavigationListActionItem",
		val text: String,
		val target: NavigationListActionTarget
	) : ItemNavigationListItem {
		/**
		 * target is written as its rawValue string, the same form that invoke reads back.
		 */
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeString(RESPONSE_FIELDS[1], this.text)
			it.writeString(RESPONSE_FIELDS[2], this.target.rawValue)
		}


		companion object {
			private val RESPONSE_FIELDS = arrayOf(
				ResponseField.forString(
						"__typename",
						"__typename",
						null,
						false,
						null
					),
				ResponseField.forString(
						"text",
						"text",
						null,
						false,
						null
					),
				ResponseField.forEnum(
						"target",
						"target",
						null,
						false,
						null
					)
			)


			fun Mapper(): ResponseFieldMapper<AsNavigationListActionItem> = ResponseFieldMapper.invoke {
				AsNavigationListActionItem(it)
			}

			/**
			 * All three fields are required. target's string goes through
			 * NavigationListActionTarget.safeValueOf.
			 */
			operator fun invoke(reader: ResponseReader): AsNavigationListActionItem {
				return AsNavigationListActionItem(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					text = reader.readString(RESPONSE_FIELDS[1])!!,
					target = reader.readString(RESPONSE_FIELDS[2])!!.let {
						NavigationListActionTarget.safeValueOf(
							it
						)
					}
				)
			}


		}
	}

	companion object {
		/**
		 * Returned by operationId() and sent when composeRequestBody is asked for a
		 * persisted-query hash.
		 */
		const val OPERATION_ID: String  = "c585cb82165885e00ca3524995a4b491797b403d37d926012549c18e8c9f7851"

		/**
		 * In the raw string, ${'$'} produces a literal dollar sign for the GraphQL variables.
		 * trimMargin strips everything up to each "|", and minify then compacts the text. Both
		 * fragment definitions are included so the document is self-contained.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
			"""
          |query NavigationList(${'$'}query: String, ${'$'}lastCursor: String) {
          |  navigationList(query: ${'$'}query, lastCursor: ${'$'}lastCursor) {
          |    __typename
          |    items {
          |      __typename
          |      ... on TextHeader {
          |        ...TextHeaderFrag
          |      }
          |      ... on NavigationListEntityItem {
          |        type
          |        uuid
          |        avatar {
          |          __typename
          |          ...PresentedAvatarFrag
          |        }
          |        title
          |        subtitle
          |        isSubtitleAlert
          |        isRostered
          |      }
          |      ... on NavigationListActionItem {
          |        text
          |        target
          |      }
          |    }
          |    cursor
          |  }
          |}
          |fragment TextHeaderFrag on TextHeader {
          |  __typename
          |  text
          |  callToActionText
          |  callToActionTarget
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
    """.trimMargin())


		/**
		 * Returned by name() and used as the operation's name, matching the name in the query
		 * document.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "NavigationList"
		}

	}
}
