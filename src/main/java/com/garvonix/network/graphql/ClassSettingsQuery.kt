/*
 * Defines a GraphQL query that fetches one class settings screen by its uuid and turns the reply
 * into typed data. The uuid flows through the variables object into the request body that
 * composeRequestBody builds, along with the minified QUERY_DOCUMENT. Each parse overload ends in
 * SimpleOperationResponseParser, which calls responseFieldMapper, and reading then runs
 * Data.invoke, ClassSettingsScreen.invoke and Fragments.invoke in turn, all over one
 * ResponseReader. The marshaller methods write the same tree back out in the same order. Each
 * nested class reads and writes its fields by index into its own companion RESPONSE_FIELDS array.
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
import fragment.ClassSettingsScreenFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ClassSettingsQuery(
  val uuid: String
) : Query<ClassSettingsQuery.Data, ClassSettingsQuery.Data, Operation.Variables> {
  /**
   * Transient keeps Java serialization from writing this anonymous object, whose two methods read
   * uuid from the enclosing query each time they are called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on every call, and its single key must match the $uuid variable declared
    // in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["uuid"] = uuid
      return result
    }

    // Writes uuid as a String input field, which fits the String! type the document declares for
    // the variable.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeString("uuid", uuid)
      }
    }
  }

  /**
   * Returns the same literal as OPERATION_ID in the companion object, so the two strings have to
   * be changed together.
   */
  override fun operationId(): String =
      "c12880f13c89b21520d018d336118baf43dec01cd2cdbdcd31517233a5c7a555"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the operation's data type and its wrapped type, so the value is returned
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * Does the same thing as Data.Mapper(), passing the whole reader to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { responseReader ->
        Data.invoke(responseReader)
      }

  /**
   * Going by the parameter order of the three-argument overload, false turns off automatic
   * persisted queries and true sends the full query document.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * The parse overloads form a chain: ByteString goes to Buffer, Buffer to BufferedSource, and
   * that reaches the parser, with DEFAULT adapters wherever none are passed in.
   */
  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Buffer().write copies the bytes into a new okio Buffer, and a Buffer is itself a
   * BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * This is the general form; the other two composeRequestBody overloads fix autoPersistQueries to
   * false and withQueryDocument to true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries,
        withQueryDocument, scalarTypeAdapters)
  }

  data class Data(
    val classSettingsScreen: ClassSettingsScreen
  ) : Operation.Data {
    /**
     * Nests the screen's own marshaller under the classSettingsScreen field at RESPONSE_FIELDS[0].
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], classSettingsScreen.marshaller())
      }
    }

    companion object {
      /**
       * Describes classSettingsScreen as a required object whose uuid argument is bound to the
       * variable named "uuid", with no conditions attached.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("classSettingsScreen", "classSettingsScreen",
        mapOf<String, Any>(
          "uuid" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "uuid"
          )
        ), false, null)
      )

      /**
       * readObject can return null, and the !! then throws NullPointerException if the reply has
       * classSettingsScreen null or missing.
       */
      fun invoke(reader: ResponseReader): Data {
        return Data(
          classSettingsScreen =
              reader.readObject<ClassSettingsScreen>(RESPONSE_FIELDS[0]) { reader ->
            ClassSettingsScreen.invoke(reader)
          }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { reader ->
          Data.invoke(reader)
        }
      }
    }
  }

  data class ClassSettingsScreen(
    val __typename: String = "ClassSettingsScreen",
    val fragments: Fragments
  ) {
    /**
     * The typename is written first, then the fragment's fields go into the same writer, so they
     * sit flat in this object and do not nest under a key of their own.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val classSettingsScreenFragment: ClassSettingsScreenFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(classSettingsScreenFragment.marshaller())
        }
      }

      companion object {
        /**
         * The fragment is read through the __typename field, and its conditions are null.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! throws NullPointerException if readFragment returns null for this reader.
         */
        fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
            classSettingsScreenFragment =
                reader.readFragment<ClassSettingsScreenFragment>(RESPONSE_FIELDS[0]) { reader ->
              ClassSettingsScreenFragment.invoke(reader)
            }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper { reader ->
            Fragments.invoke(reader)
          }
        }
      }
    }

    companion object {
      /**
       * invoke and marshaller both use only index 0 of this array.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * The __typename and the fragment are read from the same reader, so both take their fields
       * from the one JSON object for classSettingsScreen.
       */
      fun invoke(reader: ResponseReader): ClassSettingsScreen {
        return ClassSettingsScreen(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<ClassSettingsScreen> {
        return ResponseFieldMapper { reader ->
          ClassSettingsScreen.invoke(reader)
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "c12880f13c89b21520d018d336118baf43dec01cd2cdbdcd31517233a5c7a555"

    /**
     * The document is minified once, when the companion object is initialized; the fields it
     * requests decide what the server sends back for these readers and
     * ClassSettingsScreenFragment.invoke to parse.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query ClassSettingsQuery(${'$'}uuid: String!) {
          |  classSettingsScreen(uuid: ${'$'}uuid) {
          |    __typename
          |    ...ClassSettingsScreenFragment
          |  }
          |}
          |fragment ClassSettingsScreenFragment on ClassSettingsScreen {
          |  __typename
          |  uuid
          |  className
          |  classCode
          |  willOnlyMessage13AndOlder
          |  isSearchable
          |  canAddOwners
          |  canEditAvatar
          |  canEditIdentifiers
          |  canEditSettings
          |  canEditSearchability
          |  canEditParticipantMessagingState
          |  canEditRequestToJoin
          |  canEditWillOnlyMessage13AndOlder
          |  canEditOrganization
          |  canLeave
          |  canArchive
          |  canRelinquishOwnership
          |  avatar {
          |    __typename
          |    ...PresentedAvatarFrag
          |  }
          |  owners {
          |    __typename
          |    uuid
          |    content {
          |      __typename
          |      ...ThreeLineAvatarContentFrag
          |    }
          |    canChat
          |  }
          |  organization {
          |    __typename
          |    uuid
          |    name
          |  }
          |  possibleOrganizations {
          |    __typename
          |    uuid
          |    name
          |  }
          |  hasLimitedSendFunctionality
          |  hasPotentialClassOwners
          |  noAddOwnerReason
          |  requestToJoinEnabled
          |  searchability
          |  searchabilitySchoolRecommendation
          |  participantMessagingState
          |  participantMessagingSchoolRecommendation
          |  requestToJoinEnabledRecommendation
          |}
          |fragment PresentedAvatarFrag on PresentedAvatar {
          |  __typename
          |  ... on UserInitialsAvatar {
          |    initials
          |    reachabilityStatus
          |  }
          |  ... on RemoteImageAvatar {
          |    imageUrl
          |    reachabilityStatus
          |  }
          |}
          |fragment ThreeLineAvatarContentFrag on ThreeLineAvatarContent {
          |  __typename
          |  title
          |  info
          |  note
          |  avatar {
          |    __typename
          |    ...PresentedAvatarFrag
          |  }
          |}
          """.trimMargin()
      )

    /**
     * The returned name matches the operation name written after "query" in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ClassSettingsQuery"
    }
  }
}
