/*
 * Defines an Apollo GraphQL query that fetches announcement content for a list of class UUIDs one
 * page at a time, with an optional page size and cursor. The outer class supplies the query text,
 * the operation name and the variables, and builds request bodies through
 * OperationRequestBodyComposer. Responses go through SimpleOperationResponseParser, which starts
 * at Data.Mapper. From there each nested type reads its own fields through its companion invoke:
 * Data, then ClassAnnouncementsContent, then PageInfo and Content, and Content passes the same
 * reader on to Fragments. Each type also has a marshaller that writes the model back out in the
 * same field order, so each type's reading and writing share one RESPONSE_FIELDS array.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import fragment.ClassAnnouncementContentFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality covers only classUuids, first and after, because the variables object is declared
 * outside the constructor. Leaving first or after as Input.absent() keeps that key out of the
 * request entirely, instead of sending it as null.
 */
data class ClassAnnouncementsContentQuery(
  val classUuids: List<String>,
  val first: Input<Int> = Input.absent(),
  val after: Input<String> = Input.absent()
) : Query<ClassAnnouncementsContentQuery.Data, ClassAnnouncementsContentQuery.Data, Operation.Variables> {

  override fun operationId(): String =
      "a1d1ee37001374ec213d0d3ebecb922b7ba26c6bd73a14272e49b4af1d0e10ce"

  /**
   * The minified document is built once in the companion and shared by every instance.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * Data is both the parsed type and the wrapped type here, so the parsed value passes through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * The flags are fixed to false and true, so the body carries the full query text and does not
   * request automatic persisted queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  /**
   * Uses the default scalar adapters when none are given, like the parameterless parse overloads.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * The ByteString overloads copy the bytes into an okio Buffer and then call the BufferedSource
   * overload, so all four parse overloads end in SimpleOperationResponseParser.
   */
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * The parser calls this operation's responseFieldMapper to build Data. A required field that
   * comes back null ends in a NullPointerException from the !! in the invoke methods below.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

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

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call. Example: classUuids = ["c1"], first =
    // Input.fromNullable(20) and after absent give {classUuids=[c1], first=20}, with no after key.
    // A defined Input whose value is null still adds its key, mapped to null.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
          put("classUuids", classUuids)
          if (first.defined) {
            put("first", first.value)
          }
          if (after.defined) {
            put("after", after.value)
          }
        }

    // Writes the same variables as valueMap, with classUuids as a list of strings. The defined
    // checks here must mirror those in valueMap so that both views of the variables agree.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
          writer.writeList("classUuids") { listItemWriter ->
                this@ClassAnnouncementsContentQuery.classUuids.forEach { item -> listItemWriter.writeString(item) }
              }
          if (first.defined) {
            writer.writeInt("first", this@ClassAnnouncementsContentQuery.first.value)
          }
          if (after.defined) {
            writer.writeString("after", this@ClassAnnouncementsContentQuery.after.value)
          }
        }
  }

  /**
   * Root of the response. classAnnouncementsContent is null when the server returns null for that
   * field, since its ResponseField is optional.
   */
  data class Data(
    val classAnnouncementsContent: ClassAnnouncementsContent?
  ) : Operation.Data {
    /**
     * Writes the nested object through its own marshaller, or a null object when the field is
     * null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
                writer.writeObject(RESPONSE_FIELDS[0], this.classAnnouncementsContent?.marshaller())
        }

    companion object {
      /**
       * Maps the response into it's model
       */
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
            // Every call returns a new mapper that only delegates to invoke.
            override fun map(responseReader: ResponseReader): Data =
                Data.invoke(responseReader)
          }

      /**
       * Maps the reader's response into it's model
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
            // readObject gives the lambda a reader for the nested JSON object and returns null for
            // a null field, so no !! is applied here.
            val classAnnouncementsContent = readObject<ClassAnnouncementsContent>(field =
                RESPONSE_FIELDS[0]) {
              ClassAnnouncementsContent.invoke(it)
            }
            Data(classAnnouncementsContent = classAnnouncementsContent)
          }


      /**
       * The argument key classUUIDs is the server's argument name, and variableName points at the
       * query's classUuids variable. Both spellings must match QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
              fieldName = "classAnnouncementsContent",
              responseName = "classAnnouncementsContent",
              arguments = mapOf("classUUIDs" to mapOf("kind" to "Variable", "variableName" to "classUuids"), "first" to mapOf("kind" to "Variable", "variableName" to "first"), "after" to mapOf("kind" to "Variable", "variableName" to "after")),
              optional = true,
              conditions = null
              )
      )
    }
  }

  /**
   * One page of results. __typename defaults to the connection type name, but invoke always
   * replaces it with the value the server sent.
   */
  data class ClassAnnouncementsContent(
    val __typename: String = "ClassAnnouncementsContentConnection",
    val pageInfo: PageInfo,
    /**
     * The list of contents for the announcements
     */
    val content: List<Content?>?,
    /**
     * The key of the last key of the announcements in the response, use this key to paginate further.
     */
    val lastCursor: String?
  ) {
    /**
     * Writes fields in RESPONSE_FIELDS order. The indices used here and in invoke depend on that
     * array's order, so reordering the array breaks both.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
                writer.writeString(field = RESPONSE_FIELDS[0], value = this.__typename)
                writer.writeObject(RESPONSE_FIELDS[1], this.pageInfo.marshaller())
                // The lambda receives the whole content list, so a null list writes no items. Each
                // null item is written as a null object, which keeps the positions of the other
                // items.
                writer.writeList(field = RESPONSE_FIELDS[2], values = this.content) { value, listItemWriter ->
                      value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
                    }
                writer.writeString(field = RESPONSE_FIELDS[3], value = this.lastCursor)
        }

    companion object {
      /**
       * Maps the response into it's model
       */
      fun Mapper(): ResponseFieldMapper<ClassAnnouncementsContent> = object : ResponseFieldMapper<ClassAnnouncementsContent> {
            override fun map(responseReader: ResponseReader): ClassAnnouncementsContent =
                ClassAnnouncementsContent.invoke(responseReader)
          }

      /**
       * Maps the reader's response into it's model
       */
      operator fun invoke(reader: ResponseReader): ClassAnnouncementsContent = reader.run {
            // __typename and pageInfo are required, so the !! throws a NullPointerException if the
            // server sends null for either one.
            val __typename = readString(field = RESPONSE_FIELDS[0])!!
            val pageInfo = readObject<PageInfo>(field = RESPONSE_FIELDS[1]) { PageInfo.invoke(it) }!!
            // Both the list and its items may be null. Each non-null item is read by
            // Content.invoke through a reader for that item's object.
            val content = readList<Content>(field = RESPONSE_FIELDS[2]) { listItemReader ->
                  listItemReader.readObject<Content> { Content.invoke(it) } }
            // lastCursor is optional and stays null when the server omits it.
            val lastCursor = readString(field = RESPONSE_FIELDS[3])
            ClassAnnouncementsContent(__typename = __typename, pageInfo = pageInfo, content =
                content, lastCursor = lastCursor)
          }


      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString(
              fieldName = "__typename",
              responseName = "__typename",
              arguments = null,
              optional = false,
              conditions = null
              ),
          ResponseField.forObject(
              fieldName = "pageInfo",
              responseName = "pageInfo",
              arguments = null,
              optional = false,
              conditions = null
              ),
          ResponseField.forList(
              fieldName = "content",
              responseName = "content",
              arguments = null,
              optional = true,
              conditions = null
              ),
          ResponseField.forString(
              fieldName = "lastCursor",
              responseName = "lastCursor",
              arguments = null,
              optional = true,
              conditions = null
              )
      )
    }
  }

  /**
   * One announcement item. Every field except __typename comes from
   * ClassAnnouncementContentFragment, which is read from this same JSON object rather than from a
   * nested one.
   */
  data class Content(
    val __typename: String = "ClassAnnouncementContent",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
                writer.writeString(field = RESPONSE_FIELDS[0], value = this.__typename)
                // The fragment writes its fields into this same writer, so they sit beside
                // __typename at one level, matching how invoke reads them.
                fragments.marshaller().marshal(writer)
        }

    companion object {
      /**
       * Maps the response into it's model
       */
      fun Mapper(): ResponseFieldMapper<Content> = object : ResponseFieldMapper<Content> {
            override fun map(responseReader: ResponseReader): Content =
                Content.invoke(responseReader)
          }

      /**
       * Maps the reader's response into it's model
       */
      operator fun invoke(reader: ResponseReader): Content = reader.run {
            val __typename = readString(field = RESPONSE_FIELDS[0])!!
            // Passes the same reader rather than a child reader, because the fragment's fields sit
            // in this object alongside __typename.
            val fragments = Fragments.invoke(reader)
            Content(__typename = __typename, fragments = fragments)
          }


      /**
       * Only index 0 is read or written in this class.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString(
              fieldName = "__typename",
              responseName = "__typename",
              arguments = null,
              optional = false,
              conditions = null
              ),
          ResponseField.forString(
              fieldName = "__typename",
              responseName = "__typename",
              arguments = null,
              optional = false,
              conditions = null
              )
      )
    }

    data class Fragments(
      val classAnnouncementContentFragment: ClassAnnouncementContentFragment
    ) {
      /**
       * Writes the fragment's fields directly into the enclosing object rather than under a named
       * field.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeFragment(classAnnouncementContentFragment.marshaller())
          }

      companion object {
        /**
         * Maps the reader's response into it's model
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
              // With conditions null the fragment is read for every item, and the !! throws if
              // readFragment returns null.
              val classAnnouncementContentFragment = readFragment<ClassAnnouncementContentFragment>(field = RESPONSE_FIELDS[0]) {
                ClassAnnouncementContentFragment.invoke(it) }!!
              Fragments(classAnnouncementContentFragment = classAnnouncementContentFragment)
            }

        /**
         * Maps the response into it's model
         */
        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
              override fun map(responseReader: ResponseReader): Fragments =
                  Fragments.invoke(responseReader)
            }


        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                fieldName = "__typename",
                responseName = "__typename",
                conditions = null
                )
        )
      }
    }
  }

  /**
   * Page flags. All three fields are required, so invoke throws if any of them is null.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer->
                writer.writeString(field = RESPONSE_FIELDS[0], value = this.__typename)
                writer.writeBoolean(field = RESPONSE_FIELDS[1], value = this.hasNextPage)
                writer.writeBoolean(field = RESPONSE_FIELDS[2], value = this.hasPreviousPage)
        }

    companion object {
      /**
       * Maps the response into it's model
       */
      fun Mapper(): ResponseFieldMapper<PageInfo> = object : ResponseFieldMapper<PageInfo> {
            override fun map(responseReader: ResponseReader): PageInfo =
                PageInfo.invoke(responseReader)
          }

      /**
       * Maps the reader's response into it's model
       */
      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
            // Each read returns a nullable value, so !! enforces the required fields and fails on
            // the first missing one.
            val __typename = readString(field = RESPONSE_FIELDS[0])!!
            val hasNextPage = readBoolean(field = RESPONSE_FIELDS[1])!!
            val hasPreviousPage = readBoolean(field = RESPONSE_FIELDS[2])!!
            PageInfo(__typename = __typename, hasNextPage = hasNextPage, hasPreviousPage =
                hasPreviousPage)
          }


      /**
       * The order here must match the indices used in marshaller and invoke above.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString(
              fieldName = "__typename",
              responseName = "__typename",
              arguments = null,
              optional = false,
              conditions = null
              ),
          ResponseField.forBoolean(
              fieldName = "hasNextPage",
              responseName = "hasNextPage",
              arguments = null,
              optional = false,
              conditions = null
              ),
          ResponseField.forBoolean(
              fieldName = "hasPreviousPage",
              responseName = "hasPreviousPage",
              arguments = null,
              optional = false,
              conditions = null
              )
      )
    }
  }

  companion object {
    /**
     * Holds the same literal that operationId() returns, and can be read without building a query.
     * The two must stay equal.
     */
    const val OPERATION_ID: String =
        "a1d1ee37001374ec213d0d3ebecb922b7ba26c6bd73a14272e49b4af1d0e10ce"

    /**
     * trimMargin strips each line up to its leading |, and ${'$'} puts a literal dollar sign in
     * the raw string so the GraphQL variables are not read as Kotlin templates.
     * QueryDocumentMinifier then compacts the text once, when the companion loads. Every fragment
     * the selection uses, including nested ones such as SenderFragment and LinkPreviewFragment, is
     * defined in this same string. The field names here must match the RESPONSE_FIELDS entries
     * read by the nested types.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query ClassAnnouncementsContent(${'$'}classUuids: [String!]!, ${'$'}first: Int, ${'$'}after: String) {
          |  classAnnouncementsContent(classUUIDs: ${'$'}classUuids, first: ${'$'}first, after: ${'$'}after) {
          |    __typename
          |    pageInfo {
          |      __typename
          |      hasNextPage
          |      hasPreviousPage
          |    }
          |    content {
          |      __typename
          |      ... ClassAnnouncementContentFragment
          |    }
          |    lastCursor
          |  }
          |}
          |fragment ClassAnnouncementContentFragment on ClassAnnouncementContent {
          |  __typename
          |  key
          |  messageUUID
          |  messageType
          |  body
          |  groupThreadUUID
          |  createdAt
          |  locale
          |  sender {
          |    __typename
          |    ... SenderFragment
          |  }
          |  ... on LinkContent {
          |    ... ClassAnnouncementLinkContentFragment
          |  }
          |  ... on FileContent {
          |    ... ClassAnnouncementFileContentFragment
          |  }
          |}
          |fragment SenderFragment on Sender {
          |  __typename
          |  uuid
          |  avatarUrl
          |  name
          |  ... on UserSender {
          |    contactabilityStatus
          |    initials
          |  }
          |  ... on EntitySender {
          |    uuid
          |  }
          |  ... on BotSender {
          |    uuid
          |  }
          |}
          |fragment ClassAnnouncementLinkContentFragment on LinkContent {
          |  __typename
          |  linkPreview {
          |    __typename
          |    ... LinkPreviewFragment
          |  }
          |}
          |fragment LinkPreviewFragment on LinkPreview {
          |  __typename
          |  url
          |  imageUrl
          |  title
          |  description
          |}
          |fragment ClassAnnouncementFileContentFragment on FileContent {
          |  __typename
          |  fileUUID
          |  name
          |  size
          |  url
          |  contentType
          |}
          """.trimMargin()
        )

    /**
     * The returned name must match the name after query in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
          override fun name(): String = "ClassAnnouncementsContent"
        }
  }
}
