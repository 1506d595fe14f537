/*
 * Holds one stream entry decoded from a GraphQL response: its name, avatar and three optional
 * nested objects. The companion invoke reads the top-level fields and delegates each nested object
 * to that class's own invoke. marshaller reverses this by writing the scalars and then each nested
 * object's marshaller. Every class addresses its fields by index into its own private
 * RESPONSE_FIELDS, so the read, write and array order must stay aligned.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The __typename default only applies when a caller constructs the value directly. invoke always
 * passes the value read from the response.
 */
data class EntityStreamFragment(
  val __typename: String = "EntityStream",
  val name: String?,
  val avatarUrl: String?,
  val entity: Entity?,
  val entityPermissions: EntityPermissions?,
  val preview: Preview?
) : GraphqlFragment {
  /**
   * A null nested object writes null for that field rather than skipping it.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@EntityStreamFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@EntityStreamFragment.name)
    writer.writeString(RESPONSE_FIELDS[2], this@EntityStreamFragment.avatarUrl)
    writer.writeObject(RESPONSE_FIELDS[3], this@EntityStreamFragment.entity?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[4], this@EntityStreamFragment.entityPermissions?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[5], this@EntityStreamFragment.preview?.marshaller())
  }

  /**
   * uuid is the only non-null field besides __typename, and a response without it makes invoke
   * throw.
   */
  data class Entity(
    val __typename: String = "Entity",
    val uuid: String,
    val type: String?
  ) {
    /**
     * RESPONSE_FIELDS here resolves to Entity's own companion array, not the outer one, so indices
     * 0 to 2 mean __typename, uuid and type.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Entity.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Entity.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@Entity.type)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("type", "type", null, true, null)
          )

      /**
       * The !! operators throw when __typename or uuid is absent, which turns a malformed entity
       * into a failure of the whole read.
       */
      operator fun invoke(reader: ResponseReader): Entity = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val type = readString(RESPONSE_FIELDS[2])
        Entity(
          __typename = __typename,
          uuid = uuid,
          type = type
        )
      }

      /**
       * Wraps invoke so Java-style callers that expect a ResponseFieldMapper can use this class.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Entity> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * This is filled from the aliased response key, not from a field literally named
   * entityPermissions on the server type.
   */
  data class EntityPermissions(
    val __typename: String = "EntityPermissions",
    val canSend: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@EntityPermissions.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@EntityPermissions.canSend)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("canSend", "canSend", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): EntityPermissions = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // canSend stays null when the response omits it. No default of false is applied.
        val canSend = readBoolean(RESPONSE_FIELDS[1])
        EntityPermissions(
          __typename = __typename,
          canSend = canSend
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<EntityPermissions> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Preview(
    val __typename: String = "Preview",
    val preview: String?,
    val sentAt: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Preview.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Preview.preview)
      writer.writeString(RESPONSE_FIELDS[2], this@Preview.sentAt)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("preview", "preview", null, true, null),
          ResponseField.forString("sentAt", "sentAt", null, true, null)
          )

      /**
       * Only __typename is forced non-null. preview and sentAt pass through as whatever the reader
       * returns.
       */
      operator fun invoke(reader: ResponseReader): Preview = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val preview = readString(RESPONSE_FIELDS[1])
        val sentAt = readString(RESPONSE_FIELDS[2])
        Preview(
          __typename = __typename,
          preview = preview,
          sentAt = sentAt
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Preview> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * trimMargin strips everything up to and including each leading "|", leaving the plain
     * fragment text.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment EntityStreamFragment on EntityStream {
        |  __typename
        |  name
        |  avatarUrl
        |  entity {
        |    __typename
        |    uuid
        |    type
        |  }
        |  entityPermissions: permissions {
        |    __typename
        |    canSend
        |  }
        |  preview {
        |    __typename
        |    preview
        |    sentAt
        |  }
        |}
        """.trimMargin()

    /**
     * The entityPermissions entry pairs the response key entityPermissions with the schema field
     * permissions, matching the alias in FRAGMENT_DEFINITION.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("avatarUrl", "avatarUrl", null, true, null),
        ResponseField.forObject("entity", "entity", null, true, null),
        ResponseField.forObject("entityPermissions", "permissions", null, true, null),
        ResponseField.forObject("preview", "preview", null, true, null)
        )

    /**
     * readObject returns null for an absent object, which is why entity, entityPermissions and
     * preview are nullable while __typename is forced with !!.
     */
    operator fun invoke(reader: ResponseReader): EntityStreamFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val name = readString(RESPONSE_FIELDS[1])
      val avatarUrl = readString(RESPONSE_FIELDS[2])
      val entity = readObject<Entity>(RESPONSE_FIELDS[3]) { reader ->
          Entity(reader)
        }
      val entityPermissions = readObject<EntityPermissions>(RESPONSE_FIELDS[4]) { reader ->
          EntityPermissions(reader)
        }
      val preview = readObject<Preview>(RESPONSE_FIELDS[5]) { reader ->
          Preview(reader)
        }
      EntityStreamFragment(
        __typename = __typename,
        name = name,
        avatarUrl = avatarUrl,
        entity = entity,
        entityPermissions = entityPermissions,
        preview = preview
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<EntityStreamFragment> = ResponseFieldMapper { invoke(it) }
  }
}
