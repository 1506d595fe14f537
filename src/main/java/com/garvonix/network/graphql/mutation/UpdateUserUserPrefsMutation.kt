/*
 * Builds and decodes the UpdateUserUserPrefs GraphQL mutation for an Apollo client. The caller
 * supplies an UpdateUserPrefsInput, which the variables object writes under the name input when a
 * request body is composed alongside the minified query document. Responses go through
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data. Each nested type's
 * companion invoke then reads its fields from a ResponseReader at the indexes of its
 * RESPONSE_FIELDS array. Data holds UpdateUserPrefs, whose optional Error carries an ErrorFragment
 * read through the nested Fragments type, and the marshaller methods write those same fields back
 * out.
 */
package com.garvonix.network.graphql.mutation

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import fragment.ErrorFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.UpdateUserPrefsInput

/**
 * GraphQL mutation that updates the user's preferences.
 */
data class UpdateUserUserPrefsMutation(
    val input: UpdateUserPrefsInput
) : Mutation<UpdateUserUserPrefsMutation.Data, UpdateUserUserPrefsMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun marshaller(): InputFieldMarshaller {
            // Writes the input object under the key input, matching the $input variable declared
            // in QUERY_DOCUMENT. Renaming only one side would send a variable that the document
            // does not reference.
            return InputFieldMarshaller { writer ->
                writer.writeObject("input", input.marshaller())
            }
        }

        // Exposes the same single entry as a map, holding the UpdateUserPrefsInput object itself
        // rather than its marshalled fields.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("input", input)
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    /**
     * This overload and the next fix autoPersistQueries to false and withQueryDocument to true, so
     * the full query text is always included. Only the three-argument overload lets a caller
     * change those flags.
     */
    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Forwards all three flags unchanged; the two overloads above are fixed cases of this one.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
        OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = autoPersistQueries,
                withQueryDocument = withQueryDocument,
                scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Uses the default scalar adapters; the two-argument form below lets a caller supply adapters
     * for custom scalars.
     */
    override fun parse(source: BufferedSource): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The ByteString is written into a fresh okio Buffer so it can be read as a BufferedSource by
     * the overloads above.
     */
    override fun parse(byteString: ByteString): Response<Data> = parse(Buffer().write(byteString))

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    /**
     * Returns data unchanged, since both type parameters of Mutation are Data here.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Calls Data's companion invoke operator, the same result as Data.Mapper().
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    override fun operationId(): String = OPERATION_ID

    /**
     * Response data of the mutation.
     */
    data class Data(
        val updateUserPrefs: UpdateUserPrefs
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], updateUserPrefs.marshaller())
            }
        }

        companion object {
            /**
             * The arguments map marks the field's input argument as bound to the variable named
             * input rather than a literal value. The field is declared non-optional.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                        responseName = "updateUserPrefs",
                        fieldName = "updateUserPrefs",
                        arguments = mutableMapOf<String, Any>().apply {
                            put("input", mutableMapOf<String, Any>().apply {
                                put("kind", "Variable")
                                put("variableName", "input")
                            }
                            )
                        },
                        optional = false,
                        conditions = null
                )
            )

            /**
             * The !! makes parsing throw a NullPointerException when updateUserPrefs is null in
             * the response, matching optional = false above.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                        updateUserPrefs = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                            UpdateUserPrefs(reader)
                        }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper{invoke(it)}
            }
        }
    }

    /**
     * Fields:
     * __typename: String
     * error: Error
     */
    data class UpdateUserPrefs(
        val __typename: String = "UpdateUserPrefsPayload",
        val error: Error?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // error is nullable, so a null Error writes null for the optional field instead of
                // calling a marshaller.
                writer.writeObject(RESPONSE_FIELDS[1], error?.marshaller())
            }
        }

        companion object {
            /**
             * Index 0 is the non-null __typename string and index 1 the optional error object.
             * Both marshaller and invoke rely on these indexes.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                        responseName = "__typename",
                        fieldName = "__typename",
                        arguments = null,
                        optional = false,
                        conditions = null
                ), ResponseField.forObject(
                            responseName = "error",
                            fieldName = "error",
                            arguments = null,
                            optional = true,
                            conditions = null
                    )
)

            /**
             * __typename is forced non-null with !!, while a null error yields error = null
             * without constructing an Error.
             */
            operator fun invoke(reader: ResponseReader): UpdateUserPrefs {
                return UpdateUserPrefs(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        error = reader.readObject(RESPONSE_FIELDS[1]) { reader ->
                            Error(reader)
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<UpdateUserPrefs> {
                return ResponseFieldMapper{invoke(it)}
            }
        }
    }

    /**
     * Fields:
     * __typename: String
     * fragments: Fragments
     */
    data class Error(
        val __typename: String = "Error",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The fragment's fields are written into the same writer as __typename, not under
                // a nested key, because the query spreads ErrorFragment inline inside error.
                fragments.marshaller().marshal(writer)
            }
        }

        data class Fragments(
            val errorFragment: ErrorFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(errorFragment.marshaller())
                }
            }

            companion object {
                /**
                 * A single entry, keyed on __typename and with conditions = null, is passed by
                 * invoke to readFragment to obtain the ErrorFragment.
                 */
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment(
                        responseName = "__typename",
                        fieldName = "__typename",
                        conditions = null
                    )
                )

                /**
                 * The !! means that if readFragment returns null, parsing throws rather than
                 * producing an Error without fragment data.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        errorFragment = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                            ErrorFragment(reader)
                        }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper{invoke(it)}
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    responseName = "__typename",
                    fieldName = "__typename",
                    arguments = null,
                    optional = false,
                    conditions = null
                ),
                ResponseField.forString(
                    responseName = "__typename",
                    fieldName = "__typename",
                    arguments = null,
                    optional = false,
                    conditions = null
                ),
            )

            /**
             * Fragments reads from the same reader as __typename, because the fragment's fields
             * sit inline within the error object.
             */
            operator fun invoke(reader: ResponseReader): Error {
                return Error(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        fragments = Fragments(reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Error> {
                return ResponseFieldMapper{invoke(it)}
            }
        }
    }

    companion object {
        /**
         * A fixed hex string that operationId() returns unchanged.
         */
        const val OPERATION_ID: String = "3ea2c0c82c0e1f62104c9805ad80601c3362be0b63c81753202e21cbab6fc09f"
        /**
         * trimMargin first strips the leading | margins, then minify compacts the text. This runs
         * once, when the companion object initializes. The document carries the ErrorFragment
         * definition because the mutation spreads it inside error.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
          |mutation UpdateUserUserPrefs(${'$'}input: UpdateUserPrefsInput!) {
          |  updateUserPrefs(input: ${'$'}input) {
          |    __typename
          |    error {
          |      __typename
          |      ...ErrorFragment
          |    }
          |  }
          |}
          |fragment ErrorFragment on Error {
          |  __typename
          |  code
          |  message
          |  fieldErrors {
          |    __typename
          |    field
          |    message
          |  }
          |}
          """.trimMargin()
                )
        /**
         * The returned name matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object: OperationName {
            override fun name(): String = "UpdateUserUserPrefs"
        }
    }
}
