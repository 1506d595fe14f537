/*
 * Converts the ReadEntryFragment selection on SummaryEntry between Apollo response readers and
 * writers and Kotlin data classes. The companion invoke reads __typename, then makes two
 * type-conditioned fragment reads, so for any one typename at most one of asPreciseSummaryEntry
 * and asEstimatedSummaryEntry is filled; marshaller writes the same shape back. Each nested class
 * pairs a private RESPONSE_FIELDS array with an invoke reader and a marshaller, and both index
 * that array by position, so the array order, the two methods and FRAGMENT_DEFINITION must change
 * together. Mapper wraps each invoke as a ResponseFieldMapper.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Holds the typename plus one slot per concrete type; a response whose __typename is neither
 * PreciseSummaryEntry nor EstimatedSummaryEntry leaves both slots null.
 */
data class ReadEntryFragment(
  val __typename: String = "SummaryEntry",
  val asPreciseSummaryEntry: AsPreciseSummaryEntry?,
  val asEstimatedSummaryEntry: AsEstimatedSummaryEntry?
) : GraphqlFragment {
  /**
   * Writes __typename, then lets the filled variant write its own fields into the same writer
   * rather than under a nested key, mirroring how readFragment read them from the same object
   * level; with both slots null only __typename is written.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ReadEntryFragment.__typename)
    this@ReadEntryFragment.asPreciseSummaryEntry?.marshaller()?.marshal(writer)
    // Both lines always run; an instance built by invoke has only one non-null variant, but a
    // hand-built one with both set writes both field sets.
    this@ReadEntryFragment.asEstimatedSummaryEntry?.marshaller()?.marshal(writer)
  }

  /**
   * Common type of the two variant classes; it exposes only marshaller, so code holding it can
   * write either variant without checking which one it has.
   */
  interface ReadEntryFragmentSummaryEntry {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Variant filled when __typename is PreciseSummaryEntry: an exact count plus the list of users.
   */
  data class AsPreciseSummaryEntry(
    val __typename: String = "PreciseSummaryEntry",
    val count: Int,
    val users: List<User>
  ) : ReadEntryFragmentSummaryEntry {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsPreciseSummaryEntry.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@AsPreciseSummaryEntry.count)
      // Each user is written as a nested object through User.marshaller, in list order.
      writer.writeList(RESPONSE_FIELDS[2], this@AsPreciseSummaryEntry.users) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      /**
       * Indexes 0 to 2 are used positionally by marshaller and invoke. The false optional flag
       * marks every field required, which is why invoke asserts each read with !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("count", "count", null, false, null),
          ResponseField.forList("users", "users", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): AsPreciseSummaryEntry = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val count = readInt(RESPONSE_FIELDS[1])!!
        // Both the list and every element must be present: a missing users field, or a list like
        // [user, null], throws NullPointerException rather than producing a partial entry.
        val users = readList<User>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<User> { reader ->
              User(reader)
            }
          }!!.map { it!! }
        AsPreciseSummaryEntry(
          __typename = __typename,
          count = count,
          users = users
        )
      }

      /**
       * Capitalised factory exempted from the naming lint; it returns a mapper that delegates to
       * invoke, for APIs that take a ResponseFieldMapper.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsPreciseSummaryEntry> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One user of a precise entry; only __typename is required and every other field may be null.
   */
  data class User(
    val __typename: String = "User",
    val initials: String?,
    val name: String?,
    val profilePictureUrl: String?,
    val deliveryError: DeliveryError?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@User.initials)
      writer.writeString(RESPONSE_FIELDS[2], this@User.name)
      writer.writeString(RESPONSE_FIELDS[3], this@User.profilePictureUrl)
      writer.writeObject(RESPONSE_FIELDS[4], this@User.deliveryError?.marshaller())
    }

    companion object {
      /**
       * Index 4 is an optional object, so invoke reads it without !! and leaves deliveryError null
       * when it is absent.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("initials", "initials", null, true, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forString("profilePictureUrl", "profilePictureUrl", null, true, null),
          ResponseField.forObject("deliveryError", "deliveryError", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): User = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val initials = readString(RESPONSE_FIELDS[1])
        val name = readString(RESPONSE_FIELDS[2])
        val profilePictureUrl = readString(RESPONSE_FIELDS[3])
        // DeliveryError.invoke, called for the nested object, again requires its own __typename.
        val deliveryError = readObject<DeliveryError>(RESPONSE_FIELDS[4]) { reader ->
            DeliveryError(reader)
          }
        User(
          __typename = __typename,
          initials = initials,
          name = name,
          profilePictureUrl = profilePictureUrl,
          deliveryError = deliveryError
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Error attached to a user; code and message are both optional strings.
   */
  data class DeliveryError(
    val __typename: String = "DeliveryError",
    val code: String?,
    val message: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@DeliveryError.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@DeliveryError.code)
      writer.writeString(RESPONSE_FIELDS[2], this@DeliveryError.message)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("code", "code", null, true, null),
          ResponseField.forString("message", "message", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): DeliveryError = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val code = readString(RESPONSE_FIELDS[1])
        val message = readString(RESPONSE_FIELDS[2])
        DeliveryError(
          __typename = __typename,
          code = code,
          message = message
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<DeliveryError> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Variant filled when __typename is EstimatedSummaryEntry; it carries only count and no user
   * list.
   */
  data class AsEstimatedSummaryEntry(
    val __typename: String = "EstimatedSummaryEntry",
    val count: Int
  ) : ReadEntryFragmentSummaryEntry {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsEstimatedSummaryEntry.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@AsEstimatedSummaryEntry.count)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("count", "count", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): AsEstimatedSummaryEntry = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // readInt returns a nullable Int; the !! makes a missing count throw, matching the
        // non-optional field entry.
        val count = readInt(RESPONSE_FIELDS[1])!!
        AsEstimatedSummaryEntry(
          __typename = __typename,
          count = count
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsEstimatedSummaryEntry> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Query text for this fragment; its selections mirror the RESPONSE_FIELDS arrays, so a field
     * added here also needs an entry plus a read and write step in the matching class. trimMargin
     * strips each line up to its leading bar.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ReadEntryFragment on SummaryEntry {
        |  __typename
        |  ... on PreciseSummaryEntry {
        |    count
        |    users {
        |      __typename
        |      initials
        |      name
        |      profilePictureUrl
        |      deliveryError {
        |        __typename
        |        code
        |        message
        |      }
        |    }
        |  }
        |  ... on EstimatedSummaryEntry {
        |    count
        |  }
        |}
        """.trimMargin()

    /**
     * Entries 1 and 2 are not separate response keys: they reuse __typename with a type condition,
     * so readFragment builds only the variant whose name matches and yields null for the other.
     * Example: __typename EstimatedSummaryEntry gives asPreciseSummaryEntry null and
     * asEstimatedSummaryEntry set.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("PreciseSummaryEntry"))
        )),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("EstimatedSummaryEntry"))
        ))
        )

    /**
     * __typename is read first and is required, so a response missing it throws before either
     * variant is attempted.
     */
    operator fun invoke(reader: ResponseReader): ReadEntryFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val asPreciseSummaryEntry = readFragment<AsPreciseSummaryEntry>(RESPONSE_FIELDS[1]) { reader ->
          AsPreciseSummaryEntry(reader)
        }
      val asEstimatedSummaryEntry = readFragment<AsEstimatedSummaryEntry>(RESPONSE_FIELDS[2]) { reader ->
          AsEstimatedSummaryEntry(reader)
        }
      ReadEntryFragment(
        __typename = __typename,
        asPreciseSummaryEntry = asPreciseSummaryEntry,
        asEstimatedSummaryEntry = asEstimatedSummaryEntry
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<ReadEntryFragment> = ResponseFieldMapper { invoke(it) }
  }
}
