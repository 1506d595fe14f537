/*
 * Fetches the people-count limits for one class, identified by classUuid, from a GraphQL server
 * through the Apollo runtime. The query object supplies the fixed query text, operation id, name
 * and a variables object. SimpleOperationResponseParser calls responseFieldMapper to build Data,
 * which reads ProductLimits and then ClassProductLimits through their companion invoke functions.
 * Each nested type reads fields by index from its RESPONSE_FIELDS array, and its marshaller writes
 * the same indexes in the same order, so readers, writers and arrays must stay aligned.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two queries are equal exactly when their classUuid values are equal; every
 * other member is either constant or derived from classUuid.
 */
data class ClassProductLimitsQuery(val classUuid: String) : Query<ClassProductLimitsQuery.Data, ClassProductLimitsQuery.Data, Operation.Variables> {

  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      // The "classUuid" key must match $classUuid in QUERY_DOCUMENT and the variableName in
      // ProductLimits' argument map, or the server receives no value for the required String!
      // variable.
      val result = mutableMapOf<String, Any>()
      result["classUuid"] = classUuid
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller {
        it.writeString("classUuid", classUuid)
      }
    }
  }

  /**
   * The data is returned unchanged, so the operation's raw data type and its result type are the
   * same Data class.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper {
      Data(it)
    }
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    // autoPersistQueries and withQueryDocument control whether the body carries the operation id,
    // the full query text, or both.
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  /**
   * The defaults turn off automatic persisted queries and always include the full query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return composeRequestBody(false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT)
  }

  /**
   * productLimits is nullable because its ResponseField is declared nullable (the true argument),
   * so a null from the server gives Data(null) rather than an error.
   */
  data class Data(val productLimits: ProductLimits?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        // When productLimits is null, the ?. call passes a null marshaller and the field is
        // written as null.
        it.writeObject(RESPONSE_FIELDS[0], productLimits?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("productLimits", "productLimits", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper {
          Data(it)
        }
      }

      /**
       * invoke lets mappers write Data(reader) as if it were a constructor.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          productLimits = reader.readObject(RESPONSE_FIELDS[0]) { ProductLimits(it) }
        )
      }
    }
  }

  data class ProductLimits(
    val __typename: String = "ProductLimits",
    val classProductLimits: ClassProductLimits
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
        it.writeObject(RESPONSE_FIELDS[1], classProductLimits.marshaller())
      }
    }

    companion object {
      /**
       * The second field's argument map tells Apollo to fill the classUuid argument from the
       * operation variable named "classUuid", not from a literal value.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("classProductLimits", "classProductLimits", mapOf<String, Any>(
          "classUuid" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "classUuid"
          )
        ), false, null)
      )

      fun Mapper(): ResponseFieldMapper<ProductLimits> {
        return ResponseFieldMapper {
          ProductLimits(it)
        }
      }

      operator fun invoke(reader: ResponseReader): ProductLimits {
        // Both fields are non-null in the schema, so !! turns a missing value into a
        // NullPointerException during parsing.
        return ProductLimits(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          classProductLimits = reader.readObject(RESPONSE_FIELDS[1]) { ClassProductLimits(it) }!!
        )
      }
    }
  }

  data class ClassProductLimits(
    val __typename: String = "ClassProductLimits",
    val numberOfPeopleLimit: Int,
    val numberOfPeopleUntilLimit: Int,
    val hasExceededNumberOfPeopleLimit: Boolean,
    val shouldShowMembershipLimitNotice: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
        it.writeInt(RESPONSE_FIELDS[1], numberOfPeopleLimit)
        it.writeInt(RESPONSE_FIELDS[2], numberOfPeopleUntilLimit)
        it.writeBoolean(RESPONSE_FIELDS[3], hasExceededNumberOfPeopleLimit)
        it.writeBoolean(RESPONSE_FIELDS[4], shouldShowMembershipLimitNotice)
      }
    }

    companion object {
      /**
       * The indexes 0 to 4 used by marshaller and invoke depend on this order; inserting a field
       * in the middle shifts every later index.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("numberOfPeopleLimit", "numberOfPeopleLimit", null, false, null),
        ResponseField.forInt("numberOfPeopleUntilLimit", "numberOfPeopleUntilLimit", null, false, null),
        ResponseField.forBoolean("hasExceededNumberOfPeopleLimit", "hasExceededNumberOfPeopleLimit", null, false, null),
        ResponseField.forBoolean("shouldShowMembershipLimitNotice", "shouldShowMembershipLimitNotice", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<ClassProductLimits> {
        return ResponseFieldMapper {
          ClassProductLimits(it)
        }
      }

      operator fun invoke(reader: ResponseReader): ClassProductLimits {
        // Every field is required, so a null for any of the four limit values or __typename stops
        // parsing with an exception.
        return ClassProductLimits(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          numberOfPeopleLimit = reader.readInt(RESPONSE_FIELDS[1])!!,
          numberOfPeopleUntilLimit = reader.readInt(RESPONSE_FIELDS[2])!!,
          hasExceededNumberOfPeopleLimit = reader.readBoolean(RESPONSE_FIELDS[3])!!,
          shouldShowMembershipLimitNotice = reader.readBoolean(RESPONSE_FIELDS[4])!!
        )
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(); Apollo can send it in place of the query text when automatic
     * persisted queries are used.
     */
    const val OPERATION_ID = "86f35a3a4ceb5637c354cb255a74ed26136dbe2a8e79b119703a5f735c469998"
    /**
     * The text is minified once, when the companion object is initialized. \$ escapes Kotlin
     * string templates so that a literal $classUuid reaches the server.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query ClassProductLimits(\$classUuid: String!) {\n" +
          "  productLimits {\n" +
          "    __typename\n" +
          "    classProductLimits(classUuid: \$classUuid) {\n" +
          "      __typename\n" +
          "      numberOfPeopleLimit\n" +
          "      numberOfPeopleUntilLimit\n" +
          "      hasExceededNumberOfPeopleLimit\n" +
          "      shouldShowMembershipLimitNotice\n" +
          "    }\n" +
          "  }\n" +
          "}"
    )

    /**
     * The returned name must match the name declared after "query" in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object: OperationName {
      override fun name(): String {
        return "ClassProductLimits"
      }
    }
  }
}
