/*
 * Defines a GraphQL query that fetches the sequence items of several entity streams, builds its
 * request body from the constructor values, and turns the JSON response into nested data classes.
 * The variables live in one transient object. It always writes streamUuids and isPLTEnabled, and
 * it writes maxSeq and sinceSeq only when they are defined. Parsing runs from parse through
 * SimpleOperationResponseParser to responseFieldMapper, then Data.invoke, EntityStream.invoke,
 * SequenceItem.invoke and Fragments.invoke, which hands each item to SequenceItemFragment. Each
 * marshaller mirrors its reader, writing the same RESPONSE_FIELDS in the same order, so that a
 * parsed Data can be serialized back. The document text, operation id and name sit in the
 * companion object and are shared by every instance.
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

import fragment.SequenceItemFragment

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * maxSeq and sinceSeq default to Input.absent(), which leaves them out of the variables entirely.
 * An Input built with Input.optional(null) counts as defined, so it would still be sent as null.
 */
data class EntityStreamSequenceItemsQuery(
  val streamUuids: List<String>,
  val maxSeq: Input<Int> = Input.absent(),
  val sinceSeq: Input<Int> = Input.absent(),
  val isPLTEnabled: Boolean
) : Query<EntityStreamSequenceItemsQuery.Data, EntityStreamSequenceItemsQuery.Data, Operation.Variables>
{
	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Passing false and true means persisted queries are off and the full query document is
	 * included in the body.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
		OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

	override fun composeRequestBody(): ByteString =
		OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

	/**
	 * This overload lets the caller choose, for example to send only the operation id under
	 * automatic persisted queries.
	 */
	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString =
		OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

	/**
	 * The parser reads the response through this query's responseFieldMapper, so the shape it
	 * expects is set by the RESPONSE_FIELDS tables below.
	 */
	@Throws(IOException::class)
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
		SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * The ByteString is copied into a fresh okio Buffer so that it can go through the
	 * BufferedSource overload.
	 */
	@Throws(IOException::class)
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
		parse(Buffer().write(byteString), scalarTypeAdapters)

	/**
	 * Without an explicit argument, ScalarTypeAdapters.DEFAULT is used, so no custom scalar
	 * adapters take part.
	 */
	@Throws(IOException::class)
	override fun parse(source: BufferedSource): Response<Data> =
		parse(source, ScalarTypeAdapters.DEFAULT)

	@Throws(IOException::class)
	override fun parse(byteString: ByteString): Response<Data> =
		parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * Returns the same variables instance on every call, and that instance reads the constructor
	 * properties when it is used.
	 */
	override fun variables(): Operation.Variables = variables

	/**
	 * Data serves as both the raw and the wrapped type, so no conversion is needed.
	 */
	override fun wrapData(data: Data?): Data? = data

	override fun responseFieldMapper(): ResponseFieldMapper<Data> =
		object : ResponseFieldMapper<Data>
		{
			override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
		}

    @Transient
    private val variables: Operation.Variables = object :
      Operation.Variables() {
      // Example: streamUuids=["a"], maxSeq=Input.optional(50), sinceSeq absent and
      // isPLTEnabled=false give {streamUuids=[a], maxSeq=50, isPLTEnabled=false}, with no sinceSeq
      // key.
      override fun valueMap(): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        result["streamUuids"] = streamUuids
        // Checking defined is what separates an absent argument, which is omitted, from an
        // explicitly set one.
        if (maxSeq.defined) {
          result["maxSeq"] = maxSeq.value
        }
        if (sinceSeq.defined) {
          result["sinceSeq"] = sinceSeq.value
        }
        result["isPLTEnabled"] = isPLTEnabled
        return result
      }

      // This writes the same keys under the same defined checks as valueMap, so the two must be
      // changed together.
      override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller {
          it.writeList("streamUuids") { listItemWriter ->
            for (value in streamUuids) {
              listItemWriter.writeString(value)
            }
          }
          if (maxSeq.defined) {
            it.writeInt("maxSeq", maxSeq.value)
          }
          if (sinceSeq.defined) {
            it.writeInt("sinceSeq", sinceSeq.value)
          }
          // isPLTEnabled feeds the @include directive on TranslationDetailsFragment in
          // QUERY_DOCUMENT. When it is false, translationDetails comes back without those fragment
          // fields.
          it.writeBoolean("isPLTEnabled", isPLTEnabled)
        }
      }
    }

	/**
	 * entityStreams is nullable because its ResponseField is declared nullable.
	 */
	data class Data(
		val entityStreams: List<EntityStream>?
	) : com.apollographql.apollo.api.Operation.Data
	{
		override fun marshaller(): ResponseFieldMarshaller =
			ResponseFieldMarshaller {
				// list?.forEach writes nothing for the elements when entityStreams is null. Each
				// stream is written as a nested object through its own marshaller.
				it.writeList(RESPONSE_FIELDS[0], entityStreams) { list, listItemWriter ->
          list?.forEach { entityStream ->
            listItemWriter.writeObject(entityStream.marshaller())
          }
        }
			}

		companion object
		{
			// The uuids argument refers to the streamUuids variable by name rather than by value.
			// The trailing true marks the field as nullable.
			private val RESPONSE_FIELDS: Array<ResponseField> =
				arrayOf(
					ResponseField.forList(
            "entityStreams",
            "entityStreams",
            mapOf(
              Pair(
                "uuids",

                mapOf(
                  Pair(
                    "kind",
                    "Variable",
                  ),

                  Pair(
                    "variableName",
                    "streamUuids",
                  ),
                ),
              ),
            ),
            true,
            null,
          ),
				)

			fun Mapper(): ResponseFieldMapper<Data> =
				object : ResponseFieldMapper<Data>
				{
					override fun map(responseReader: ResponseReader): Data =
						invoke(responseReader)
				}

			// readList returns null when entityStreams is null. Inside a present list, map { it!!
			// } throws if any element is null, so every stream must be non-null.
			operator fun invoke(reader: ResponseReader): Data =
				Data(reader.readList(
            RESPONSE_FIELDS[0],
          ) { listItemReader ->
            listItemReader.readObject {
              EntityStream.invoke(
                it,
              )
            }
          }?.map { it!! },)
		}
	}

	/**
	 * One stream from the response, holding its sequence items in response order.
	 */
	data class EntityStream(
		val __typename: String = "EntityStream",
		val sequenceItems: List<SequenceItem>
	)
	{
		fun marshaller(): ResponseFieldMarshaller =
			ResponseFieldMarshaller {
				// The write order, __typename first and then sequenceItems, matches the
				// RESPONSE_FIELDS indices 0 and 1 used by invoke.
				it.writeString(RESPONSE_FIELDS[0], __typename)
				it.writeList(RESPONSE_FIELDS[1], sequenceItems) { list, listItemWriter ->
          list?.forEach { sequenceItem ->
            listItemWriter.writeObject(sequenceItem.marshaller())
          }
        }
			}

		companion object
		{
			// These argument maps mirror the call in QUERY_DOCUMENT. nonGapMessagesLimit is the
			// literal "20", while maxSeq and sinceSeq are references to variables. The false marks
			// sequenceItems as non-nullable.
			private val RESPONSE_FIELDS: Array<ResponseField> =
				arrayOf(
				  ResponseField.forString(
            "__typename",
            "__typename",
            null,
            false,
            null,
          ),

				  ResponseField.forList(
            "sequenceItems",
            "sequenceItems",
            mapOf(
              Pair(
                "nonGapMessagesLimit",
                "20",
              ),

              Pair(
                "maxSeq",
                mapOf(
                  Pair(
                    "kind",
                    "Variable",
                  ),

                  Pair(
                    "variableName",
                    "maxSeq",
                  ),
                ),
              ),

              Pair(
                "sinceSeq",
                mapOf(
                  Pair(
                    "kind",
                    "Variable",
                  ),

                  Pair(
                    "variableName",
                    "sinceSeq",
                  ),
                ),
              ),
            ),
            false,
            null,
          ),
        )

			fun Mapper(): ResponseFieldMapper<EntityStream> =
				object : ResponseFieldMapper<EntityStream>
				{
					override fun map(responseReader: ResponseReader): EntityStream =
						invoke(responseReader)
				}

			// Both fields are required. A null __typename, a null sequenceItems list or a null
			// element makes the !! operators throw during parsing.
			operator fun invoke(reader: ResponseReader): EntityStream =
				EntityStream(
					reader.readString(RESPONSE_FIELDS[0])!!,

					reader.readList(RESPONSE_FIELDS[1]) { listItemReader ->
						listItemReader.readObject {
              SequenceItem.invoke(it)
            }
					}!!.map { it!! },
				)
		}
	}

	/**
	 * An item's own data is reached only through fragments. This class itself keeps just the
	 * typename.
	 */
	data class SequenceItem(
		val __typename: String = "SequenceItem",
		val fragments: Fragments
	)
	{
		fun marshaller(): ResponseFieldMarshaller =
			ResponseFieldMarshaller {
				it.writeString(RESPONSE_FIELDS[0], __typename)
				// The fragment's fields are written into the same writer as __typename, which
				// flattens them into this item's object instead of nesting them.
				fragments.marshaller().marshal(it)
			}

		companion object
		{
			// The table holds two identical __typename entries, and invoke reads only index 0.
			private val RESPONSE_FIELDS: Array<ResponseField> =
				arrayOf(
				  ResponseField.forString(
            "__typename",
            "__typename",
            null,
            false,
            null,
          ),

				  ResponseField.forString(
            "__typename",
            "__typename",
            null,
            false,
            null,
          ),
        )

			fun Mapper(): ResponseFieldMapper<SequenceItem> =
				object : ResponseFieldMapper<SequenceItem>
				{
					override fun map(responseReader: ResponseReader): SequenceItem =
						invoke(responseReader)
				}

			// The same reader is passed to Fragments, so the fragment reads its fields from this
			// item's object.
			operator fun invoke(reader: ResponseReader): SequenceItem =
				SequenceItem(
					reader.readString(RESPONSE_FIELDS[0])!!,

					Fragments.invoke(reader),
				)
		}

		/**
		 * A wrapper holding the single named fragment that is spread into each sequence item.
		 */
		data class Fragments(
			val sequenceItemFragment: SequenceItemFragment
		)
		{
			fun marshaller(): ResponseFieldMarshaller =
				ResponseFieldMarshaller {
					it.writeFragment(sequenceItemFragment.marshaller())
				}

			companion object
			{
				// The null conditions on forFragment mean no type condition is attached here, so
				// invoke always tries to read the fragment.
				private val RESPONSE_FIELDS: Array<ResponseField> =
					arrayOf(
					  ResponseField.forFragment(
              "__typename",
              "__typename",
              null,
            ),
          )

				fun Mapper(): ResponseFieldMapper<Fragments> =
					object : ResponseFieldMapper<Fragments>
					{
						override fun map(responseReader: ResponseReader): Fragments =
							invoke(responseReader)
					}

				// readFragment hands the reader to SequenceItemFragment.invoke. A null result
				// makes !! throw, so every item must yield the fragment.
				operator fun invoke(reader: ResponseReader): Fragments =
					Fragments(
						reader.readFragment(
              RESPONSE_FIELDS[0],
              {
                SequenceItemFragment.invoke(
                  it,
                )
              },
            )!!,
					)
			}
		}
	}

	companion object
	{
		// This is the fixed operation id returned by operationId(). It pairs with QUERY_DOCUMENT
		// whenever the id stands in for the document.
		const val OPERATION_ID: String =
			"5610313595b78110065c87a7e5f3fee01a96d628e924f352fce2d98dfc40c922"

		// ${'$'} puts a literal dollar sign into the raw string so that the variable names
		// survive. minify then compacts the text before it is stored. Every fragment that a spread
		// refers to is defined in the same document, including those nested inside
		// SequenceItemFragment.
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query EntityStreamSequenceItems(${'$'}streamUuids:[String!]!, ${'$'}maxSeq: Int, ${'$'}sinceSeq: Int, ${'$'}isPLTEnabled: Boolean!) {
        entityStreams(uuids:${'$'}streamUuids) {
          __typename
          sequenceItems(nonGapMessagesLimit: 20, maxSeq:${'$'}maxSeq, sinceSeq:${'$'}sinceSeq) {
            __typename
            ... SequenceItemFragment
          }
        }
      }
      fragment SequenceItemFragment on SequenceItem {
        __typename
        seq
        key
        item {
          __typename
          ... on GapItem {
            uuid
            nextPageParams
          }
          ... on MessageItem {
            uuid
            body
            type
            preview
            locale
            sender2 {
              __typename
              ... SenderFragment
            }
            sentAt
            sendAt
            status
            readSummary {
              __typename
              state
              updatedAt
            }
            group {
              __typename
              id
              className
              groupAvatar {
                __typename
                id
                fileUrl
                color
              }
            }
            canReact
            reactionSummary {
              __typename
              version
              messageUuid
              reactions {
                __typename
                name
                users {
                  __typename
                  uuid
                  name
                }
                count
                hasReacted
              }
            }
            createdAt
            urgent
            chat {
              __typename
              uuid
            }
            files {
              __typename
              ...FileFragment
            }
            threads {
              __typename
              uuid
              role
              groupId
              preview {
                __typename
                preview
                sentAt
              }
            }
            linkPreviews {
              __typename
              url
              title
              description
              imageUrl
            }
            bodyAttributes {
              __typename
              ...BodyAttributeFragment
            }
            target {
              __typename
              title
              description
              iconUrls
            }
            translationDetails {
              __typename
              ...TranslationDetailsFragment @include(if: ${'$'}isPLTEnabled)
            }
          }
          ... on PhoneCallItem {
            body
            createdAt
            sender2 {
              __typename
              ... SenderFragment
            }
            phoneCall {
              __typename
              uuid
              otherUser {
                __typename
                id
                profilePictureUrl
                contactabilityStatus
                uuid
              }
              direction
              status
              duration
              note
              reasons
              callerUuid
            }
          }
          ... on SystemMessageItem {
            preview
            createdAt
            body
            bodyAttributes {
              __typename
              ...BodyAttributeFragment
            }
            files {
              __typename
              ...FileFragment
            }
          }
          ... on VideoChatMessageInviteItem {
            uuid
            createdAt
            sessionUUID
            sender {
              __typename
              ...SenderFragment
            }
            iconURL
            startDate
          }
          uuid
        }
      }
      fragment SenderFragment on Sender {
        __typename
        uuid
        avatarUrl
        name
        ... on UserSender {
          contactabilityStatus
          initials
        }
        ... on EntitySender {
          uuid
        }
        ... on BotSender {
          uuid
        }
      }
      fragment FileFragment on File {
        __typename
        uuid
        name
        url
        previewWidth
        previewHeight
        contentType
        size
      }
      fragment BodyAttributeFragment on BodyAttribute {
        __typename
        type
        ... on LinkBodyAttribute {
          url
          offset
          length
        }
        ... on TrackingLinkBodyAttribute {
          originalUrl
          url
        }
      }
      fragment TranslationDetailsFragment on MessageItemTranslationDetails {
        __typename
        translationLanguageCode
        translationSource
        originalLanguageCode
        originalText
      }
      """.trimIndent())

		// The name returned here matches the operation name declared at the top of QUERY_DOCUMENT.
		val OPERATION_NAME: OperationName = object : OperationName
		{
			override fun name(): String = "EntityStreamSequenceItems"
		}
	}
}
