/*
 * Defines one GraphQL query, built on Apollo's Android runtime, that fetches the current user's
 * composer content sources and a linked-account summary for each, filtered by the withAuthOnly
 * flag. A caller builds the query with that flag. The composeRequestBody overloads send the
 * operation id, the minified document and the variables through OperationRequestBodyComposer. The
 * parse overloads hand the response to SimpleOperationResponseParser, which calls
 * responseFieldMapper. Each level then reads its own fields (Data, Me, Composer, each
 * ContentSourcesInfinity, LinkedAccountInfo), and each class's marshaller writes the same tree
 * back out. Every class reads fields by index from its RESPONSE_FIELDS array, so array order and
 * read order must stay in step.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Instances with the same withAuthOnly value are equal as data classes, and that flag is the only
 * input the operation carries.
 */
data class ContentSourcesInfinityQuery (
    val withAuthOnly: Boolean
):    Query<ContentSourcesInfinityQuery.Data, ContentSourcesInfinityQuery.Data, Operation.Variables> {
    companion object {
        /**
         * Minified GraphQL operation document, with all unnecessary whitespace and comments
         * removed.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ContentSourcesInfinityQuery(${'$'}withAuthOnly: Boolean!) {\n"+
            "  me {\n"+
            "    __typename\n"+
            "    composer {\n"+
            "      __typename\n"+
            "      contentSourcesInfinity(withAuthOnly: \$withAuthOnly) {\n"+
            "        __typename\n"+
            "        providerKey\n"+
            "        title\n"+
            "        productLongDescription\n"+
            "        productShortDescription\n"+
            "        iconURL\n"+
            "        linkedAccountInfo {\n"+
            "          __typename\n"+
            "          providerKey\n"+
            "          providerUID\n"+
            "          isLinked\n"+
            "          authUrl\n"+
            "        }\n"+
            "      }\n"+
            "    }\n"+
            "  }\n"+
            "}")

        /**
         * The server's id for this operation.
         */
        const val OPERATION_ID: String = "9b35dd40bb68f390dd575d5e0d7dbbd2312898167cee7fea517e846cb77a6949"
        /**
         * The name must match the operation name written in QUERY_DOCUMENT, since both identify
         * the same operation.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "ContentSourcesInfinityQuery"
            }
        }
    }

    /**
     * Returns the fixed OPERATION_ID, which OperationRequestBodyComposer can place in the body as
     * the persisted-query id.
     */
    override fun operationId(): String {
        return OPERATION_ID}

    override fun queryDocument(): String {
        return QUERY_DOCUMENT}

    override fun name(): OperationName {
        return OPERATION_NAME}

    /**
     * Uses autoPersistQueries false and withQueryDocument true, so the full document text goes in
     * the body, with the default scalar adapters.
     */
    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)}

    /**
     * Uses the same flags as the no-argument overload, but with the caller's scalar adapters for
     * custom scalar types.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)}

    /**
     * Lets the caller choose both flags, for instance to send the persisted-query id and leave out
     * the document text.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this,autoPersistQueries,withQueryDocument,scalarTypeAdapters)}

    /**
     * The response data type and the wrapped type are the same Data class, so no conversion is
     * needed.
     */
    override fun wrapData(data: Data?): Data? {
        return data}
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() 
    {override fun valueMap(): Map<String, Any>  {
        // The single key must match the $withAuthOnly variable in QUERY_DOCUMENT, or the server
        // sees an unbound variable.
        return buildMap {put("withAuthOnly", withAuthOnly)}}

    override fun marshaller(): InputFieldMarshaller  {
        // withAuthOnly is a non-null Kotlin Boolean, which fits the Boolean! type the document
        // declares, so a JSON true or false is always written.
        return InputFieldMarshaller.invoke{ writer ->
            writer.writeBoolean("withAuthOnly", withAuthOnly)}}}

    override fun variables(): Operation.Variables {
        return variables}

    /**
     * This is the root mapper the parser uses; it builds Data from the top-level response reader,
     * and Data then reads the nested objects.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { responseReader -> ContentSourcesInfinityQuery.Data(responseReader)}}

    /**
     * Passes this operation to the parser so that its field mapper and the given scalar adapters
     * decode the "data" part of the response.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<ContentSourcesInfinityQuery.Data> {
        return SimpleOperationResponseParser.parse(source,this,scalarTypeAdapters)}

    override fun parse(source: BufferedSource): Response<ContentSourcesInfinityQuery.Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)}

    /**
     * Wraps the bytes in an okio Buffer so that byte input goes through the same BufferedSource
     * path as streamed input.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<ContentSourcesInfinityQuery.Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)}

    /**
     * Root of the response; me is nullable because its field is declared optional.
     */
    data class Data (
        val me: Me?
    ) : Operation.Data {companion object  {
        /**
         * The arguments are response name, field name, arguments, optional flag and conditions; me
         * is optional and takes no arguments.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.Companion.forObject("me", "me", null, true, null)
        )
        /**
         * readObject runs the nested Me reader only when the field holds an object; a null me
         * gives Data(me = null).
         */
        operator fun invoke(reader: ResponseReader): Data {
            return Data(
                me = reader.readObject<Me>(RESPONSE_FIELDS[0]) { reader -> Me.invoke(reader) }
            )
        }

        fun Mapper(): ResponseFieldMapper<Data> {
            return ResponseFieldMapper.invoke{ reader: ResponseReader ->
                Data.invoke(reader)
            }
        }}

        /**
         * Writes me through its own marshaller, or writes null when me is absent.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer -> writer.writeObject(RESPONSE_FIELDS[0], me?.marshaller())}
        }

    }

    /**
     * The __typename default applies only when Me is built in code; a read always stores the
     * server's value.
     */
    data class Me (
        val __typename: String = "User",
        val composer: Composer?
    ) {companion object  {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.Companion.forString("__typename", "__typename", null, false, null),
            ResponseField.Companion.forObject("composer", "composer", null, true, null)
        )
        operator fun invoke(reader: ResponseReader): Me {

            // The !! throws a NullPointerException when the server omits __typename or sends null,
            // instead of building an incomplete Me.
            return Me(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                composer = reader.readObject<Composer>(RESPONSE_FIELDS[1]) { reader -> Composer.invoke(reader) }
            )
        }

        fun Mapper(): ResponseFieldMapper<Me> {
            return ResponseFieldMapper.invoke{ reader: ResponseReader ->
                Me.invoke(reader)
            }
        }}

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // A null composer is written as a null object, mirroring the optional read.
                writer.writeObject(RESPONSE_FIELDS[1], composer?.marshaller())
            }

    }

    }

    data class Composer (
        val __typename: String = "Composer",
        val contentSourcesInfinity: List<ContentSourcesInfinity>
    ) {companion object  {
        /**
         * The argument map marks withAuthOnly as a reference to the operation variable of that
         * name, not a literal, so the field argument follows whatever value the query was built
         * with.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.Companion.forString("__typename", "__typename", null, false, null),
            ResponseField.Companion.forList("contentSourcesInfinity", "contentSourcesInfinity", mapOf<String, Any>("withAuthOnly" to mapOf<String, Any>("kind" to "Variable", "variableName" to "withAuthOnly")), false, null)
        )
        operator fun invoke(reader: ResponseReader): Composer {
            // Both the list and every element are asserted non-null: an empty list gives an empty
            // result, while a null list or a null entry throws.
            return Composer(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                contentSourcesInfinity = reader.readList<ContentSourcesInfinity>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<ContentSourcesInfinity> { reader -> ContentSourcesInfinity.invoke(reader) } }!!.map { it!! }
            )
        }

        fun Mapper(): ResponseFieldMapper<Composer> {
            return ResponseFieldMapper.invoke{ reader: ResponseReader ->
                Composer.invoke(reader)
            }
        }}

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Items are written in list order, each through its own marshaller; the null check
                // on value only guards the writer callback.
                writer.writeList(RESPONSE_FIELDS[1],contentSourcesInfinity) { value, listItemWriter ->
                    value?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
                }
            }

    }

    }

    /**
     * One content source: every string field is required, and only linkedAccountInfo may be
     * absent.
     */
    data class ContentSourcesInfinity (
        val __typename: String = "ContentSource",
        val providerKey: String,
        val title: String,
        val productLongDescription: String,
        val productShortDescription: String,
        val iconURL: String,
        val linkedAccountInfo: LinkedAccountInfo?
    ) {companion object  {
        /**
         * Indexes 0 to 6 are used positionally by invoke and marshaller, so inserting a field
         * means shifting every later index in both.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.Companion.forString("__typename", "__typename", null, false, null),
            ResponseField.Companion.forString("providerKey", "providerKey", null, false, null),
            ResponseField.Companion.forString("title", "title", null, false, null),
            ResponseField.Companion.forString("productLongDescription", "productLongDescription", null, false, null),
            ResponseField.Companion.forString("productShortDescription", "productShortDescription", null, false, null),
            ResponseField.Companion.forString("iconURL", "iconURL", null, false, null),
            ResponseField.Companion.forObject("linkedAccountInfo", "linkedAccountInfo", null, true, null)
        )
        /**
         * Each !! throws on a null required string; for example, a source with no iconURL fails
         * the whole parse rather than yielding a partial entry.
         */
        operator fun invoke(reader: ResponseReader): ContentSourcesInfinity {
            return ContentSourcesInfinity(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                providerKey = reader.readString(RESPONSE_FIELDS[1])!!,
                title = reader.readString(RESPONSE_FIELDS[2])!!,
                productLongDescription = reader.readString(RESPONSE_FIELDS[3])!!,
                productShortDescription = reader.readString(RESPONSE_FIELDS[4])!!,
                iconURL = reader.readString(RESPONSE_FIELDS[5])!!,
                linkedAccountInfo = reader.readObject<LinkedAccountInfo>(RESPONSE_FIELDS[6]) { reader -> LinkedAccountInfo.invoke(reader) }
            )
        }

        fun Mapper(): ResponseFieldMapper<ContentSourcesInfinity> {
            return ResponseFieldMapper.invoke{ reader: ResponseReader ->
                ContentSourcesInfinity.invoke(reader)
            }
        }}

        /**
         * Writes fields in the same order as RESPONSE_FIELDS, ending with the optional
         * linked-account object or null.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], providerKey)
                writer.writeString(RESPONSE_FIELDS[2], title)
                writer.writeString(RESPONSE_FIELDS[3], productLongDescription)
                writer.writeString(RESPONSE_FIELDS[4], productShortDescription)
                writer.writeString(RESPONSE_FIELDS[5], iconURL)
                writer.writeObject(RESPONSE_FIELDS[6], linkedAccountInfo?.marshaller())
            }

    }

    }

    /**
     * providerUID is the only nullable field; isLinked and authUrl are required.
     */
    data class LinkedAccountInfo (
        val __typename: String = "LinkedAccountInfo",
        val providerKey: String,
        val providerUID: String?,
        val isLinked: Boolean,
        val authUrl: String
    ) {companion object  {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.Companion.forString("__typename", "__typename", null, false, null),
            ResponseField.Companion.forString("providerKey", "providerKey", null, false, null),
            ResponseField.Companion.forString("providerUID", "providerUID", null, true, null),
            ResponseField.Companion.forBoolean("isLinked", "isLinked", null, false, null),
            ResponseField.Companion.forString("authUrl", "authUrl", null, false, null)
        )
        /**
         * providerUID is read without !!, so null passes through, while a null isLinked or authUrl
         * throws.
         */
        operator fun invoke(reader: ResponseReader): LinkedAccountInfo {
            return LinkedAccountInfo(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                providerKey = reader.readString(RESPONSE_FIELDS[1])!!,
                providerUID = reader.readString(RESPONSE_FIELDS[2]),
                isLinked = reader.readBoolean(RESPONSE_FIELDS[3])!!,
                authUrl = reader.readString(RESPONSE_FIELDS[4])!!
            )
        }

        fun Mapper(): ResponseFieldMapper<LinkedAccountInfo> {
            return ResponseFieldMapper.invoke{ reader: ResponseReader ->
                LinkedAccountInfo.invoke(reader)
            }
        }}

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], providerKey)
                // Writes null when providerUID is absent, matching the optional read.
                writer.writeString(RESPONSE_FIELDS[2], providerUID)
                writer.writeBoolean(RESPONSE_FIELDS[3], isLinked)
                writer.writeString(RESPONSE_FIELDS[4], authUrl)
            }

    }

    }

}
