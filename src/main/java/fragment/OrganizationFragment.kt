/*
 * Holds an organization's required id and uuid, a nullable name, and two nullable nested objects.
 * The first, class, wraps a permissions object with a can_leave flag; the second,
 * approvalSettings, carries four gating flags. Each type's companion invoke pulls its fields from
 * a ResponseReader in RESPONSE_FIELDS order and passes each nested object to the child's invoke.
 * marshaller walks the same tree back out, calling the child marshallers. Only __typename, id and
 * uuid are forced non-null on read; every other value may be null at each level.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class OrganizationFragment(
  val __typename: String = "Organization",
  val id: Int,
  val uuid: String,
  val name: String?,
  val class_: Class?,
  val approvalSettings: ApprovalSettings?
) : GraphqlFragment {
  /**
   * The id is written with writeInt and uuid with writeString, matching the forInt and forString
   * entries at indices 1 and 2.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@OrganizationFragment.__typename)
    writer.writeInt(RESPONSE_FIELDS[1], this@OrganizationFragment.id)
    writer.writeString(RESPONSE_FIELDS[2], this@OrganizationFragment.uuid)
    writer.writeString(RESPONSE_FIELDS[3], this@OrganizationFragment.name)
    // The Kotlin property is class_ because class is a reserved word, but the response field at
    // index 4 keeps the name class. When class_ is null, ?.marshaller() yields null and
    // writeObject receives null instead of an empty object.
    writer.writeObject(RESPONSE_FIELDS[4], this@OrganizationFragment.class_?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[5], this@OrganizationFragment.approvalSettings?.marshaller())
  }

  /**
   * Wraps only the nested permissions object; its invoke and marshaller recurse into Permissions
   * the same way the outer fragment recurses into Class.
   */
  data class Class(
    val __typename: String = "Class",
    val permissions: Permissions?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Class.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Class.permissions?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("permissions", "permissions", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Class = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // readObject hands the lambda a reader positioned on the nested permissions object, and
        // its result is null when that object is absent.
        val permissions = readObject<Permissions>(RESPONSE_FIELDS[1]) { reader ->
            Permissions(reader)
          }
        Class(
          __typename = __typename,
          permissions = permissions
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Class> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Permissions(
    val __typename: String = "Permissions",
    val can_leave: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Permissions.__typename)
      // Because can_leave is a nullable Boolean, all three states (true, false and null) survive a
      // read followed by a write.
      writer.writeBoolean(RESPONSE_FIELDS[1], this@Permissions.can_leave)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("can_leave", "can_leave", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Permissions = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val can_leave = readBoolean(RESPONSE_FIELDS[1])
        Permissions(
          __typename = __typename,
          can_leave = can_leave
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Permissions> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Four independent nullable flags; nothing here links a flag to its DistrictDefault counterpart.
   */
  data class ApprovalSettings(
    val __typename: String = "ApprovalSettings",
    val gateTeacherRole: Boolean?,
    val gateClasses: Boolean?,
    val gateTeacherRoleDistrictDefault: Boolean?,
    val gateClassesDistrictDefault: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ApprovalSettings.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@ApprovalSettings.gateTeacherRole)
      writer.writeBoolean(RESPONSE_FIELDS[2], this@ApprovalSettings.gateClasses)
      writer.writeBoolean(RESPONSE_FIELDS[3], this@ApprovalSettings.gateTeacherRoleDistrictDefault)
      writer.writeBoolean(RESPONSE_FIELDS[4], this@ApprovalSettings.gateClassesDistrictDefault)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("gateTeacherRole", "gateTeacherRole", null, true, null),
          ResponseField.forBoolean("gateClasses", "gateClasses", null, true, null),
          ResponseField.forBoolean("gateTeacherRoleDistrictDefault", "gateTeacherRoleDistrictDefault", null, true, null),
          ResponseField.forBoolean("gateClassesDistrictDefault", "gateClassesDistrictDefault", null, true, null)
          )

      /**
       * The flags are read by indices 1 to 4 in array order; reordering the array without changing
       * these indices would swap values between flags.
       */
      operator fun invoke(reader: ResponseReader): ApprovalSettings = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val gateTeacherRole = readBoolean(RESPONSE_FIELDS[1])
        val gateClasses = readBoolean(RESPONSE_FIELDS[2])
        val gateTeacherRoleDistrictDefault = readBoolean(RESPONSE_FIELDS[3])
        val gateClassesDistrictDefault = readBoolean(RESPONSE_FIELDS[4])
        ApprovalSettings(
          __typename = __typename,
          gateTeacherRole = gateTeacherRole,
          gateClasses = gateClasses,
          gateTeacherRoleDistrictDefault = gateTeacherRoleDistrictDefault,
          gateClassesDistrictDefault = gateClassesDistrictDefault
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ApprovalSettings> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Every nested selection asks for __typename first, which matches index 0 of each nested
     * RESPONSE_FIELDS array.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment OrganizationFragment on Organization {
        |  __typename
        |  id
        |  uuid
        |  name
        |  class {
        |    __typename
        |    permissions {
        |      __typename
        |      can_leave
        |    }
        |  }
        |  approvalSettings {
        |    __typename
        |    gateTeacherRole
        |    gateClasses
        |    gateTeacherRoleDistrictDefault
        |    gateClassesDistrictDefault
        |  }
        |}
        """.trimMargin()

    /**
     * Indices 0 to 2 are non-optional and are paired with !! in invoke; indices 3 to 5 are
     * optional and are read without it.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("uuid", "uuid", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forObject("class", "class", null, true, null),
        ResponseField.forObject("approvalSettings", "approvalSettings", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): OrganizationFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      // readInt returns a nullable Int; the !! makes a missing id fail with NullPointerException
      // rather than build an object without one.
      val id = readInt(RESPONSE_FIELDS[1])!!
      val uuid = readString(RESPONSE_FIELDS[2])!!
      val name = readString(RESPONSE_FIELDS[3])
      // The lambda's reader parameter shadows the outer reader and points at the nested class
      // object.
      val class_ = readObject<Class>(RESPONSE_FIELDS[4]) { reader ->
          Class(reader)
        }
      val approvalSettings = readObject<ApprovalSettings>(RESPONSE_FIELDS[5]) { reader ->
          ApprovalSettings(reader)
        }
      OrganizationFragment(
        __typename = __typename,
        id = id,
        uuid = uuid,
        name = name,
        class_ = class_,
        approvalSettings = approvalSettings
      )
    }

    /**
     * Wraps invoke in a ResponseFieldMapper, so code that expects a mapper object can decode this
     * fragment.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<OrganizationFragment> = ResponseFieldMapper { invoke(it) }
  }
}
