/*
 * Builds and decodes one GraphQL query that asks the current user's composer for the content of a
 * named source, optionally filtered by a search string, using Apollo's Android runtime. The query
 * object carries the two variables; Apollo asks it for the document, variables and request body,
 * then feeds the response bytes back through parse. Parsing goes down the response tree from Data
 * to Me, Composer, ContentSourcesContent, Item and DownloadPreview. Each of these types reads its
 * fields by position from its own RESPONSE_FIELDS table, and writes them back with a marshaller
 * that uses the same table. Reads and writes must use the same indices for a given field.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Input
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ContentSourceItemsQuery(val source: String, val query: Input<String> = Input.absent()) : Query<ContentSourceItemsQuery.Data, ContentSourceItemsQuery.Data, Operation.Variables> {
  
  /**
   * Holds the variables sent with the request. It is excluded from Java serialization, and it is
   * not in equals or hashCode because it is not a constructor parameter. It reads source and query
   * at call time, so it always matches this instance's constructor values.
   */
  @Transient private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          // source is non-null and always written, which matches the String! declared for $source
          // in QUERY_DOCUMENT.
          writer.writeString("source", source)
          
          // Input.absent(), the default, leaves the query key out entirely. A defined Input whose
          // value is null writes an explicit null instead, so the server can tell "not given"
          // apart from "given as null".
          if (query.defined) {
            writer.writeString("query", query.value)
          }
        }
      }
    }
    
    // Must apply the same rule as marshal, including the defined check. For example,
    // ContentSourceItemsQuery("s") gives {source=s}, and passing Input.fromNullable("x") as well
    // gives {source=s, query=x}.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["source"] = source
      if (query.defined) {
        result["query"] = query.value
      }
      return result
    }
  }
  
  override fun operationId(): String = OPERATION_ID
  
  override fun queryDocument(): String = QUERY_DOCUMENT
  
  /**
   * Data and the wrapped type are the same class here, so the parsed data is passed through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data
  
  override fun variables(): Operation.Variables = variables
  
  /**
   * Every other parse overload ends here. The library's parser reads the response JSON and builds
   * Data through responseFieldMapper.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  
  /**
   * Copies the bytes into an okio Buffer so they can be read as a BufferedSource by the overload
   * above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
  
  /**
   * The overloads without adapters use ScalarTypeAdapters.DEFAULT, so no custom scalar mapping
   * applies to them.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)
  
  /**
   * Root mapper used when parsing. It starts the descent at Data, which reads the top-level me
   * object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader) = Data.invoke(responseReader)
  }
  
  /**
   * Sends the full query document with automatic persisted queries off. The overload below does
   * the same but uses the default scalar adapters.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
    )
  }
  
  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )
  }
  
  /**
   * Lets the caller choose persisted-query and document flags, for example sending only the
   * operation id with withQueryDocument false.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
    )
  }
  
  override fun name(): OperationName = OPERATION_NAME
  
  /**
   * Top of the response tree. me is nullable, so a response with no user parses to Data(me = null)
   * without an error.
   */
  data class Data(
    val me: Me?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // A null me writes a null object, because the safe call yields no marshaller.
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.me?.marshaller())
      }
    }
    
    companion object {
      /**
       * Index 0 is the only entry. invoke and marshal both use it, so adding a field means adding
       * it here and at both places.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          "me", "me", null, true,
          null
        )
      )
      
      operator fun invoke(reader: ResponseReader): Data {
        // readObject reads the nested object for the field and builds it with the Me constructor;
        // a null field gives null here.
        val me = reader.readObject<Me>(RESPONSE_FIELDS[0]) { reader1 -> Me(reader1) }
        return Data(
          me = me
        )
      }
      
      /**
       * Wraps invoke for callers that need a ResponseFieldMapper object and not a direct call.
       */
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader) = Data.invoke(responseReader)
      }
    }
  }
  
  /**
   * The __typename default only applies when the object is built by hand; parsing always takes the
   * value from the response.
   */
  data class Me(
    val __typename: String = "User",
    val composer: Composer?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], this@Me.__typename)
        writer.writeObject(RESPONSE_FIELDS[1], this@Me.composer?.marshaller())
      }
    }
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject(
          "composer", "composer", null, true,
          null
        )
      )
      
      operator fun invoke(reader: ResponseReader): Me {
        // The field is declared non-null, so a missing or null __typename fails parsing here with
        // a NullPointerException.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val composer =
            reader.readObject<Composer>(RESPONSE_FIELDS[1]) { reader1 -> Composer(reader1) }
        return Me(
          __typename = __typename,
          composer = composer
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Me> = object : ResponseFieldMapper<Me> {
        override fun map(responseReader: ResponseReader) = Me.invoke(responseReader)
      }
    }
  }
  
  /**
   * The list is non-null. An empty result from the server parses to an empty list, not to null.
   */
  data class Composer(
    val __typename: String = "Composer",
    val contentSourcesContent: List<ContentSourcesContent>
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], this@Composer.__typename)
        // The lambda's null check is there because the list parameter is typed nullable; each
        // element writes itself through its own marshaller.
        writer.writeList(RESPONSE_FIELDS[1], this@Composer.contentSourcesContent, { value, listItemWriter ->
          if (value != null) {
            for (value_ in value) { 
              listItemWriter.writeObject(value_.marshaller())
            }
          }
        })
      }
    }
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList(
          "contentSourcesContent", "contentSourcesContent", mapOf<String, Any>(
            "source" to mapOf(
              "kind" to "Variable",
              "variableName" to "source"
            ), "query" to mapOf(
              "kind" to "Variable",
              "variableName" to "query"
            )
          ), false,
          null
        )
      )
      
      operator fun invoke(reader: ResponseReader): Composer {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Each list element is read as an object. The first !! rejects a null list and the map
        // rejects any null element, so a single null section makes the whole parse throw.
        val contentSourcesContent = reader.readList<ContentSourcesContent>(RESPONSE_FIELDS[1]) { reader1 ->
          reader1.readObject<ContentSourcesContent> { reader1 -> ContentSourcesContent(reader1) }
        }!!.map { it!! }
        return Composer(
          __typename = __typename,
          contentSourcesContent = contentSourcesContent
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Composer> = object : ResponseFieldMapper<Composer> {
        override fun map(responseReader: ResponseReader) = Composer.invoke(responseReader)
      }
    }
  }
  
  /**
   * sectionTitle and items are both required. Each entry groups a titled list of items from the
   * source.
   */
  data class ContentSourcesContent(
    val __typename: String = "ContentSourceContent",
    val sectionTitle: String,
    val items: List<Item>
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], this@ContentSourcesContent.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@ContentSourcesContent.sectionTitle)
        writer.writeList(RESPONSE_FIELDS[2], this@ContentSourcesContent.items, { value, listItemWriter ->
          if (value != null) {
            for (value_ in value) { 
              listItemWriter.writeObject(value_.marshaller())
            }
          }
        })
      }
    }
    
    companion object {
      /**
       * The indices here are 0 for __typename, 1 for sectionTitle and 2 for items; invoke and
       * marshal must follow that order.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("sectionTitle", "sectionTitle", null, false, null),
        ResponseField.forList("items", "items", null, false, null)
      )
      
      operator fun invoke(reader: ResponseReader): ContentSourcesContent {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val sectionTitle = reader.readString(RESPONSE_FIELDS[1])!!
        // Reads the items with the same null rules as Composer's list: a null list or a null item
        // throws.
        val items = reader.readList<Item>(RESPONSE_FIELDS[2]) { reader1 ->
          reader1.readObject<Item> { reader1 -> Item(reader1) }
        }!!.map { it!! }
        return ContentSourcesContent(
          __typename = __typename,
          sectionTitle = sectionTitle,
          items = items
        )
      }
      
      fun Mapper(): ResponseFieldMapper<ContentSourcesContent> = object : ResponseFieldMapper<ContentSourcesContent> {
        override fun map(responseReader: ResponseReader) = ContentSourcesContent.invoke(responseReader)
      }
    }
  }
  
  /**
   * title, imageUrl, description and downloadPreview may be null; every other field must be
   * present, or parsing throws.
   */
  data class Item(
    val __typename: String = "ContentSourceContentItem",
    val title: String?,
    val imageUrl: String?,
    val contentUrl: String,
    val fileTypeIcon: String,
    val contentId: String,
    val description: String?,
    val detailedDescription: String,
    val downloadPreview: DownloadPreview?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // Writes the fields in the same order as RESPONSE_FIELDS. Nullable fields are written as
        // null when unset.
        writer.writeString(RESPONSE_FIELDS[0], this@Item.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@Item.title)
        writer.writeString(RESPONSE_FIELDS[2], this@Item.imageUrl)
        writer.writeString(RESPONSE_FIELDS[3], this@Item.contentUrl)
        writer.writeString(RESPONSE_FIELDS[4], this@Item.fileTypeIcon)
        writer.writeString(RESPONSE_FIELDS[5], this@Item.contentId)
        writer.writeString(RESPONSE_FIELDS[6], this@Item.description)
        writer.writeString(RESPONSE_FIELDS[7], this@Item.detailedDescription)
        writer.writeObject(RESPONSE_FIELDS[8], this@Item.downloadPreview?.marshaller())
      }
    }
    
    companion object {
      /**
       * The nullable flag in each entry matches the property type: true exactly for title,
       * imageUrl, description and downloadPreview.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("imageUrl", "imageUrl", null, true, null),
        ResponseField.forString("contentUrl", "contentUrl", null, false, null),
        ResponseField.forString("fileTypeIcon", "fileTypeIcon", null, false, null),
        ResponseField.forString("contentId", "contentId", null, false, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forString("detailedDescription", "detailedDescription", null, false, null),
        ResponseField.forObject(
          "downloadPreview", "downloadPreview", null, true,
          null
        )
      )
      
      /**
       * Each nullable field is read without !!. Each required one uses !!, so the first missing
       * required field, such as contentUrl, stops parsing with a NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): Item {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title = reader.readString(RESPONSE_FIELDS[1])
        val imageUrl = reader.readString(RESPONSE_FIELDS[2])
        val contentUrl = reader.readString(RESPONSE_FIELDS[3])!!
        val fileTypeIcon = reader.readString(RESPONSE_FIELDS[4])!!
        val contentId = reader.readString(RESPONSE_FIELDS[5])!!
        val description = reader.readString(RESPONSE_FIELDS[6])
        val detailedDescription = reader.readString(RESPONSE_FIELDS[7])!!
        val downloadPreview =
            reader.readObject<DownloadPreview>(RESPONSE_FIELDS[8]) { reader1 -> DownloadPreview(reader1) }
        return Item(
          __typename = __typename,
          title = title,
          imageUrl = imageUrl,
          contentUrl = contentUrl,
          fileTypeIcon = fileTypeIcon,
          contentId = contentId,
          description = description,
          detailedDescription = detailedDescription,
          downloadPreview = downloadPreview
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Item> = object : ResponseFieldMapper<Item> {
        override fun map(responseReader: ResponseReader) = Item.invoke(responseReader)
      }
    }
  }
  
  /**
   * url may be null, but availableMimeTypes must be a non-null list of strings.
   */
  data class DownloadPreview(
    val __typename: String = "ContentSourceContentPreviewDownload",
    val url: String?,
    val availableMimeTypes: List<String>
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], this@DownloadPreview.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@DownloadPreview.url)
        // Each list element is written as a plain string value, not as an object.
        writer.writeList(RESPONSE_FIELDS[2], this@DownloadPreview.availableMimeTypes, { value, listItemWriter ->
          if (value != null) {
            for (value_ in value) { 
              listItemWriter.writeString(value_)
            }
          }
        })
      }
    }
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forList("availableMimeTypes", "availableMimeTypes", null,
            false, null)
      )
      
      /**
       * The suppression covers the cast on availableMimeTypes, which the compiler cannot check
       * against the element type.
       */
      @Suppress("UNCHECKED_CAST")
      operator fun invoke(reader: ResponseReader): DownloadPreview {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val url = reader.readString(RESPONSE_FIELDS[1])
        // The !! rejects only a null list. The elements are read as strings, and the result is
        // then cast to List<String> as a whole.
        val availableMimeTypes = reader.readList<String>(RESPONSE_FIELDS[2]) { reader1 -> reader1.readString() }!! as List<String>
        return DownloadPreview(
          __typename = __typename,
          url = url,
          availableMimeTypes = availableMimeTypes
        )
      }
      
      fun Mapper(): ResponseFieldMapper<DownloadPreview> = object : ResponseFieldMapper<DownloadPreview> {
        override fun map(responseReader: ResponseReader) = DownloadPreview.invoke(responseReader)
      }
    }
  }
  
  companion object {
    /**
     * Returned unchanged by operationId(); it is the only identifier of this operation that does
     * not depend on the document text.
     */
    const val OPERATION_ID: String = "f58a793fc0726627d831b405dffab94030043e42d743c1247a62c6a361cdaf51"
    
    /**
     * Minified once, when the companion object is first used. The dollar signs are escaped so
     * Kotlin keeps $source and $query as literal GraphQL variables and does not treat them as
     * string templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query ContentSourceItemsQuery(\$source: String!, \$query: String) {\n  me {\n    __typename\n    composer {\n      __typename\n      contentSourcesContent(source: \$source, query: \$query) {\n        __typename\n        sectionTitle\n        items {\n          __typename\n          title\n          imageUrl\n          contentUrl\n          fileTypeIcon\n          contentId\n          description\n          detailedDescription\n          downloadPreview {\n            __typename\n            url\n            availableMimeTypes\n          }\n        }\n      }\n    }\n  }\n}")
    
    /**
     * Returned by name(); it matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "ContentSourceItemsQuery"
    }
  }
}
