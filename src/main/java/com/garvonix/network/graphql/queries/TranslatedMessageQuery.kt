/*
 * Builds a GraphQL query that sends one `input` variable and reads back a nested translation
 * result. The client gets the request body from `composeRequestBody`, which writes the variables
 * through `variables.marshaller()` next to the minified document. The reply goes through `parse`
 * into `SimpleOperationResponseParser`, which calls `Data.Mapper()` at the root. Each nested class
 * then reads its own fields in the order of its `RESPONSE_FIELDS` array. The `marshaller` methods
 * write the same fields back in that same order.
 */
package com.garvonix.network.graphql.queries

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
import fragment.ErrorFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.TranslatedMessageInput

/**
 * Because this is a data class, two queries are equal exactly when their `input` values are equal.
 */
data class TranslatedMessageQuery(
  val input: TranslatedMessageInput
) : Query<TranslatedMessageQuery.Data, TranslatedMessageQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key `input` has to match the `$input` variable in `QUERY_DOCUMENT` and the
    // `variableName` in the argument map of `Translations`.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("input", input)
    }

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter): Unit {
        // The input object is written as a nested JSON object through its own marshaller, so its
        // fields come from `TranslatedMessageInput` and not from this class.
        writer.writeObject("input", input.marshaller())
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Each call returns a new mapper that starts reading at the root `translations` field.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * The data type and the wrapped type are both `Data`, so wrapping hands back the same value.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * All four `parse` overloads end in the last one. A `ByteString` is copied into a `Buffer`, and
   * `ScalarTypeAdapters.DEFAULT` is used when no adapters are passed.
   */
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The default body has auto-persisted queries turned off and includes the full minified
   * document.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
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
   * This overload leaves both flags to the caller, for example to send a body without the document
   * text.
   */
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
   * The response root. `translations` is null when the server returns null for that field.
   */
  data class Data(
    val translations: Translations?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter): Unit {
        // `?.` passes null when `translations` is null, so the field is written as null rather
        // than left out.
        writer.writeObject(RESPONSE_FIELDS[0], translations?.marshaller())
      }
    }

    companion object {
      /**
       * Index 0 is shared by the reader in `invoke` and by `marshal`, so the two stay aligned only
       * while the array order is kept.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("translations", "translations", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> {
        invoke(it)
      }

      operator fun invoke(reader: ResponseReader): Data = Data(
        translations = reader.readObject<Translations>(RESPONSE_FIELDS[0]) {
          Translations.invoke(it)
        }
      )
    }
  }

  data class Translations(
    val __typename: String = "Translations",
    val translatedMessage: TranslatedMessage
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter): Unit {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], translatedMessage.marshaller())
      }
    }

    companion object {
      /**
       * The argument refers to the variable by name with kind `Variable`, not by a literal value.
       * The actual input comes from `valueMap` when the request is sent.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("translatedMessage", "translatedMessage", mapOf<String, Any>(
            "input" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "input"
        )), false, null)
      )

      fun Mapper(): ResponseFieldMapper<Translations> = ResponseFieldMapper<Translations> {
        invoke(it)
      }

      /**
       * Both fields are declared non-null here, so a null `__typename` or `translatedMessage` in
       * the reply throws at `!!`.
       */
      operator fun invoke(reader: ResponseReader): Translations = Translations(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        translatedMessage = reader.readObject<TranslatedMessage>(RESPONSE_FIELDS[1]) {
          TranslatedMessage.invoke(it)
        }!!
      )
    }
  }

  /**
   * `error` and `data` are both nullable and read on their own. Nothing here stops both from being
   * set, or both from being null.
   */
  data class TranslatedMessage(
    val __typename: String = "TranslatedMessagePayload",
    val error: Error?,
    val `data`: Data1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter): Unit {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], error?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[2], `data`?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("error", "error", null, true, null),
        ResponseField.forObject("data", "data", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<TranslatedMessage> =
          ResponseFieldMapper<TranslatedMessage> {
        invoke(it)
      }

      /**
       * The reads follow indices 0, 1 and 2 of `RESPONSE_FIELDS`, matching the order in which
       * `marshal` writes.
       */
      operator fun invoke(reader: ResponseReader): TranslatedMessage = TranslatedMessage(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        error = reader.readObject<Error>(RESPONSE_FIELDS[1]) {
          Error.invoke(it)
        },
        data = reader.readObject<Data1>(RESPONSE_FIELDS[2]) {
          Data1.invoke(it)
        }
      )
    }
  }

  data class Data1(
    val __typename: String = "TranslatedMessageData",
    val languageCode: String,
    val translatedText: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter): Unit {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], languageCode)
        writer.writeString(RESPONSE_FIELDS[2], translatedText)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("languageCode", "languageCode", null, false, null),
        ResponseField.forString("translatedText", "translatedText", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Data1> = ResponseFieldMapper<Data1> {
        invoke(it)
      }

      /**
       * For example, the reply
       * `{"__typename":"TranslatedMessageData","languageCode":"fr","translatedText":"Bonjour"}`
       * gives `Data1` with `languageCode` "fr" and `translatedText` "Bonjour". If any of the three
       * fields is null, `!!` throws.
       */
      operator fun invoke(reader: ResponseReader): Data1 = Data1(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        languageCode = reader.readString(RESPONSE_FIELDS[1])!!,
        translatedText = reader.readString(RESPONSE_FIELDS[2])!!
      )
    }
  }

  /**
   * Holds the error's type name and the fields of the `ErrorFragment` spread, which are kept in
   * `fragments`.
   */
  data class Error(
    val __typename: String = "Error",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter): Unit {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The fragment writes its fields into the same error object after `__typename`, not under
        // a nested key.
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Error> = ResponseFieldMapper<Error> {
        invoke(it)
      }

      operator fun invoke(reader: ResponseReader): Error = Error(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )
    }

    data class Fragments(
      val errorFragment: ErrorFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter): Unit {
          writer.writeFragment(errorFragment.marshaller())
        }
      }

      companion object {
        /**
         * The fragment entry is keyed on `__typename`, the same key the document uses for
         * `...ErrorFragment`.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper<Fragments> {
          invoke(it)
        }

        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          errorFragment = reader.readFragment<ErrorFragment>(RESPONSE_FIELDS[0]) {
            ErrorFragment.invoke(it)
          }!!
        )
      }
    }
  }

  companion object {
    /**
     * Returned by `operationId()`.
     */
    const val OPERATION_ID: String =
        "7a88e6e470cb92315ddf626c0e756396eb5d0d20e9ddc5be48315d86202f405f"

    /**
     * Minified once when the companion object is loaded. It contains the `ErrorFragment`
     * definition because the query spreads that fragment inside `error`. Its field selections have
     * to match the `RESPONSE_FIELDS` arrays above, or reading will not line up with the reply.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query TranslatedMessage(\$input: TranslatedMessageInput!) {\n" +
          "  translations {\n" +
          "    __typename\n" +
          "    translatedMessage(input: \$input) {\n" +
          "      __typename\n" +
          "      error {\n" +
          "        __typename\n" +
          "        ...ErrorFragment\n" +
          "      }\n" +
          "      data {\n" +
          "        __typename\n" +
          "        languageCode\n" +
          "        translatedText\n" +
          "      }\n" +
          "    }\n" +
          "  }\n" +
          "}\n" +
          "fragment ErrorFragment on Error {\n" +
          "  __typename\n" +
          "  code\n" +
          "  message\n" +
          "  fieldErrors {\n" +
          "    __typename\n" +
          "    field\n" +
          "    message\n" +
          "  }\n" +
          "}"
    )

    /**
     * The name returned here matches the operation name `TranslatedMessage` written in
     * `QUERY_DOCUMENT`.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "TranslatedMessage"
    }
  }
}
