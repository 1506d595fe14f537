/*
 * Describes one GraphQL query that sends a list of LanguageSetInput values and reads back nested
 * per-language counts through the Apollo runtime. The query object carries its input list and
 * exposes it as variables. It hands the fixed query text to OperationRequestBodyComposer when a
 * request body is needed. Responses go through SimpleOperationResponseParser, which calls the root
 * Data mapper; each nested type then reads its own fields in the order of its RESPONSE_FIELDS
 * array. Each nested type also writes itself back through a marshaller that uses the same array,
 * so the array order, the reads and the writes must stay aligned.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.LanguageSetInput

/**
 * Only input is a constructor property, so the data-class equals, hashCode and copy depend on the
 * input list alone; two queries built from equal lists are equal.
 */
data class LanguageSetQuery(
  val input: List<LanguageSetInput>
) : Query<LanguageSetQuery.Data, LanguageSetQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key input must match the $input variable declared in QUERY_DOCUMENT and the variableName
    // in the argument map of Translations' getLanguageSet field.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["input"] = this@LanguageSetQuery.input
    }

    // Writes input as a JSON array and delegates each element to its own marshaller; an empty list
    // yields an empty array, which the non-null [LanguageSetInput!]! declaration still accepts.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeList("input", this@LanguageSetQuery.input.let { value ->
            InputFieldWriter.ListWriter { listItemWriter ->
              value.forEach { value ->
                listItemWriter.writeObject(value.marshaller())
              }
            }
          })
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed type and the exposed type, so the value passes through unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Root mapper used while parsing: it builds Data from the top-level reader, which then descends
   * into Translations and below.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * Every parse overload ends here; the parser reads the JSON body and builds the result through
   * responseFieldMapper with the given adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so the ByteString form reuses the stream-based path.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Without explicit adapters, ScalarTypeAdapters.DEFAULT is used; none of this query's response
   * fields is a custom scalar.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text and never asks for persisted-query handling; only the scalar
   * adapters vary.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * The one overload that lets the caller choose persisted-query mode and whether the query text
   * goes into the body, for example autoPersistQueries true with withQueryDocument false.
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
   * Holds the translations object; getLanguageSet is nullable, so a null value in the response is
   * kept as null rather than failing the parse.
   */
  data class Translations(
    val __typename: String = "Translations",
    val getLanguageSet: GetLanguageSet?
  ) {
    // Writes __typename first, then the nested object; a null getLanguageSet passes null to
    // writeObject.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Translations.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Translations.getLanguageSet?.marshaller())
    }

    companion object {
      /**
       * Index 0 is __typename and index 1 is getLanguageSet. Its argument map says the input
       * argument comes from the operation variable named input rather than from a literal.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("getLanguageSet", "getLanguageSet", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input")), true, null)
          )

      /**
       * Reads fields in array order; __typename is required, so a null from readString makes the
       * !! throw a NullPointerException and the whole parse fails.
       */
      operator fun invoke(reader: ResponseReader): Translations = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The lambda runs only when the field holds an object; for a null field, readObject
        // returns null without calling GetLanguageSet.
        val getLanguageSet = readObject<GetLanguageSet>(RESPONSE_FIELDS[1]) { reader ->
            GetLanguageSet(reader)
          }
        Translations(
          __typename = __typename,
          getLanguageSet = getLanguageSet
        )
      }

      /**
       * Mapper wraps invoke so this type can be passed where a ResponseFieldMapper is expected; it
       * adds no logic of its own.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Translations> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * data is a nullable list of non-null Datum entries: the list itself may be null, but each
   * element must parse to an object.
   */
  data class GetLanguageSet(
    val __typename: String = "GetLanguageSet",
    val data: List<Datum>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@GetLanguageSet.__typename)
      // Writes each element through Datum.marshaller; the safe call skips the loop when the list
      // is null.
      writer.writeList(RESPONSE_FIELDS[1], this@GetLanguageSet.data) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("data", "data", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): GetLanguageSet = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // A null list stays null through ?.map, while a null element, as in [{...}, null], fails
        // at it!! with a NullPointerException.
        val data = readList<Datum>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Datum> { reader ->
              Datum(reader)
            }
          }?.map { it!! }
        GetLanguageSet(
          __typename = __typename,
          data = data
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<GetLanguageSet> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Datum(
    val __typename: String = "Datum",
    val languageCounts: List<LanguageCount>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Datum.__typename)
      writer.writeList(RESPONSE_FIELDS[1], this@Datum.languageCounts) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("languageCounts", "languageCounts", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Datum = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Same null handling as GetLanguageSet.data: a null list gives null, and a null element
        // throws.
        val languageCounts = readList<LanguageCount>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<LanguageCount> { reader ->
              LanguageCount(reader)
            }
          }?.map { it!! }
        Datum(
          __typename = __typename,
          languageCounts = languageCounts
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Datum> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Leaf of the response tree: one language code with its count, both required.
   */
  data class LanguageCount(
    val __typename: String = "LanguageCount",
    val languageCode: String,
    val count: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@LanguageCount.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@LanguageCount.languageCode)
      writer.writeInt(RESPONSE_FIELDS[2], this@LanguageCount.count)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("languageCode", "languageCode", null, false, null),
          ResponseField.forInt("count", "count", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): LanguageCount = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val languageCode = readString(RESPONSE_FIELDS[1])!!
        // count is read as a boxed Int, and !! rejects null; for example, {languageCode: "de",
        // count: 3} yields LanguageCount(languageCode="de", count=3).
        val count = readInt(RESPONSE_FIELDS[2])!!
        LanguageCount(
          __typename = __typename,
          languageCode = languageCode,
          count = count
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<LanguageCount> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Root of the parsed result; translations is nullable, so a response whose translations is null
   * still parses to Data(null).
   */
  data class Data(
    val translations: Translations?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.translations?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("translations", "translations", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val translations = readObject<Translations>(RESPONSE_FIELDS[0]) { reader ->
            Translations(reader)
          }
        Data(
          translations = translations
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Fixed string returned by operationId() for every instance of this query.
     */
    const val OPERATION_ID: String =
        "e0b325c090acae887e9ca5efe74af82c217c90c3ca1b389d844c9691f4b1b83f"

    /**
     * trimMargin drops everything up to each |, and ${'$'} puts a literal dollar sign into the raw
     * string. minify then compacts the text once, when the companion is initialised. The fields
     * selected here must line up with the RESPONSE_FIELDS arrays above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query LanguageSetQuery(${'$'}input: [LanguageSetInput!]!) {
          |  translations {
          |    __typename
          |    getLanguageSet(input: ${'$'}input) {
          |      __typename
          |      data {
          |        __typename
          |        languageCounts {
          |          __typename
          |          languageCode
          |          count
          |        }
          |      }
          |    }
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Returned by name(); it matches the operation name declared inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "LanguageSetQuery"
    }
  }
}
