/*
 * Defines one GraphQL query for the Apollo runtime: it sends a single organizationUuid variable
 * and maps the reply into nested Data, ProductLimits and UserProductLimits objects. On the way
 * out, variables() supplies the value map and marshaller, and composeRequestBody hands the whole
 * operation to OperationRequestBodyComposer. On the way back, every parse overload ends in
 * SimpleOperationResponseParser, which calls responseFieldMapper and so Data.invoke. Data.invoke
 * then reads each nested object through that class's own RESPONSE_FIELDS array. Each marshaller
 * writes fields with the same descriptors and indexes that the matching invoke reads, so the two
 * must be kept in step.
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

data class UserProductLimitsQuery(val organizationUuid: String) :
    Query<UserProductLimitsQuery.Data, UserProductLimitsQuery.Data, Operation.Variables> {
    /**
     * Java serialization skips this anonymous object; the variable's value is still held in
     * organizationUuid.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // The key must match the $organizationUuid declared in QUERY_DOCUMENT and the variableName
        // in ProductLimits' argument map, or the server receives an unbound variable.
        override fun valueMap() = mutableMapOf<String, Any?>("organizationUuid" to organizationUuid)
        // Writes the same single string into the request's variables JSON; there is no optional
        // handling because the query declares the variable as String!.
        override fun marshaller() = InputFieldMarshaller { writer ->
            writer.writeString("organizationUuid", organizationUuid)
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Composes without the auto-persist flag and with the full document text (false, true).
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Every other parse overload ends here: the ByteString forms wrap their bytes in an okio
     * Buffer, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Data is both the raw and the wrapped type, so the data is returned unchanged.
     */
    override fun wrapData(data: Data?) = data

    override fun variables() = variables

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
     * Apollo uses this mapper to build the root object from the response reader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data.invoke(it)
    }

    data class Data(
        val productLimits: ProductLimits?
    ) : Operation.Data {
        /**
         * When productLimits is null, writeObject receives a null marshaller and writes the field
         * as null.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], productLimits?.marshaller())
        }

        companion object {
            /**
             * The fourth argument, true, marks productLimits as nullable, matching the nullable
             * property.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "productLimits", "productLimits", null, true, null
                )
            )

            /**
             * readObject yields null for a null productLimits; otherwise it passes a nested reader
             * to ProductLimits.invoke.
             */
            operator fun invoke(reader: ResponseReader) = reader.run {
                Data(
                    productLimits = readObject<ProductLimits>(RESPONSE_FIELDS[0]) {
                        ProductLimits.invoke(it)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                Data.invoke(it)
            }
        }
    }

    data class ProductLimits(
        val __typename: String = "ProductLimits",
        val userProductLimits: UserProductLimits
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], userProductLimits.marshaller())
        }

        companion object {
            /**
             * The argument map tells Apollo that orgUuidForClassCreation takes its value from the
             * organizationUuid variable, mirroring the argument in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject(
                    "userProductLimits", "userProductLimits", mapOf<String, Any>(
                        "orgUuidForClassCreation" to mapOf<String, Any>(
                            "kind" to "Variable", "variableName" to "organizationUuid"
                        )
                    ), false, null
                )
            )

            /**
             * Both reads use !!, so a null __typename or userProductLimits throws
             * NullPointerException during parsing, in line with the non-nullable (false)
             * descriptors.
             */
            operator fun invoke(reader: ResponseReader) = reader.run {
                ProductLimits(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    userProductLimits = readObject(RESPONSE_FIELDS[1]) { reader -> UserProductLimits.invoke(reader) }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<ProductLimits> = ResponseFieldMapper {
                ProductLimits.invoke(it)
            }
        }
    }

    /**
     * Only willExceedNumberOfClassesLimit is required; for example, a reply with
     * numberOfClassesLimit set to null parses to a null Int rather than failing.
     */
    data class UserProductLimits(
        val __typename: String = "UserProductLimits",
        val numberOfClassesLimit: Int?,
        val willExceedNumberOfClassesLimit: Boolean,
        val numberOfRemainingClasses: Int?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeInt(RESPONSE_FIELDS[1], numberOfClassesLimit)
            writer.writeBoolean(RESPONSE_FIELDS[2], willExceedNumberOfClassesLimit)
            writer.writeInt(RESPONSE_FIELDS[3], numberOfRemainingClasses)
        }

        companion object {
            /**
             * Indexes 0 to 3 here are the positions used by both marshaller and invoke, so
             * reordering this array changes which value each of them reads and writes.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("numberOfClassesLimit", "numberOfClassesLimit", null, true, null),
                ResponseField.forBoolean("willExceedNumberOfClassesLimit", "willExceedNumberOfClassesLimit", null, false, null),
                ResponseField.forInt("numberOfRemainingClasses", "numberOfRemainingClasses", null, true, null)
            )

            /**
             * readBoolean is forced with !!, so a missing willExceedNumberOfClassesLimit aborts
             * parsing, while the two Int fields may come back null.
             */
            operator fun invoke(reader: ResponseReader) = reader.run {
                UserProductLimits(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    numberOfClassesLimit = readInt(RESPONSE_FIELDS[1]),
                    willExceedNumberOfClassesLimit = readBoolean(RESPONSE_FIELDS[2])!!,
                    numberOfRemainingClasses = readInt(RESPONSE_FIELDS[3])
                )
            }

            fun Mapper(): ResponseFieldMapper<UserProductLimits> = ResponseFieldMapper {
                UserProductLimits.invoke(it)
            }
        }
    }

    companion object {
        const val OPERATION_ID =
            "7037e9d1b0e4f2a5dee6b54635384da4e5e0aa22006c662a2b8857bc505a20ed"

        /**
         * Minified once, when the companion object is initialized, and shared by every instance;
         * it goes into the request body whenever withQueryDocument is true.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            query UserProductLimits(${'$'}organizationUuid: String!) {
              productLimits {
                __typename
                userProductLimits(orgUuidForClassCreation: ${'$'}organizationUuid) {
                  __typename
                  numberOfClassesLimit
                  willExceedNumberOfClassesLimit
                  numberOfRemainingClasses
                }
              }
            }
            """
        )

        /**
         * Returns the same name as the one declared after the query keyword in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "UserProductLimits"
        }
    }
}
