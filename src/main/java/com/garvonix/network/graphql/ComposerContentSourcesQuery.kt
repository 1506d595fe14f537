/*
 * Defines a GraphQL query with no variables that fetches the current user's composer content
 * sources, each with an optional linked account, and maps the JSON response to nested Kotlin data
 * classes and back. Request bodies are built by OperationRequestBodyComposer from this operation's
 * ID, minified document and empty variables, while responses go through
 * SimpleOperationResponseParser, which obtains Data.Mapper from responseFieldMapper and descends
 * through Me, Composer, ContentSource and LinkedAccount. Each nested class keeps a RESPONSE_FIELDS
 * array whose positions both invoke(reader) and marshaller() index into, so reading and writing
 * follow the same field order. Required fields are forced with !!, so a null in any of them throws
 * while the response is being read.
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

/**
 * Uses Data for both the raw and the wrapped result type, because wrapData hands the parsed value
 * back unchanged.
 */
public class ComposerContentSourcesQuery :
    Query<ComposerContentSourcesQuery.Data, ComposerContentSourcesQuery.Data, Operation.Variables> {
  public override fun operationId(): String = OPERATION_ID

  public override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Identity mapping: a null data block stays null rather than being replaced with an empty Data.
   */
  public override fun wrapData(`data`: Data?): Data? = data

  /**
   * The query document declares no arguments, so the request carries the shared empty variables
   * object.
   */
  public override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  public override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Same as the three-argument overload with persisted queries off and the document included, so
   * the full query text is always sent.
   */
  public override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Falls back to the default scalar adapters; the selected fields are only String and Boolean,
   * which need no custom adapter.
   */
  public override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Passes both flags through unchanged, so the caller decides whether the document text, the
   * persisted-query form, or both are sent.
   */
  public override fun composeRequestBody(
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
   * Every other parse overload ends up here, with the default adapters filled in when none are
   * given.
   */
  public override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  public override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  public override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into a fresh okio Buffer so they can be read as a BufferedSource by the main
   * parse path.
   */
  public override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  public override fun name(): OperationName = OPERATION_NAME

  /**
   * Root of the response; me is nullable because its field is declared nullable below.
   */
  public data class Data(
    public val me: Me?
  ) : Operation.Data {
    /**
     * A null me writes an explicit null object under the "me" key.
     */
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
    }

    public companion object {
      /**
       * The fourth argument true marks the field as nullable.
       */
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("me", "me", null, true, null)
      )

      /**
       * readObject calls the lambda only when the object is present and yields null otherwise.
       */
      public operator fun invoke(reader: ResponseReader): Data = Data(
        me = reader.readObject<Me>(RESPONSE_FIELDS[0]) { reader ->
          Me(reader)
        }
      )

      /**
       * Each call returns a new mapper that simply delegates to invoke.
       */
      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * The __typename default applies only when Me is built by hand; invoke always passes the value
   * it read.
   */
  public data class Me(
    public val __typename: String = "User",
    public val composer: Composer?
  ) {
    /**
     * Writes in the same order as RESPONSE_FIELDS so index 0 and 1 line up with the keys.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], composer?.marshaller())
    }

    public companion object {
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("composer", "composer", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): Me {
        // __typename is non-null in the schema; a missing value throws here.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val composer = reader.readObject<Composer>(RESPONSE_FIELDS[1]) { reader ->
          Composer(reader)
        }
        return Me(__typename = __typename, composer = composer)
      }

      public fun Mapper(): ResponseFieldMapper<Me> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * contentSources is a non-null list of non-null items, enforced when reading.
   */
  public data class Composer(
    public val __typename: String = "Composer",
    public val contentSources: List<ContentSource>
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The null check on value only guards the writer callback; contentSources itself cannot be
      // null.
      writer.writeList(RESPONSE_FIELDS[1], contentSources) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}}
    }

    public companion object {
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("contentSources", "contentSources", null, false, null)
      )

      /**
       * The list and each element are forced with !!: an empty list becomes an empty
       * contentSources, while a response like [a, null] throws on the second element.
       */
      public operator fun invoke(reader: ResponseReader): Composer = Composer(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        contentSources = reader.readList<ContentSource>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<ContentSource> { reader ->
            ContentSource(reader)
          }
        }!!.map { it!! }
      )

      public fun Mapper(): ResponseFieldMapper<Composer> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * One selectable source; only linkedAccount may be absent.
   */
  public data class ContentSource(
    public val __typename: String = "ContentSource",
    public val source: String,
    public val name: String,
    public val imageUrl: String,
    public val linkedAccount: LinkedAccount?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], source)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeString(RESPONSE_FIELDS[3], imageUrl)
      // A missing account is written as a null object rather than omitted.
      writer.writeObject(RESPONSE_FIELDS[4], linkedAccount?.marshaller())
    }

    public companion object {
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("source", "source", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("imageUrl", "imageUrl", null, false, null),
        ResponseField.forObject("linkedAccount", "linkedAccount", null, true, null)
      )

      /**
       * Reads the four required strings first, in array order, then the optional account.
       */
      public operator fun invoke(reader: ResponseReader): ContentSource {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val source = reader.readString(RESPONSE_FIELDS[1])!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        val imageUrl = reader.readString(RESPONSE_FIELDS[3])!!
        val linkedAccount = reader.readObject<LinkedAccount>(RESPONSE_FIELDS[4]) { reader ->
          LinkedAccount(reader)
        }
        return ContentSource(__typename = __typename, source = source, name = name, imageUrl =
            imageUrl, linkedAccount = linkedAccount)
      }

      public fun Mapper(): ResponseFieldMapper<ContentSource> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Every field here is required, so any null in the response aborts the whole parse.
   */
  public data class LinkedAccount(
    public val __typename: String = "LinkedAccount",
    public val title: String,
    public val description: String,
    public val imageUrl: String,
    public val provider: String,
    public val authUrl: String,
    public val isLinked: Boolean
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeString(RESPONSE_FIELDS[2], description)
      writer.writeString(RESPONSE_FIELDS[3], imageUrl)
      writer.writeString(RESPONSE_FIELDS[4], provider)
      writer.writeString(RESPONSE_FIELDS[5], authUrl)
      writer.writeBoolean(RESPONSE_FIELDS[6], isLinked)
    }

    public companion object {
      public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("description", "description", null, false, null),
        ResponseField.forString("imageUrl", "imageUrl", null, false, null),
        ResponseField.forString("provider", "provider", null, false, null),
        ResponseField.forString("authUrl", "authUrl", null, false, null),
        ResponseField.forBoolean("isLinked", "isLinked", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): LinkedAccount {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title = reader.readString(RESPONSE_FIELDS[1])!!
        val description = reader.readString(RESPONSE_FIELDS[2])!!
        val imageUrl = reader.readString(RESPONSE_FIELDS[3])!!
        val provider = reader.readString(RESPONSE_FIELDS[4])!!
        val authUrl = reader.readString(RESPONSE_FIELDS[5])!!
        // readBoolean returns a nullable Boolean; a missing isLinked throws rather than defaulting
        // to false.
        val isLinked = reader.readBoolean(RESPONSE_FIELDS[6])!!
        return LinkedAccount(__typename = __typename, title = title, description = description,
            imageUrl = imageUrl, provider = provider, authUrl = authUrl, isLinked = isLinked)
      }

      public fun Mapper(): ResponseFieldMapper<LinkedAccount> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  public companion object {
    /**
     * Identifier returned by operationId() and handed to the request composer alongside the
     * document.
     */
    public const val OPERATION_ID: String =
        "ed2a6efbc65855e2d2a98ae7edcda9cacd5864899882ecbbeff47ccd40ab1d71"

    /**
     * trimMargin strips the leading bars and minify collapses whitespace; every field selected
     * here must appear, under the same response name, in the matching RESPONSE_FIELDS array or the
     * readers will not find it.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query ComposerContentSources {
        |  me {
        |    __typename
        |    composer {
        |      __typename
        |      contentSources {
        |        __typename
        |        source
        |        name
        |        imageUrl
        |        linkedAccount {
        |          __typename
        |          title
        |          description
        |          imageUrl
        |          provider
        |          authUrl
        |          isLinked
        |        }
        |      }
        |    }
        |  }
        |}
        """.trimMargin()
    )

    /**
     * The name matches the one declared in the query document text.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      public override fun name(): String = "ComposerContentSources"
    }
  }
}
