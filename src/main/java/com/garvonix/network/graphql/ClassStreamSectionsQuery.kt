/*
 * Declares a GraphQL query that asks for the signed-in user's classes, filtered to one class uuid,
 * along with each class's stream sections and their streams. Parsing goes from responseFieldMapper
 * to Data.invoke, then Me, Class, StreamSection and Stream, and ends in StreamsFragment.invoke;
 * each step reads fields in the order of its own RESPONSE_FIELDS array. Each nested data class
 * also has a marshaller that writes the same fields back in the same index order, so the reader
 * and writer of a class must stay in step. The query object supplies the operation id, the
 * minified document, the name and the two variables, classUuid and isPLTEnabled. These feed
 * request-body composition and the parse overloads.
 */
package com.garvonix.network.graphql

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
import fragment.StreamsFragment
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only classUuid and isPLTEnabled are constructor properties, so equals, hashCode and copy depend
 * on just those two. Two queries for the same uuid and flag compare equal, and copy(classUuid =
 * other) builds a new variables object from the new value.
 */
data class ClassStreamSectionsQuery (val classUuid : String, val isPLTEnabled: Boolean) : Query<ClassStreamSectionsQuery.Data, ClassStreamSectionsQuery.Data, Operation.Variables> {

    /**
     * Streams is nullable because its response field is declared optional, while id, title and
     * type are required and are forced non-null when read.
     */
    data class StreamSection(val __typename: String = "StreamSection", val id : String, val title : String, val type : String, val streams : List<Stream>?) {
        /**
         * Writes fields by index into RESPONSE_FIELDS, so the indices here must match the
         * positions invoke reads from.
         */
        fun marshaller() = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], id)
                writer.writeString(RESPONSE_FIELDS[2], title)
                writer.writeString(RESPONSE_FIELDS[3], type)
                // When streams is null, value?.forEach writes no items. Otherwise each Stream
                // writes itself through its own marshaller, keeping list order.
                writer.writeList(RESPONSE_FIELDS[4], streams) { value, listItemWriter ->
                    value?.forEach{ listItemWriter.writeObject(it.marshaller())}
                }
            }
        }

        companion object {
            /**
             * The fourth argument marks a field optional; only streams is optional here.
             * Reordering entries changes the meaning of every index used by invoke and marshaller.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("type", "type", null, false, null),
                ResponseField.forList("streams", "streams", null, true, null)
            )

            /**
             * Each required string is forced with !!, so a null from the reader throws
             * NullPointerException instead of building a partly empty section.
             */
            fun invoke(reader: ResponseReader): StreamSection {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readString(RESPONSE_FIELDS[1])!!
                val title = reader.readString(RESPONSE_FIELDS[2])!!
                val type = reader.readString(RESPONSE_FIELDS[3])!!
                // A null list gives null streams. Inside a present list, map { it!! } makes any
                // null element throw, so a list such as [stream, null] fails the whole parse.
                val streams = reader.readList(RESPONSE_FIELDS[4]) {listItemReader -> listItemReader.readObject { reader -> Stream.invoke(reader) } }?.map { it!! };
                return StreamSection(__typename, id, title, type, streams)
            }

            /**
             * Wraps invoke in a ResponseFieldMapper for callers that expect that interface instead
             * of a direct function.
             */
            fun Mapper(): ResponseFieldMapper<StreamSection> {
                return object : ResponseFieldMapper<StreamSection> {
                    override fun map(responseReader: ResponseReader): StreamSection {
                        return StreamSection.invoke(responseReader)
                    }
                }
            }
        }
    }

    /**
     * Holds one class from the user's classes list. requestToJoinEnabled is a required boolean,
     * and streamSections may be null.
     */
    data class Class(val __typename: String = "Class", val uuid : String, val requestToJoinEnabled : Boolean, val streamSections : List<StreamSection>?) {
        fun marshaller() = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], uuid)
                writer.writeBoolean(RESPONSE_FIELDS[2], requestToJoinEnabled)
                // Same null-tolerant list pattern as StreamSection: a null streamSections writes
                // no items, otherwise each section marshals itself in order.
                writer.writeList(RESPONSE_FIELDS[3], streamSections) { value, listItemWriter ->
                    value?.forEach{ listItemWriter.writeObject(it.marshaller())}
                }
            }
        }

        companion object {
            /**
             * Index 2 is read with readBoolean and written with writeBoolean, so its type must
             * stay forBoolean for both directions to agree.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("uuid", "uuid", null, false, null),
                ResponseField.forBoolean("requestToJoinEnabled", "requestToJoinEnabled", null, false, null),
                ResponseField.forList("streamSections", "streamSections", null, true, null)
            )

            fun invoke(reader: ResponseReader): Class {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val uuid = reader.readString(RESPONSE_FIELDS[1])!!
                // A missing or null requestToJoinEnabled throws through !! instead of defaulting
                // to false.
                val requestToJoinEnabled = reader.readBoolean(RESPONSE_FIELDS[2])!!
                // Sections are read by StreamSection.invoke. Null elements are rejected as in
                // StreamSection, while a null list gives null streamSections.
                val streamSections = reader.readList(RESPONSE_FIELDS[3]) {listItemReader -> listItemReader.readObject { reader -> StreamSection.invoke(reader) } }?.map { it!! };
                return Class(__typename, uuid, requestToJoinEnabled, streamSections)
            }

            fun Mapper(): ResponseFieldMapper<Class> {
                return object : ResponseFieldMapper<Class> {
                    override fun map(responseReader: ResponseReader): Class {
                        return Class.invoke(responseReader)
                    }
                }
            }
        }
    }

    /**
     * The classes list is non-nullable here, unlike the nested lists, so a response must always
     * carry it.
     */
    data class Me(val __typename : String = "User", val classes: List<Class>) {

        fun marshaller() = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeList(RESPONSE_FIELDS[1], classes) {value, listItemWriter ->
                    value?.forEach{listItemWriter.writeObject(it.marshaller())}
                }
            }
        }

        companion object {
            /**
             * The classes field carries a uuids argument whose single element refers to the
             * variable classUuid. This mirrors classes(uuids: [$classUuid]) in the document, so
             * the argument map and the document text must change together.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("classes", "classes", mapOf("uuids" to listOf(mapOf("kind" to "Variable", "variableName" to "classUuid"))), false, null))
            fun invoke(reader: ResponseReader): Me {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Unlike the other lists, the readList result itself is forced with !!, so a null
                // or absent classes value throws. An empty array gives an empty list, and a null
                // element also throws.
                val classes = reader.readList(RESPONSE_FIELDS[1]) { listItemReader -> listItemReader.readObject { reader -> Class.invoke(reader) } }!!.map { it!! };
                return Me(__typename, classes)
            }

            fun Mapper(): ResponseFieldMapper<Me> {
                return object : ResponseFieldMapper<Me> {
                    override fun map(responseReader: ResponseReader): Me {
                        return Me.invoke(responseReader)
                    }
                }
            }
        }
    }

    /**
     * Root of the response. me is nullable, so a response whose me field is null still parses into
     * Data(null).
     */
    data class Data(val me : Me?) : Operation.Data {
        override fun marshaller() = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                // With me null, null is passed to writeObject instead of a marshaller, so no
                // nested fields are written.
                writer.writeObject(RESPONSE_FIELDS[0], me ?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("me", "me", null, true, null)
            )

            /**
             * readObject's result goes straight into the nullable me with no !!, so a null me is
             * accepted here while every deeper required field is enforced.
             */
            fun invoke(reader: ResponseReader): Data {
                val me = reader.readObject<Me>(RESPONSE_FIELDS[0]){reader -> Me.invoke(reader)}
                return Data(me)
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return object : ResponseFieldMapper<Data> {
                    override fun map(responseReader: ResponseReader): Data {
                        return Data.invoke(responseReader)
                    }
                }
            }
        }
    }

    /**
     * Stream keeps only its __typename directly; every other stream field arrives through
     * Fragments, which wraps StreamsFragment.
     */
    data class Stream(val __typename: String = "Stream", val fragments : Fragments) {
        fun marshaller() = object: ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Fragment fields are written into the same writer right after __typename, so they
                // land on the stream object itself rather than in a nested object.
                fragments.marshaller().marshal(writer)
            }
        }

        /**
         * Groups the fragments spread on a stream. Here that is only StreamsFragment, which the
         * document spreads as ... StreamsFragment.
         */
        data class Fragments(val streamsFragment : StreamsFragment) {
            fun marshaller() = object: ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // writeFragment hands the fragment's own marshaller the current writer, so the
                    // fragment adds its fields at this object's level.
                    writer.writeFragment(streamsFragment.marshaller())
                }
            }

            companion object {
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                fun invoke(reader: ResponseReader): Fragments {
                    // The fragment is read through a forFragment field on __typename and forced
                    // with !!, so a null fragment result makes stream parsing throw.
                    val streamsFragment = reader.readFragment<StreamsFragment>(RESPONSE_FIELDS[0]) {reader -> StreamsFragment.invoke(reader)}!!
                    return Fragments(streamsFragment)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return object : ResponseFieldMapper<Fragments> {
                        override fun map(responseReader: ResponseReader): Fragments {
                            return Fragments.invoke(responseReader)
                        }
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads __typename first, then passes the same reader to Fragments.invoke, so fragment
             * fields are taken from this stream object and not from a child field.
             */
            fun invoke(reader: ResponseReader): Stream {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return Stream(__typename, fragments)
            }

            fun Mapper(): ResponseFieldMapper<Stream> {
                return object : ResponseFieldMapper<Stream> {
                    override fun map(responseReader: ResponseReader): Stream {
                        return Stream.invoke(responseReader)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Fixed operation identifier, returned unchanged by operationId().
         */
        const val OPERATION_ID = "d38f05824dca0b565c2457b9f9e3f1c0ea3c434160d051c549d38c96d2053ec0"
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query ClassStreamSections(\$classUuid: String!, \$isPLTEnabled: Boolean!) {\n  me {\n    __typename\n    classes(uuids: [\$classUuid]) {\n      __typename\n      uuid\n      requestToJoinEnabled\n      streamSections {\n        __typename\n        id\n        title\n        type\n        streams {\n          __typename\n          ... StreamsFragment\n        }\n      }\n    }\n  }\n}\nfragment StreamsFragment on Stream {\n  __typename\n  uuid\n  ... on EntityStream {\n    ... EntityStreamFragment\n  }\n  ... on ChatStream {\n    ... ChatStreamFragment\n  }\n  sequenceItems {\n    __typename\n    ... SequenceItemFragment\n  }\n}\nfragment SequenceItemFragment on SequenceItem {\n  __typename\n  seq\n  key\n  item {\n    __typename\n    ... on GapItem {\n      uuid\n      nextPageParams\n    }\n    ... on MessageItem {\n      uuid\n      body\n      type\n      preview\n      locale\n      sender2 {\n        __typename\n        ... SenderFragment\n      }\n      sentAt\n      sendAt\n      status\n      readSummary {\n        __typename\n        state\n        updatedAt\n      }\n      group {\n        __typename\n        id\n        className\n        groupAvatar {\n          __typename\n          id\n          fileUrl\n          color\n        }\n      }\n      canReact\n      reactionSummary {\n        __typename\n        version\n        messageUuid\n        reactions {\n          __typename\n          name\n          users {\n            __typename\n            uuid\n            name\n          }\n          count\n          hasReacted\n        }\n      }\n      createdAt\n      urgent\n      chat {\n        __typename\n        uuid\n      }\n      files {\n        __typename\n        ...FileFragment\n      }\n      threads {\n        __typename\n        uuid\n        role\n        groupId\n        preview {\n          __typename\n          preview\n          sentAt\n        }\n      }\n      linkPreviews {\n        __typename\n        url\n        title\n        description\n        imageUrl\n      }\n      bodyAttributes {\n        __typename\n        ...BodyAttributeFragment\n      }\n      target {\n        __typename\n        title\n        description\n        iconUrls\n      }\n      translationDetails {\n        __typename\n        ...TranslationDetailsFragment @include(if: \$isPLTEnabled)\n      }\n    }\n    ... on PhoneCallItem {\n      body\n      createdAt\n      sender2 {\n        __typename\n        ... SenderFragment\n      }\n      phoneCall {\n        __typename\n        uuid\n        otherUser {\n          __typename\n          id\n          profilePictureUrl\n          contactabilityStatus\n          uuid\n        }\n        direction\n        status\n        duration\n        note\n        reasons\n        callerUuid\n      }\n    }\n    ... on SystemMessageItem {\n      preview\n      createdAt\n      body\n      bodyAttributes {\n        __typename\n        ...BodyAttributeFragment\n      }\n      files {\n        __typename\n        ...FileFragment\n      }\n    }\n    ... on VideoChatMessageInviteItem {\n      uuid\n      createdAt\n      sessionUUID\n      sender {\n        __typename\n        ...SenderFragment\n      }\n      iconURL\n      startDate\n    }\n    uuid\n  }\n}\nfragment SenderFragment on Sender {\n  __typename\n  uuid\n  avatarUrl\n  name\n  ... on UserSender {\n    contactabilityStatus\n    initials\n  }\n  ... on EntitySender {\n    uuid\n  }\n  ... on BotSender {\n    uuid\n  }\n}\nfragment FileFragment on File {\n  __typename\n  uuid\n  name\n  url\n  previewWidth\n  previewHeight\n  contentType\n  size\n}\nfragment BodyAttributeFragment on BodyAttribute {\n  __typename\n  type\n  ... on LinkBodyAttribute {\n    url\n    offset\n    length\n  }\n  ... on TrackingLinkBodyAttribute {\n    originalUrl\n    url\n  }\n}\nfragment TranslationDetailsFragment on MessageItemTranslationDetails {\n  __typename\n  translationLanguageCode\n  translationSource\n  originalLanguageCode\n  originalText\n}\nfragment EntityStreamFragment on EntityStream {\n  __typename\n  name\n  avatarUrl\n  entity {\n    __typename\n    uuid\n    type\n  }\n  entityPermissions: permissions {\n    __typename\n    canSend\n  }\n  preview {\n    __typename\n    preview\n    sentAt\n  }\n}\nfragment ChatStreamFragment on ChatStream {\n  __typename\n  uuid\n  creatorId\n  type\n  lastMessage {\n    __typename\n    seq\n    key\n    item {\n      __typename\n      ... on MessageItem {\n        createdAt\n        preview\n      }\n      ... on SystemMessageItem {\n        createdAt\n        preview\n      }\n      ... on VideoChatMessageInviteItem {\n        createdAt\n        sessionUUID\n      }\n    }\n  }\n  lastReadSequence\n  state\n  permissions {\n    __typename\n    canPhone\n    canAdd\n    canSend\n    canLeave\n    canManageReplies\n  }\n  color\n  maximumMembers\n  updatedAt\n  title\n  properTitle\n  queryKey\n  hidden\n  memberDigest\n  groups {\n    __typename\n    id\n  }\n  officeHours {\n    __typename\n    ... OfficeHoursFragment\n  }\n  officeHoursOwner {\n    __typename\n    id\n    name\n  }\n  otherMember {\n    __typename\n    ... MemberAvatarFragment\n  }\n}\nfragment OfficeHoursFragment on OfficeHours {\n  __typename\n  timezone\n  available {\n    __typename\n    day\n    startTime\n    endTime\n  }\n}\nfragment MemberAvatarFragment on RelatedUser {\n  __typename\n  initials\n  contactabilityStatus\n  profilePictureUrl\n  reachabilityInfo {\n    __typename\n    status\n    reasonLong\n    action {\n      __typename\n      type\n      text\n      link\n    }\n  }\n}")

        /**
         * Its name matches the operation name in QUERY_DOCUMENT, ClassStreamSections.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "ClassStreamSections"
            }
        }
    }

    override fun operationId(): String {
        return OPERATION_ID;
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT;
    }

    override fun name(): OperationName {
        return OPERATION_NAME;
    }

    /**
     * Returns the per-instance variables object, whose values come from this query's constructor
     * properties.
     */
    override fun variables(): Operation.Variables {
        return this.variables;
    }

    /**
     * Entry point the response parser uses: each call returns a new mapper that starts at
     * Data.invoke and descends through Me, Class, StreamSection and Stream.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                return Data.invoke(responseReader)
            }
        }
    }

    /**
     * Data serves as both the raw and the wrapped data type, so the value is returned as is, null
     * included.
     */
    override fun wrapData(data: Data?): Data? {
        return data;
    }

    @Transient
    private val variables = object : Operation.Variables() {
        // Builds a new map on each call. The keys must match $classUuid and $isPLTEnabled in
        // QUERY_DOCUMENT, or the server would not bind them.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["classUuid"] = this@ClassStreamSectionsQuery.classUuid
            result["isPLTEnabled"] = this@ClassStreamSectionsQuery.isPLTEnabled
            return result
        }

        // Writes the same two values under the same names as valueMap. The two methods must stay
        // in step because they serve different callers.
        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    writer.writeString("classUuid", this@ClassStreamSectionsQuery.classUuid)
                    writer.writeBoolean("isPLTEnabled", this@ClassStreamSectionsQuery.isPLTEnabled)
                }
            }
        }
    };


    /**
     * Uses autoPersistQueries = false and withQueryDocument = true with default scalar adapters,
     * so the body carries the full minified document plus both variables.
     */
    override fun composeRequestBody() : ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Passes all three choices straight to the composer. For example, autoPersistQueries = true
     * with withQueryDocument = false asks for a body that leaves out the document text.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Same defaults as the no-argument overload, but with caller-supplied scalar adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        // Uses default scalar adapters, like the BufferedSource overload without adapters.
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Copies the ByteString into a new okio Buffer so that byte input reuses the
        // BufferedSource parsing path.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }
}
