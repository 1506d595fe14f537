/*
 * Converts the GraphQL fragment StreamsFragment on Stream between Apollo response readers and
 * writers and nested Kotlin data classes. Reading starts at the outer companion invoke, which
 * reads __typename and uuid and then runs two type-conditioned fragment reads. Each of these
 * builds a variant class that reads __typename and uuid again from the same reader and hands that
 * reader to a Fragments holder for the named fragment (EntityStreamFragment or
 * ChatStreamFragment). Writing mirrors this path through the marshaller methods. Every
 * RESPONSE_FIELDS array is read by position, so its order must match the indices used in the
 * readers and writers.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * asEntityStream and asChatStream are filled only by the type-conditioned reads in the companion
 * invoke, so either can be null; the default __typename applies only when building the object
 * directly, not when reading.
 */
data class StreamsFragment(
  val __typename: String = "Stream",
  val uuid: String,
  val asEntityStream: AsEntityStream?,
  val asChatStream: AsChatStream?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      var _writer: ResponseWriter = writer
      _writer.writeString(RESPONSE_FIELDS[0], __typename)
      _writer.writeString(RESPONSE_FIELDS[1], uuid)
      // When a branch is null the safe call gives a null marshaller, and that null is what
      // writeFragment receives for the absent variant.
      _writer.writeFragment(asEntityStream?.marshaller())
      _writer.writeFragment(asChatStream?.marshaller())
  }

  /**
   * Lets both variants share the same marshaller signature.
   */
  interface StreamsFragmentStream {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class AsEntityStream(
    val __typename: String = "EntityStream",
    val uuid: String,
    val fragments: Fragments
  ) : StreamsFragmentStream {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        var _writer: ResponseWriter = writer
        _writer.writeString(RESPONSE_FIELDS[0], __typename)
        _writer.writeString(RESPONSE_FIELDS[1], uuid)
        // The nested marshaller runs on this same writer rather than under a field, so the
        // fragment's fields are written at the same level as __typename and uuid.
        fragments.marshaller().marshal(_writer)
    }

    data class Fragments(
      val entityStreamFragment: EntityStreamFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
          var _writer: ResponseWriter = writer
          _writer.writeFragment(entityStreamFragment.marshaller())
      }

      companion object {
        /**
         * A single forFragment entry with no conditions, so the named fragment is read whenever
         * Fragments is built.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
            "__typename", null))

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { reader ->
            var _reader: ResponseReader = reader
            Companion.invoke(_reader)
        }

        operator fun invoke(reader: ResponseReader): Fragments {
            val entityStreamFragment =
                reader.readFragment<EntityStreamFragment>(RESPONSE_FIELDS[0]) { reader ->
                            var _reader: ResponseReader = reader
                            EntityStreamFragment.Companion.invoke(_reader)
                        }
            return Fragments(
                entityStreamFragment = entityStreamFragment!!
            )
        }
      }
    }

    companion object {
      /**
       * invoke and marshaller use only indices 0 and 1 of this array.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null))

      fun Mapper(): ResponseFieldMapper<AsEntityStream> = ResponseFieldMapper.invoke { reader ->
          var _reader: ResponseReader = reader
          Companion.invoke(_reader)
      }

      /**
       * Reads from the reader that the outer type-conditioned read passed in; each !! throws if
       * __typename or uuid is missing, and Fragments(reader) reads the named fragment from that
       * same reader.
       */
      operator fun invoke(reader: ResponseReader): AsEntityStream {
          return AsEntityStream(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              uuid = reader.readString(RESPONSE_FIELDS[1])!!,
              fragments = Fragments(reader)
          )
      }
    }
  }

  /**
   * Same structure as AsEntityStream, but it delegates to ChatStreamFragment.
   */
  data class AsChatStream(
    val __typename: String = "ChatStream",
    val uuid: String,
    val fragments: Fragments
  ) : StreamsFragmentStream {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        var _writer: ResponseWriter = writer
        _writer.writeString(RESPONSE_FIELDS[0], __typename)
        _writer.writeString(RESPONSE_FIELDS[1], uuid)
        // As in AsEntityStream, the chat fragment's fields go into the current writer, next to
        // __typename and uuid.
        fragments.marshaller().marshal(_writer)
    }

    data class Fragments(
      val chatStreamFragment: ChatStreamFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
          var _writer: ResponseWriter = writer
          _writer.writeFragment(chatStreamFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
            "__typename", null))

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { reader ->
            var _reader: ResponseReader = reader
            Companion.invoke(_reader)
        }

        operator fun invoke(reader: ResponseReader): Fragments {
            val chatStreamFragment =
                reader.readFragment<ChatStreamFragment>(RESPONSE_FIELDS[0]) { reader ->
                            var _reader: ResponseReader = reader
                            ChatStreamFragment.Companion.invoke(_reader)
                        }
            return Fragments(
                chatStreamFragment = chatStreamFragment!!
            )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null))

      fun Mapper(): ResponseFieldMapper<AsChatStream> = ResponseFieldMapper.invoke { reader ->
          var _reader: ResponseReader = reader
          Companion.invoke(_reader)
      }

      operator fun invoke(reader: ResponseReader): AsChatStream {
          return AsChatStream(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              uuid = reader.readString(RESPONSE_FIELDS[1])!!,
              fragments = Fragments(reader)
          )
      }
    }
  }

  companion object {
    /**
     * GraphQL text of the fragment; its selections follow the same order as RESPONSE_FIELDS below:
     * __typename, uuid, then the EntityStream and ChatStream conditions.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment StreamsFragment on Stream {\n" +
        "  __typename\n" +
        "  uuid\n" +
        "  ... on EntityStream {\n" +
        "    ... EntityStreamFragment\n" +
        "  }\n" +
        "  ... on ChatStream {\n" +
        "    ... ChatStreamFragment\n" +
        "  }\n" +
        "}"

    /**
     * Index 2 carries a type condition for EntityStream and index 3 one for ChatStream. For
     * example, a response whose __typename is ChatStream matches only the index 3 condition, so
     * asChatStream is the branch built from it.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
        "__typename", null, false, null), ResponseField.forString("uuid", "uuid", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
        arrayOf("EntityStream")))), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(
        arrayOf("ChatStream")))))

    /**
     * Wraps invoke as a ResponseFieldMapper for callers that take a mapper instead of calling
     * invoke.
     */
    fun Mapper(): ResponseFieldMapper<StreamsFragment> = ResponseFieldMapper.invoke { reader ->
        var _reader: ResponseReader = reader
        Companion.invoke(_reader)
    }

    /**
     * Reads run in array order, 0 through 3; __typename and uuid are required and throw through !!
     * if they are absent.
     */
    operator fun invoke(reader: ResponseReader): StreamsFragment = StreamsFragment(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        uuid = reader.readString(RESPONSE_FIELDS[1])!!,
        asEntityStream = reader.readFragment<AsEntityStream>(RESPONSE_FIELDS[2]) { reader ->
                var _reader: ResponseReader = reader
                AsEntityStream.invoke(_reader)
            },
        asChatStream = reader.readFragment<AsChatStream>(RESPONSE_FIELDS[3]) { reader ->
                var _reader: ResponseReader = reader
                // The variant reads its own __typename and uuid through its own RESPONSE_FIELDS,
                // separately from the outer read.
                AsChatStream.invoke(_reader)
            }
    )
  }
}
