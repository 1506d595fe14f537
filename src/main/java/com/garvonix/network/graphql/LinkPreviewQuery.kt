/*
 * Defines a GraphQL query that fetches a preview of one link, given its URL. It also turns the
 * JSON reply into typed Kotlin objects. The query object holds the `url` variable and sends it in
 * the request body along with the query text. Replies are parsed through a fixed chain: raw bytes,
 * then a buffer, then the response parser, then `Data.invoke`, then `LinkPreview.invoke`, and
 * finally `Fragments.invoke`. The marshallers reverse that chain, writing the same fields by way
 * of each nested type's `RESPONSE_FIELDS`.
 */
package com.garvonix.network.graphql

/**
 * Two instances with the same `url` are equal, because `url` is the only constructor property.
 */
data class LinkPreviewQuery(
        val url: kotlin.String) : com.apollographql.apollo.api.Query<LinkPreviewQuery.Data, LinkPreviewQuery.Data, com.apollographql.apollo.api.Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun name(): com.apollographql.apollo.api.OperationName {
        return OPERATION_NAME
    }

    /**
     * The two flags turn off automatic persisted queries and put the full query document in the
     * body.
     */
    override fun composeRequestBody(scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): okio.ByteString {
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    /**
     * Uses the default scalar adapters, since the query declares no custom scalars.
     */
    override fun composeRequestBody(): okio.ByteString {
        return composeRequestBody(com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
            scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): okio.ByteString {
        return com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this,
                autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Every `parse` overload ends in the two-argument `BufferedSource` version. Any missing
     * adapter is filled in with `ScalarTypeAdapters.DEFAULT`.
     */
    override fun parse(byteString: okio.ByteString): com.apollographql.apollo.api.Response<LinkPreviewQuery.Data> {
        return parse(byteString, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: okio.ByteString,
            scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): com.apollographql.apollo.api.Response<LinkPreviewQuery.Data> {
        // Copies the bytes into a fresh okio `Buffer`, so the parser can read them as a stream.
        return parse(okio.Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: okio.BufferedSource): com.apollographql.apollo.api.Response<LinkPreviewQuery.Data> {
        return parse(source, com.apollographql.apollo.api.ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(source: okio.BufferedSource,
            scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): com.apollographql.apollo.api.Response<LinkPreviewQuery.Data> {
        return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source,
                this, scalarTypeAdapters)
    }

    override fun variables(): com.apollographql.apollo.api.Operation.Variables {
        return variables
    }

    /**
     * Returns its argument unchanged, because the parsed data needs no further wrapping.
     */
    override fun wrapData(data: LinkPreviewQuery.Data?): LinkPreviewQuery.Data? {
        return data
    }

    /**
     * The parser reads the top-level `data` object through this mapper, which hands it to
     * `Data.invoke`.
     */
    override fun responseFieldMapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<LinkPreviewQuery.Data> {
        return com.apollographql.apollo.api.internal.ResponseFieldMapper { Data.invoke(it) }
    }

    /**
     * Both `valueMap` and `marshaller` write `url` under the key "url". That key must match the
     * `$url` name in `QUERY_DOCUMENT` and the argument map on `Data.RESPONSE_FIELDS`.
     */
    @Transient
    private val variables: com.apollographql.apollo.api.Operation.Variables = object : com.apollographql.apollo.api.Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            return mutableMapOf<String, Any>().apply {
                this["url"] = url
            }
        }

        override fun marshaller(): com.apollographql.apollo.api.internal.InputFieldMarshaller {
            return com.apollographql.apollo.api.internal.InputFieldMarshaller {
                it.writeString("url", url)
            }
        }
    }

    data class LinkPreview(
        val __typename: kotlin.String = "LinkPreview",
        val fragments: Fragments
    ) {
        /**
         * Writes `__typename` first, then the fragment's own fields into the same object. The
         * output is therefore one flat JSON object, not a nested one.
         */
        fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
            return com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                fragments.marshaller().marshal(it)
            }
        }

        data class Fragments(
            val linkPreviewFragment: fragment.LinkPreviewFragment
        ) {
            fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
                return com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
                    it.writeFragment(linkPreviewFragment.marshaller())
                }
            }

            companion object {
                /**
                 * Reads the fragment from the same reader as its parent object. If `readFragment`
                 * yields null, the `!!` throws a `NullPointerException`, which ends the parse.
                 */
                operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader):
                        Fragments {
                    val linkPreviewFragment = reader.readFragment<fragment.LinkPreviewFragment>(RESPONSE_FIELDS[0]) {
                        fragment.LinkPreviewFragment.invoke(it)
                    }!!
                    return Fragments(
                        linkPreviewFragment = linkPreviewFragment
                    )
                }

                fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Fragments> {
                    return com.apollographql.apollo.api.internal.ResponseFieldMapper { invoke(it) }
                }

                /**
                 * A fragment entry with null conditions, keyed on `__typename`.
                 */
                private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
                    com.apollographql.apollo.api.ResponseField.forFragment("__typename",
                        "__typename",
                        null)
                )
            }
        }

        companion object {
            operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader):
                    LinkPreview {
                // `__typename` is declared non-optional, so its absence throws here through the
                // `!!`.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // No separate nested object is read. `Fragments` pulls its fields from the reader
                // that `LinkPreview` is already positioned on.
                val fragments = Fragments.invoke(reader)
                return LinkPreview(
                    __typename = __typename,
                    fragments = fragments
                )
            }

            fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<LinkPreview> {
                return com.apollographql.apollo.api.internal.ResponseFieldMapper { invoke(it) }
            }

            /**
             * Only index 0 is read or written by the code in this file.
             */
            private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
                com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename",
                        null, false, null),
                com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename",
                        null, false, null)
            )
        }
    }

    data class Data(
        val linkPreview: LinkPreview?
    ) : com.apollographql.apollo.api.Operation.Data {
        override fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
            return com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
                // When `linkPreview` is null, a null marshaller is passed, so the field is written
                // as null.
                it.writeObject(RESPONSE_FIELDS[0], linkPreview?.marshaller())
            }
        }

        companion object {
            operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader):
                    Data {
                // Not forced with `!!`, so a null `linkPreview` in the reply gives
                // `Data(linkPreview = null)` rather than an error.
                val linkPreview = reader.readObject<LinkPreview>(RESPONSE_FIELDS[0]) {
                    LinkPreview.invoke(it)
                }
                return Data(
                    linkPreview = linkPreview
                )
            }

            fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> {
                return com.apollographql.apollo.api.internal.ResponseFieldMapper { invoke(it) }
            }

            /**
             * The arguments map binds the field's `url` argument to the operation variable named
             * `url`. The `true` marks the field optional, which matches the nullable property.
             */
            private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
                com.apollographql.apollo.api.ResponseField.forObject("linkPreview", "linkPreview",
                        mapOf<String, Any>(
                        "url" to mapOf<String, Any>(
                        "kind" to "Variable",
                  "variableName" to "url"))
                          , true, null)
            )
        }
    }

    companion object {
        const val OPERATION_ID: String =
                "0cf883495937ded197214fa552a39aad9ccfec471d0531cfa2d204896b6b5461"

        /**
         * `${'$'}` puts a literal dollar sign into the raw string. `trimMargin` strips everything
         * up to each `|`, and the result is minified before it is sent.
         */
        val QUERY_DOCUMENT: String = com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify(
        """
        |query LinkPreviewQuery(${'$'}url :String!) {
        |  linkPreview(url:${'$'}url) {
        |    __typename
        |    ... on LinkPreview {
        |      ... LinkPreviewFragment
        |    }
        |  }
        |}
        |fragment LinkPreviewFragment on LinkPreview {
        |  __typename
        |  url
        |  imageUrl
        |  title
        |  description
        |}
        """.trimMargin()
        )

        /**
         * The name reported by `name()`. It must equal the operation name written after `query` in
         * `QUERY_DOCUMENT`.
         */
        val OPERATION_NAME: com.apollographql.apollo.api.OperationName = object :
                com.apollographql.apollo.api.OperationName {
            override fun name(): String {
                return "LinkPreviewQuery"
            }
        }
    }
}
