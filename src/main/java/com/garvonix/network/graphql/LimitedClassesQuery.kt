/*
 * Defines a fixed GraphQL query with no variables that fetches one optional productLimits object
 * and turns the reply into typed Kotlin values. Request bodies are built by passing this operation
 * to OperationRequestBodyComposer. Every parse overload ends in SimpleOperationResponseParser,
 * which builds Data through responseFieldMapper. Data reads its one field through
 * ProductLimits.invoke. Each marshaller writes its fields by the same RESPONSE_FIELDS indexes that
 * invoke reads, so reading and writing must keep to the same field order.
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

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class LimitedClassesQuery : Query<LimitedClassesQuery.Data, LimitedClassesQuery.Data, Operation.Variables> {

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * The no-argument form uses the default scalar adapters. The one-adapter form turns off
     * persisted-query mode and includes the query text, so both overloads end in the
     * three-argument form.
     */
    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return composeRequestBody(false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * The parsed data and the wrapped result are the same type, so the data is returned unchanged,
     * and a null stays null.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    /**
     * The response parser calls this to turn the root reader into Data, and the work is handed to
     * Data's invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper {
            Data.invoke(it)
        }
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Copies the bytes into a new okio Buffer so that parsing goes through the BufferedSource
     * overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    /**
     * productLimits is nullable because its field is declared optional, so a null object in the
     * reply gives Data with a null value instead of an error.
     */
    data class Data(val productLimits: ProductLimits?) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            // When productLimits is null, the safe call skips the nested marshaller and a null
            // object is written.
            it.writeObject(RESPONSE_FIELDS[0], productLimits?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forObject("productLimits", "productLimits", null, true, null)
            )
            operator fun invoke(reader: ResponseReader): Data {

                // readObject hands a nested reader to ProductLimits.invoke for the object's
                // fields.
                return Data(reader.readObject(RESPONSE_FIELDS[0]) {
                    ProductLimits.invoke(it)
                })
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper {
                    invoke(it)
                }
            }
        }
    }

    /**
     * The default __typename applies only when the object is built in code. Parsing always takes
     * the value from the reply.
     */
    data class ProductLimits (
        val __typename: String = "ProductLimits",
        val limitedClasses: List<String>,
        val baseNumberOfClassesLimit:Int,
        val baseNumberOfPeopleLimit:Int

    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            // The null check covers the lambda's nullable parameter. Each element is written as a
            // string, in list order.
            it.writeList(RESPONSE_FIELDS[1], limitedClasses) { value, listItemWriter ->
                if (value != null) {
                    value.forEach {
                        listItemWriter.writeString(it)
                    }
                }
            }
            it.writeInt(RESPONSE_FIELDS[2], baseNumberOfClassesLimit)
            it.writeInt(RESPONSE_FIELDS[3], baseNumberOfPeopleLimit)
        }

        companion object {

            /**
             * All four fields are declared non-optional, and invoke relies on this with non-null
             * assertions.
             */
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("limitedClasses", "limitedClasses", null, false, null),
                ResponseField.forInt("baseNumberOfClassesLimit", "baseNumberOfClassesLimit", null, false, null),
                ResponseField.forInt("baseNumberOfPeopleLimit", "baseNumberOfPeopleLimit", null, false, null)
            )

            /**
             * Reads the fields in RESPONSE_FIELDS order. A missing or null value for any field
             * throws instead of producing a partial object.
             */
            operator fun invoke(reader: ResponseReader): ProductLimits {
                return ProductLimits (
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readList(RESPONSE_FIELDS[1]) {
                        it.readString()
                    }!!.map({
                        // map turns the List<String?> into a List<String> and fails on the first
                        // null item. For example, ["a", null] throws at the second element.
                        it!!
                    }),
                    reader.readInt(RESPONSE_FIELDS[2])!!,
                    reader.readInt(RESPONSE_FIELDS[3])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<ProductLimits> {
                return ResponseFieldMapper {
                    invoke(it)
                }
            }

        }

    }
    companion object {
        const val OPERATION_ID: String = "d5027445d54e209dae99c04658a8a01f4fa1dcff788ffc77ca1d075ee251df91"
        /**
         * The query text is minified once, when the companion is first loaded. queryDocument
         * returns this same string.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query LimitedClasses {\n" +
            "  productLimits {\n" +
            "    __typename\n" +
            "    limitedClasses\n" +
            "    baseNumberOfClassesLimit\n" +
            "    baseNumberOfPeopleLimit\n" +
            "  }\n" +
            "}")

        /**
         * The name LimitedClasses matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName =  object : OperationName {
            override fun name(): String {
                return "LimitedClasses"
            }
        }
    }


}
