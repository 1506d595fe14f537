/*
 * Defines a GraphQL query that fetches chat streams, and the sequence items in each, for a set of
 * chat ids. It also holds the request and response plumbing the Apollo runtime needs. Its
 * variables object turns only the defined Input values into the variable map and marshaller, and
 * it always writes isPLTEnabled. Request bodies are built by OperationRequestBodyComposer from the
 * minified QUERY_DOCUMENT. Responses go through SimpleOperationResponseParser into
 * responseFieldMapper, which builds Data, then ChatStream, then SequenceItem with its
 * SequenceItemFragment, and each nested type has a marshaller that writes fields in its
 * RESPONSE_FIELDS order.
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
import fragment.SequenceItemFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Inputs default to Input.absent(), which leaves the variable out of the request entirely. An
 * Input that is defined but holds null is still written, with a null value. isPLTEnabled has no
 * default and must be given.
 */
data class GetChatMessagesQuery(
    val chat_uuids: Input<List<String>> = Input.absent(),
    val maxSeq: Input<Int> = Input.absent(),
    val sinceSeq: Input<Int> = Input.absent(),
    val isPLTEnabled: Boolean,
) : Query<GetChatMessagesQuery.Data, GetChatMessagesQuery.Data, Operation.Variables> {
    /**
     * Returns the same fixed string as OPERATION_ID, which the runtime uses when it refers to this
     * operation by id.
     */
    override fun operationId(): String =
        "138f61f3a1ac43f802c06462bcf9b7097a99be5b44439e20da919d5b4bf973bd"

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data and wrapped data are the same type, so the parsed data passes through unchanged, null
     * included.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Both shorter overloads fix autoPersistQueries to false and withQueryDocument to true, so the
     * full query text goes into every body they build. The three-argument overload below lets
     * callers choose.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean,
                                    withQueryDocument: Boolean,
                                    scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Hands out the single variables object built at construction. It reads this instance's
     * properties at each call, so its output always reflects the constructor inputs.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Every parse overload ends here. Byte strings are first written into an okio Buffer, and
     * calls without adapters fall back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Each mapping starts at Data.invoke, so the response root is read as Data and every nested
     * object follows from there.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { responseReader -> Data.invoke(responseReader) }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a fresh map on each call. For example, with every Input absent and isPLTEnabled
        // false, the result is just {isPLTEnabled=false}.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            if (chat_uuids.defined) {
                put("chat_uuids", chat_uuids.value)
            }


            if (maxSeq.defined) {
                put("maxSeq", maxSeq.value)
            }


            if (sinceSeq.defined) {
                put("sinceSeq", sinceSeq.value)
            }


            // isPLTEnabled is declared Boolean! in the query document and drives the @include on
            // translationDetails, so it is written unconditionally.
            put("isPLTEnabled", isPLTEnabled)

        }

        // Mirrors valueMap key for key and in the same order, but writes typed values through
        // InputFieldWriter. The two must stay in step, or the serialized variables will disagree
        // with the map.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.Companion.invoke { writer ->
                if (chat_uuids.defined) {
                    // A present list is written item by item as strings. If the Input is defined
                    // but holds null, let returns null, so writeList receives null for chat_uuids.
                    writer.writeList("chat_uuids", chat_uuids.value?.let { __value -> InputFieldWriter.ListWriter.Companion.invoke { listItemWriter -> __value.forEach { __item -> listItemWriter.writeString(__item) } } })
                }


                if (maxSeq.defined) {
                    writer.writeInt("maxSeq", maxSeq.value)
                }


                if (sinceSeq.defined) {
                    writer.writeInt("sinceSeq", sinceSeq.value)
                }


                writer.writeBoolean("isPLTEnabled", isPLTEnabled)

            }
        }
    }

    override fun toString(): String {
        return "GetChatMessagesQuery(chat_uuids=$chat_uuids, maxSeq=$maxSeq, sinceSeq=$sinceSeq, isPLTEnabled=$isPLTEnabled)"
    }

    /**
     * Combines fields with the usual 31 multiplier, and isPLTEnabled adds 1 or 0. Two queries that
     * differ only in that flag therefore hash exactly one apart.
     */
    override fun hashCode(): Int {
        var result = chat_uuids.hashCode()
        result = 31 * result + maxSeq.hashCode()
        result = 31 * result + sinceSeq.hashCode()
        result = 31 * result + (if (isPLTEnabled) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class before the cast below, so the cast cannot fail.
        if (javaClass != other?.javaClass) return false

        other as GetChatMessagesQuery

        if (chat_uuids != other.chat_uuids) return false
        if (maxSeq != other.maxSeq) return false
        if (sinceSeq != other.sinceSeq) return false
        if (isPLTEnabled != other.isPLTEnabled) return false

        return true
    }

    /**
     * Root of the response. chatStreams is null when the server returns null for the field, which
     * its RESPONSE_FIELDS entry allows.
     */
    data class Data(
        val chatStreams: List<ChatStream>?,
    ) : Operation.Data {
        /**
         * Writes chatStreams under RESPONSE_FIELDS[0], and each stream through its own marshaller.
         * A null list skips the loop.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeList(RESPONSE_FIELDS[0], chatStreams) { __value, listItemWriter ->
                    __value?.forEach { __item -> listItemWriter.writeObject(__item.marshaller()) } }

            }
        }

        override fun toString(): String {
            return "Data(chatStreams=$chatStreams)"
        }

        /**
         * Kotlin's hashCode on a nullable value gives 0 for a null list.
         */
        override fun hashCode(): Int {
            var result = chatStreams.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Data

            if (chatStreams != other.chatStreams) return false

            return true
        }

        companion object {
            operator fun invoke(reader: ResponseReader): Data {
                return reader.run {
                    // A null list stays null, but a null element inside it makes it!! throw a
                    // NullPointerException.
                    val chatStreams = readList(RESPONSE_FIELDS[0]) { listItemReader -> listItemReader.readObject { readObject -> ChatStream.invoke(readObject) } }?.map { it!! }
                    Data(chatStreams)
                }
            }

            /**
             * The chatUuids argument is not a literal but a reference to the chat_uuids variable,
             * resolved from the variables map. The true flag marks the field as nullable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forList("chatStreams", "chatStreams", mapOf<String, Any?>("chatUuids" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "chat_uuids")), true, null),
                    
            )
        }
    }

    /**
     * One chat stream. __typename has a default, but invoke always passes the value read from the
     * response.
     */
    data class ChatStream(
        val __typename: String = "ChatStream",
        val uuid: String,
        val sequenceItems: List<SequenceItem>,
    ) {
        override fun toString(): String {
            return "ChatStream(__typename=$__typename, uuid=$uuid, sequenceItems=$sequenceItems)"
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + uuid.hashCode()
            result = 31 * result + sequenceItems.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ChatStream

            if (__typename != other.__typename) return false
            if (uuid != other.uuid) return false
            if (sequenceItems != other.sequenceItems) return false

            return true
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Writes in RESPONSE_FIELDS index order 0, 1, 2, the same order invoke reads them.
                writer.writeString(RESPONSE_FIELDS[1], uuid)
                writer.writeList(RESPONSE_FIELDS[2], sequenceItems) { __value, listItemWriter ->
                    __value?.forEach { __item -> listItemWriter.writeObject(__item.marshaller()) } }

            }
        }

        companion object {
            /**
             * Every field is required here. The !! calls throw a NullPointerException if
             * __typename, uuid, the sequenceItems list or any of its items comes back null.
             */
            operator fun invoke(reader: ResponseReader): ChatStream {
                return reader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    val uuid = readString(RESPONSE_FIELDS[1])!!
                    val sequenceItems = readList(RESPONSE_FIELDS[2]) { listItemReader -> listItemReader.readObject { readObject -> SequenceItem.invoke(readObject) } }!!.map { it!! }
                    ChatStream(__typename, uuid, sequenceItems)
                }
            }

            /**
             * sequenceItems is requested with a fixed nonGapMessagesLimit of 20 plus the maxSeq
             * and sinceSeq variables, matching the arguments in QUERY_DOCUMENT. When those inputs
             * are absent, they are also missing from the variables map.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("uuid", "uuid", null, false, null),
                    ResponseField.forList("sequenceItems", "sequenceItems", mapOf<String, Any?>("nonGapMessagesLimit" to "20", "maxSeq" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "maxSeq"), "sinceSeq" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "sinceSeq")), false, null),
                    
            )
        }
    }

    /**
     * One sequence item, whose content lives entirely in the SequenceItemFragment carried by
     * Fragments.
     */
    data class SequenceItem(
        val __typename: String = "SequenceItem",
        val fragments: Fragments,
    ) {
        override fun toString(): String {
            return "SequenceItem(__typename=$__typename, fragments=$fragments)"
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + fragments.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SequenceItem

            if (__typename != other.__typename) return false
            if (fragments != other.fragments) return false

            return true
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Fragment fields go into this same writer, so they land on the same JSON object
                // as __typename rather than under a nested key.
                fragments.marshaller().marshal(writer)

            }
        }

        /**
         * Holds fragment data read from the same response object as the enclosing SequenceItem.
         */
        data class Fragments(
            val sequenceItemFragment: SequenceItemFragment,
        ) {
            override fun toString(): String {
                return "Fragments(sequenceItemFragment=$sequenceItemFragment)"
            }

            override fun hashCode(): Int {
                var result = sequenceItemFragment.hashCode()
                return result
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Fragments

                if (sequenceItemFragment != other.sequenceItemFragment) return false

                return true
            }

            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                    writer.writeFragment(sequenceItemFragment.marshaller())

                }
            }

            companion object {
                operator fun invoke(reader: ResponseReader): Fragments {
                    return reader.run {
                        // readFragment, using the forFragment __typename entry, hands the reader
                        // to SequenceItemFragment.invoke. A null result throws via !!.
                        val sequenceItemFragment = readFragment(RESPONSE_FIELDS[0]) { reader -> SequenceItemFragment.invoke(reader) }!!
                        Fragments(sequenceItemFragment)
                    }
                }

                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null),
                        
                )
            }
        }

        companion object {
            operator fun invoke(reader: ResponseReader): SequenceItem {
                return reader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    // Fragments reads from the same reader after __typename, not from a nested
                    // object. SequenceItem.marshaller mirrors this by writing the fragment back
                    // into the same writer.
                    val fragments = SequenceItem.Fragments.invoke(reader)
                    SequenceItem(__typename, fragments)
                }
            }

            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    
            )
        }
    }

    companion object {
        /**
         * Must stay equal to the string that operationId returns.
         */
        const val OPERATION_ID: String = "138f61f3a1ac43f802c06462bcf9b7097a99be5b44439e20da919d5b4bf973bd"

        /**
         * In the raw string, ${'$'} yields a literal dollar sign for GraphQL variables, and
         * trimMargin drops everything up to each leading bar. The text is minified once, when the
         * companion is initialized. TranslationDetailsFragment is included only when $isPLTEnabled
         * is true, and chat_uuids is an optional list of non-null strings.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query GetChatMessages(${'$'}chat_uuids:[String!], ${'$'}maxSeq: Int, ${'$'}sinceSeq: Int, ${'$'}isPLTEnabled: Boolean!) {
          |  chatStreams(chatUuids:${'$'}chat_uuids) {
          |    __typename
          |    uuid
          |    sequenceItems(nonGapMessagesLimit: 20, maxSeq:${'$'}maxSeq, sinceSeq:${'$'}sinceSeq) {
          |      __typename
          |      ... SequenceItemFragment
          |    }
          |  }
          |}
          |fragment SequenceItemFragment on SequenceItem {
          |  __typename
          |  seq
          |  key
          |  item {
          |    __typename
          |    ... on GapItem {
          |      uuid
          |      nextPageParams
          |    }
          |    ... on MessageItem {
          |      uuid
          |      body
          |      type
          |      preview
          |      locale
          |      sender2 {
          |        __typename
          |        ... SenderFragment
          |      }
          |      sentAt
          |      sendAt
          |      status
          |      readSummary {
          |        __typename
          |        state
          |        updatedAt
          |      }
          |      group {
          |        __typename
          |        id
          |        className
          |        groupAvatar {
          |          __typename
          |          id
          |          fileUrl
          |          color
          |        }
          |      }
          |      canReact
          |      reactionSummary {
          |        __typename
          |        version
          |        messageUuid
          |        reactions {
          |          __typename
          |          name
          |          users {
          |            __typename
          |            uuid
          |            name
          |          }
          |          count
          |          hasReacted
          |        }
          |      }
          |      createdAt
          |      urgent
          |      chat {
          |        __typename
          |        uuid
          |      }
          |      files {
          |        __typename
          |        ...FileFragment
          |      }
          |      threads {
          |        __typename
          |        uuid
          |        role
          |        groupId
          |        preview {
          |          __typename
          |          preview
          |          sentAt
          |        }
          |      }
          |      linkPreviews {
          |        __typename
          |        url
          |        title
          |        description
          |        imageUrl
          |      }
          |      bodyAttributes {
          |        __typename
          |        ...BodyAttributeFragment
          |      }
          |      target {
          |        __typename
          |        title
          |        description
          |        iconUrls
          |      }
          |      translationDetails {
          |        __typename
          |        ...TranslationDetailsFragment @include(if: ${'$'}isPLTEnabled)
          |      }
          |    }
          |    ... on PhoneCallItem {
          |      body
          |      createdAt
          |      sender2 {
          |        __typename
          |        ... SenderFragment
          |      }
          |      phoneCall {
          |        __typename
          |        uuid
          |        otherUser {
          |          __typename
          |          id
          |          profilePictureUrl
          |          contactabilityStatus
          |          uuid
          |        }
          |        direction
          |        status
          |        duration
          |        note
          |        reasons
          |        callerUuid
          |      }
          |    }
          |    ... on SystemMessageItem {
          |      preview
          |      createdAt
          |      body
          |      bodyAttributes {
          |        __typename
          |        ...BodyAttributeFragment
          |      }
          |      files {
          |        __typename
          |        ...FileFragment
          |      }
          |    }
          |    ... on VideoChatMessageInviteItem {
          |      uuid
          |      createdAt
          |      sessionUUID
          |      sender {
          |        __typename
          |        ...SenderFragment
          |      }
          |      iconURL
          |      startDate
          |    }
          |    uuid
          |  }
          |}
          |fragment SenderFragment on Sender {
          |  __typename
          |  uuid
          |  avatarUrl
          |  name
          |  ... on UserSender {
          |    contactabilityStatus
          |    initials
          |  }
          |  ... on EntitySender {
          |    uuid
          |  }
          |  ... on BotSender {
          |    uuid
          |  }
          |}
          |fragment FileFragment on File {
          |  __typename
          |  uuid
          |  name
          |  url
          |  previewWidth
          |  previewHeight
          |  contentType
          |  size
          |}
          |fragment BodyAttributeFragment on BodyAttribute {
          |  __typename
          |  type
          |  ... on LinkBodyAttribute {
          |    url
          |    offset
          |    length
          |  }
          |  ... on TrackingLinkBodyAttribute {
          |    originalUrl
          |    url
          |  }
          |}
          |fragment TranslationDetailsFragment on MessageItemTranslationDetails {
          |  __typename
          |  translationLanguageCode
          |  translationSource
          |  originalLanguageCode
          |  originalText
          |}
          """.trimMargin(),
        )

        /**
         * Must match the operation name GetChatMessages declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GetChatMessages"

        }
    }
}
