/*
 * Defines an Apollo GraphQL query with no variables that fetches the settings' reaction inventory:
 * its version and, for each reaction, an active flag, a name and a unicode string. Parsing starts
 * from bytes or a buffered source, goes through SimpleOperationResponseParser, and reaches
 * responseFieldMapper, which builds Data. Data then reads Settings, Settings reads
 * ReactionInventory, and ReactionInventory reads each Reaction, each class using its own
 * RESPONSE_FIELDS array by position. The marshallers walk the same tree with the same descriptors
 * to write it back out. Request bodies come from OperationRequestBodyComposer, which is handed
 * this operation.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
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

class ReactionSummaryQuery : Query<ReactionSummaryQuery.Data, ReactionSummaryQuery.Data, Operation.Variables> {

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        ResponseFieldMapper { responseReader -> Data(responseReader) }

    /**
     * Identity, because the query's raw data type and its wrapped type are both Data.
     */
    override fun wrapData(data: Data?) = data

    /**
     * Always embeds the full query document and never asks for automatic persisted queries.
     * Callers who need those choices use the three-argument overload below.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            this,
            /* autoPersistQueries */ false,
            /* withQueryDocument */ true,
            scalarTypeAdapters
        )
    }

    /**
     * Uses the library's default scalar adapters, since this query declares no custom scalars.
     */
    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
        )
    }

    @Throws(IOException::class)
    override fun parse(
        byteString: ByteString,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> {
        // Copies the bytes into an okio Buffer so that byte input is parsed on the same
        // BufferedSource path as streamed input.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> {
        // Every parse overload ends up here. The parser reads the response, hands its data object
        // to responseFieldMapper and packs the result into a Response.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    companion object {
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ReactionSummaryQuery"
        }

        /**
         * Returned as-is by operationId(). Request composition reads it from this operation.
         */
        const val OPERATION_ID: String = "5fd5a1c45ae5cc914bfae5c52cfc634c47c9da9ea75da8b2191ba82542d8c40c"

        /**
         * Minified once, when the companion object is initialised. The field names in this text
         * must match the RESPONSE_FIELDS names of the nested classes, because the readers look up
         * response keys through those descriptors.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ReactionSummaryQuery {\n" +
                "  settings {\n" +
                "    __typename\n" +
                "    reactionInventory {\n" +
                "      __typename\n" +
                "      version\n" +
                "      reactions {\n" +
                "        __typename\n" +
                "        active\n" +
                "        name\n" +
                "        unicode\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}"
        )
    }
    /**
     * reactionInventory is nullable because its descriptor below is marked optional (the fourth
     * argument, true).
     */
    data class Settings(
        val __typename: String = "Settings",
        val reactionInventory: ReactionInventory?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Writes a null object when there is no inventory, so the field is kept rather
                // than dropped.
                writer.writeObject(RESPONSE_FIELDS[1], reactionInventory?.marshaller())
            }
        }

        companion object {
            /**
             * Order matters: both marshaller and invoke address these descriptors by index, 0 for
             * __typename and 1 for reactionInventory.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject(
                    "reactionInventory",
                    "reactionInventory",
                    null,
                    true,
                    null
                )
            )

            fun Mapper(): ResponseFieldMapper<Settings> = ResponseFieldMapper {
                Settings(it)
            }

            /**
             * A missing __typename throws NullPointerException through !!. A null
             * reactionInventory is not an error; the nested reader simply runs only when the
             * object is present.
             */
            operator fun invoke(reader: ResponseReader): Settings {
                return Settings(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    reactionInventory = reader.readObject(
                        RESPONSE_FIELDS[1]) { reactionReader ->
                            ReactionInventory(reactionReader)
                    }
                )
            }
        }
    }

    data class ReactionInventory(
        val __typename: String = "ReactionInventory",
        val version: String?,
        val reactions: List<Reaction>
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], version)
                // Each Reaction is written as a nested object through its own marshaller. The safe
                // call covers a null list argument passed to the lambda.
                writer.writeList(RESPONSE_FIELDS[2], reactions) { list, listItemWriter ->
                    list?.forEach { value ->
                        listItemWriter.writeObject(value.marshaller())
                    }
                }
            }
        }

        companion object {
            /**
             * version is the only optional field here. Both __typename and reactions are declared
             * required.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("version", "version", null, true, null),
                ResponseField.forList("reactions", "reactions", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<ReactionInventory> = ResponseFieldMapper {
                ReactionInventory(it)
            }

            /**
             * A null version is kept as null. A null reactions list fails at the !! after
             * readList. A null element fails at the !! inside map: for the list [reaction, null],
             * the second item throws and the whole inventory read aborts.
             */
            operator fun invoke(reader: ResponseReader): ReactionInventory {
                return ReactionInventory(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    version = reader.readString(RESPONSE_FIELDS[1]),
                        reactions = reader.readList(RESPONSE_FIELDS[2]
                    ) { list ->
                        list.readObject { reactionReader ->
                            Reaction(reactionReader)
                        }
                    }!!.map {
                        it!!
                    }
                )
            }
        }
    }

    /**
     * All four properties are required. The default __typename differs from the class name and is
     * used only when the constructor is called directly, since invoke always passes the value it
     * read.
     */
    data class Reaction(
        val __typename: String = "ReactionInventoryItem",
        val active: Boolean,
        val name: String,
        val unicode: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], active)
                writer.writeString(RESPONSE_FIELDS[2], name)
                writer.writeString(RESPONSE_FIELDS[3], unicode)
            }
        }

        companion object {
            /**
             * Indexes 0 to 3 must stay in the same order as the writes in marshaller and the reads
             * in invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("active", "active", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("unicode", "unicode", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<Reaction> = ResponseFieldMapper {
                Reaction(it)
            }

            /**
             * If any of the four fields is missing or null, !! throws. That exception propagates
             * out of the list read in ReactionInventory and fails the whole response.
             */
            operator fun invoke(reader: ResponseReader): Reaction {
                return Reaction(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    active = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                    name = reader.readString(RESPONSE_FIELDS[2])!!,
                    unicode = reader.readString(RESPONSE_FIELDS[3])!!
                )
            }
        }
    }

    /**
     * Root of the response tree. settings is non-null, so a response without it cannot be turned
     * into Data.
     */
    data class Data(val settings: Settings) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], settings.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("settings", "settings", null, false, null)
            )

            /**
             * Each Mapper() returns a mapper that only forwards to the matching invoke operator.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                Data(it)
            }

            /**
             * The lambda's reader parameter shadows the outer one and points at the nested
             * settings object. A null settings value throws at the trailing !!.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    settings = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                        Settings(reader)
                    }!!
                )
            }
        }
    }
}
