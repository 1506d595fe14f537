/*
 * Defines a GraphQL query with no arguments that fetches the current user's navigation sections,
 * plus the immutable data classes its response is read into and written back from. The query text
 * is minified once in the companion object and sent through OperationRequestBodyComposer. A
 * response goes through SimpleOperationResponseParser, which calls responseFieldMapper and so
 * Data.invoke. Each class's invoke then reads its fields through a ResponseReader in the order of
 * its private RESPONSE_FIELDS array, descending Data, Me, NavigationSection, then Action and Item,
 * then AsClass or AsOrganization, then Group_avatar. Each marshaller walks the same array in the
 * same order to write the object back, so a field's index must agree in both directions.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.ClassType

/**
 * Data serves as both the operation's data type and its result type, because wrapData passes the
 * parsed value through unchanged. The variables type is plain Operation.Variables since the query
 * declares no arguments.
 */
class NavigationSectionQuery : Query<NavigationSectionQuery.Data, NavigationSectionQuery.Data, Operation.Variables> {
    /**
     * Returns the companion constant unchanged; nothing in this class computes it from
     * QUERY_DOCUMENT, so editing the query text leaves it as it is.
     */
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The no-argument and one-argument overloads both fix autoPersistQueries to false and
     * withQueryDocument to true, so the body carries the full minified query text; only the
     * three-argument overload lets a caller change those flags.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
    )

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT, and both ByteString
     * overloads end at the BufferedSource overload, which hands this operation to
     * SimpleOperationResponseParser.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Copies the bytes into a fresh Buffer so they can be read as a BufferedSource.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Identity mapping: the parsed Data already is the result type, so nothing is wrapped and a
     * null stays null.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The query declares no variables, so the shared empty instance is returned.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    /**
     * Parsing starts here: the root reader goes to Data.invoke, which begins the descent through
     * the nested classes.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
    }

    /**
     * Avatar attached to a Class item; all three fields are required, so a response missing id or
     * fileUrl fails in invoke.
     */
    data class Group_avatar(
        val __typename: String = "GroupAvatar",
        val id: Int,
        val fileUrl: String
    ) {
        /**
         * Writes the fields with the same descriptors and in the same order that invoke reads
         * them, so the two must change together.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeInt(RESPONSE_FIELDS[1], id)
                writer.writeString(RESPONSE_FIELDS[2], fileUrl)
            }

        companion object {
            /**
             * The index order is the contract shared by invoke and marshaller. The fourth
             * descriptor argument marks whether the field may be null, and here none may.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("fileUrl", "fileUrl", null, false, null)
            )

            /**
             * Wraps invoke so the class can be passed wherever a ResponseFieldMapper is expected.
             */
            fun Mapper(): ResponseFieldMapper<Group_avatar> = ResponseFieldMapper { reader ->
                Group_avatar.invoke(reader)
            }

            /**
             * Each !! throws a NullPointerException when the reader yields null for a required
             * field, so one missing value aborts parsing of the whole response instead of
             * producing a partial object.
             */
            operator fun invoke(reader: ResponseReader): Group_avatar = reader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    val id = readInt(RESPONSE_FIELDS[1])!!
                    val fileUrl = readString(RESPONSE_FIELDS[2])!!
                    // The __typename read from the response replaces the constructor default; the
                    // default only applies when code builds the object directly.
                    Group_avatar(__typename = __typename, id = id, fileUrl = fileUrl)

            }
        }
    }

    /**
     * A labelled action of a navigation section, identified by key; all three fields are required.
     */
    data class Action(
        val __typename: String = "NavigationSectionAction",
        val key: String,
        val label: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], key)
                writer.writeString(RESPONSE_FIELDS[2], label)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("key", "key", null, false, null),
                ResponseField.forString("label", "label", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<Action> = ResponseFieldMapper { reader ->
                Action.invoke(reader)
            }

            operator fun invoke(reader: ResponseReader): Action = reader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    val key = readString(RESPONSE_FIELDS[1])!!
                    val label = readString(RESPONSE_FIELDS[2])!!
                    Action(__typename = __typename, key = key, label = label)

            }
        }
    }

    /**
     * A navigation entry whose extra fields depend on the response's __typename. asClass holds the
     * Class-only fields and asOrganization the Organization-only fields. For example, an item with
     * __typename Organization yields asClass null and an asOrganization with its uuid and id,
     * while displayName is read at the item level.
     */
    data class Item(
        val __typename: String = "NavigationSectionItem",
        val displayName: String,
        val asClass: AsClass?,
        val asOrganization: AsOrganization?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], displayName)
                // Either fragment may be null, and the possibly null marshaller is passed to
                // writeFragment as is.
                val condition0 = asClass?.marshaller()
                writer.writeFragment(condition0)
                val condition1 = asOrganization?.marshaller()
                writer.writeFragment(condition1)
            }

        companion object {
            /**
             * Entries 2 and 3 are fragment descriptors, not real fields: both are keyed on
             * __typename and differ only in their type condition, Class or Organization.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("displayName", "displayName", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Class")))),
                ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Organization"))))
            )

            fun Mapper(): ResponseFieldMapper<Item> = ResponseFieldMapper { reader ->
                Item.invoke(reader)
            }

            operator fun invoke(reader: ResponseReader): Item = reader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    val displayName = readString(RESPONSE_FIELDS[1])!!
                    // The fragment blocks read from the same object as the item, which is why
                    // AsClass and AsOrganization read __typename and displayName again; the
                    // descriptor's type condition ties each block to Class or Organization.
                    val asClass = readFragment<AsClass>(RESPONSE_FIELDS[2]) { reader ->
                        AsClass(reader)
                    }
                    val asOrganization = readFragment<AsOrganization>(RESPONSE_FIELDS[3]) { reader ->
                        AsOrganization(reader)
                    }
                    Item(__typename = __typename, displayName = displayName, asClass = asClass, asOrganization = asOrganization)

            }
        }
    }

    /**
     * Shared marshalling type implemented by both AsClass and AsOrganization, so either fragment
     * can be written through the same call.
     */
    interface ItemNavigationSectionItem {
        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * One section of the user's navigation, carrying an integer index and a key. label, actions
     * and items may each be absent.
     */
    data class NavigationSection(
        val __typename: String = "NavigationSection",
        val index: Int,
        val key: String,
        val label: String?,
        val actions: List<Action>?,
        val items: List<Item>?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeInt(RESPONSE_FIELDS[1], index)
                writer.writeString(RESPONSE_FIELDS[2], key)
                writer.writeString(RESPONSE_FIELDS[3], label)
                // value?.forEach guards the lambda against a null list; each element is written as
                // a nested object through its own marshaller, in list order.
                writer.writeList(RESPONSE_FIELDS[4], actions) { value, listItemWriter ->
                    value?.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
                writer.writeList(RESPONSE_FIELDS[5], items) { value, listItemWriter ->
                    value?.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
            }

        companion object {
            /**
             * Entries 3 to 5 are marked optional, matching the nullable label, actions and items
             * properties.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("index", "index", null, false, null),
                ResponseField.forString("key", "key", null, false, null),
                ResponseField.forString("label", "label", null, true, null),
                ResponseField.forList("actions", "actions", null, true, null),
                ResponseField.forList("items", "items", null, true, null)
            )

            fun Mapper(): ResponseFieldMapper<NavigationSection> = ResponseFieldMapper { reader ->
                NavigationSection.invoke(reader)
            }

            operator fun invoke(reader: ResponseReader): NavigationSection = reader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    val index = readInt(RESPONSE_FIELDS[1])!!
                    val key = readString(RESPONSE_FIELDS[2])!!
                    // No !! here, so a missing label simply stays null.
                    val label = readString(RESPONSE_FIELDS[3])
                    // A null actions field gives null through ?.map, and an empty array gives an
                    // empty list. Any null element fails the it!! check, so the list holds only
                    // non-null Action values: [a, b] yields two Actions in response order, while
                    // [a, null] throws.
                    val actions = readList<Action>(RESPONSE_FIELDS[4]) { listItemReader ->
                        val value = listItemReader.readObject<Action> { reader ->
                            Action(reader)
                        }
                        value
                    }?.map { it!! }
                    // Same null rules as actions: an absent list stays null, but a null element
                    // inside it throws.
                    val items = readList<Item>(RESPONSE_FIELDS[5]) { listItemReader ->
                        val value = listItemReader.readObject<Item> { reader ->
                            Item(reader)
                        }
                        value
                    }?.map { it!! }
                    NavigationSection(__typename = __typename, index = index, key = key, label = label, actions = actions, items = items)

            }
        }
    }

    /**
     * Fields of an item whose __typename is Class; only group_avatar may be null, every other
     * field is required.
     */
    data class AsClass(
        val __typename: String = "Class",
        val displayName: String,
        val uuid: String,
        val id: Int,
        val group_avatar: Group_avatar?,
        val type: ClassType,
        val name: String,
        val hasLimitedSendFunctionality: Boolean,
        val groupMembershipRequestsCount: Int
    ): ItemNavigationSectionItem {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], displayName)
                writer.writeString(RESPONSE_FIELDS[2], uuid)
                writer.writeInt(RESPONSE_FIELDS[3], id)
                // A null avatar passes a null marshaller to writeObject.
                writer.writeObject(RESPONSE_FIELDS[4], group_avatar?.marshaller())
                // The enum is written as its rawValue string, the same string form invoke reads
                // before converting it.
                writer.writeString(RESPONSE_FIELDS[5], type.rawValue)
                writer.writeString(RESPONSE_FIELDS[6], name)
                writer.writeBoolean(RESPONSE_FIELDS[7], hasLimitedSendFunctionality)
                writer.writeInt(RESPONSE_FIELDS[8], groupMembershipRequestsCount)
            }

        companion object {
            /**
             * type uses an enum descriptor but is read as a plain string in invoke and converted
             * there.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("displayName", "displayName", null, false, null),
                ResponseField.forString("uuid", "uuid", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forObject("group_avatar", "group_avatar", null, true, null),
                ResponseField.forEnum("type", "type", null, false, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forBoolean("hasLimitedSendFunctionality", "hasLimitedSendFunctionality", null, false, null),
                ResponseField.forInt("groupMembershipRequestsCount", "groupMembershipRequestsCount", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<AsClass> = ResponseFieldMapper { reader ->
                AsClass.invoke(reader)
            }

            operator fun invoke(reader: ResponseReader): AsClass = reader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    val displayName = readString(RESPONSE_FIELDS[1])!!
                    val uuid = readString(RESPONSE_FIELDS[2])!!
                    val id = readInt(RESPONSE_FIELDS[3])!!
                    val group_avatar = readObject<Group_avatar>(RESPONSE_FIELDS[4]) { reader ->
                        Group_avatar(reader)
                    }
                    // The !! runs before ClassType.safeValueOf, so a missing type throws whatever
                    // that conversion would do with the string.
                    val type = ClassType.safeValueOf(readString(RESPONSE_FIELDS[5])!!)
                    val name = readString(RESPONSE_FIELDS[6])!!
                    val hasLimitedSendFunctionality = readBoolean(RESPONSE_FIELDS[7])!!
                    val groupMembershipRequestsCount = readInt(RESPONSE_FIELDS[8])!!
                    AsClass(__typename = __typename, displayName = displayName, uuid = uuid, id = id, group_avatar = group_avatar, type = type, name = name, hasLimitedSendFunctionality = hasLimitedSendFunctionality, groupMembershipRequestsCount = groupMembershipRequestsCount)

            }
        }
    }

    /**
     * The current user object. Unlike the lists inside a section, navigationSections is required.
     */
    data class Me(
        val __typename: String = "User",
        val navigationSections: List<NavigationSection>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeList(RESPONSE_FIELDS[1], navigationSections) { value, listItemWriter ->
                    value?.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
            }

        companion object {
            /**
             * navigationSections is marked non-optional, matching the non-null property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("navigationSections", "navigationSections", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<Me> = ResponseFieldMapper { reader ->
                Me.invoke(reader)
            }

            operator fun invoke(reader: ResponseReader): Me = reader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    // Both the list and each element are asserted: a null list throws at !!, and a
                    // null entry throws at it!!. An empty array yields an empty list, which is
                    // valid.
                    val navigationSections = readList<NavigationSection>(RESPONSE_FIELDS[1]) { listItemReader ->
                        val value = listItemReader.readObject<NavigationSection> { reader ->
                            NavigationSection(reader)
                        }
                        value
                    }!!.map { it!! }
                    Me(__typename = __typename, navigationSections = navigationSections)

            }
        }
    }

    /**
     * Fields of an item whose __typename is Organization: only identity fields, with no avatar,
     * type or counts.
     */
    data class AsOrganization(
        val __typename: String = "Organization",
        val displayName: String,
        val uuid: String,
        val id: Int
    ): ItemNavigationSectionItem {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], displayName)
                writer.writeString(RESPONSE_FIELDS[2], uuid)
                writer.writeInt(RESPONSE_FIELDS[3], id)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("displayName", "displayName", null, false, null),
                ResponseField.forString("uuid", "uuid", null, false, null),
                ResponseField.forInt("id", "id", null, false, null)
            )

            fun Mapper(): ResponseFieldMapper<AsOrganization> = ResponseFieldMapper { reader ->
                AsOrganization.invoke(reader)
            }

            operator fun invoke(reader: ResponseReader): AsOrganization = reader.run {
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    val displayName = readString(RESPONSE_FIELDS[1])!!
                    val uuid = readString(RESPONSE_FIELDS[2])!!
                    val id = readInt(RESPONSE_FIELDS[3])!!
                    AsOrganization(__typename = __typename, displayName = displayName, uuid = uuid, id = id)

            }
        }
    }

    /**
     * Root of the response. me is optional, so a response with me null still parses, to Data(me =
     * null), instead of failing.
     */
    data class Data(
        val me: Me?
    ): Operation.Data {
        /**
         * Writes me as a nested object, or passes a null marshaller when me is absent.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("me", "me", null, true, null)
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
                Data.invoke(reader)
            }

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                    val me = readObject<Me>(RESPONSE_FIELDS[0]) { reader ->
                        Me(reader)
                    }
                    Data(me = me)

            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "be8050c8882cba86128187ab0eba1969f2aaaf041e7aa992d67f4da4f00de426"

        /**
         * Built once when the companion is initialised. The readable multi-line text is minified
         * before it is stored, and that string is what queryDocument() returns and the request
         * body carries. A field added here also needs a matching RESPONSE_FIELDS entry, invoke
         * read and marshaller write in its class.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query NavigationSectionQuery {\n" +
                        "  me {\n" +
                        "    __typename\n" +
                        "    navigationSections {\n" +
                        "      __typename\n" +
                        "      index\n" +
                        "      key\n" +
                        "      label\n" +
                        "      actions {\n" +
                        "        __typename\n" +
                        "        key\n" +
                        "        label\n" +
                        "      }\n" +
                        "      items {\n" +
                        "        __typename\n" +
                        "        displayName\n" +
                        "        ... on Class {\n" +
                        "          uuid\n" +
                        "          id\n" +
                        "          group_avatar {\n" +
                        "            __typename\n" +
                        "            id\n" +
                        "            fileUrl\n" +
                        "          }\n" +
                        "          type\n" +
                        "          name\n" +
                        "          hasLimitedSendFunctionality\n" +
                        "          groupMembershipRequestsCount\n" +
                        "        }\n" +
                        "        ... on Organization {\n" +
                        "          uuid\n" +
                        "          id\n" +
                        "        }\n" +
                        "      }\n" +
                        "    }\n" +
                        "  }\n" +
                        "}"
                )

        /**
         * An anonymous OperationName whose name matches the operation name written in the query
         * text.
         */
        val OPERATION_NAME: OperationName = object: OperationName {
            override fun name(): String = "NavigationSectionQuery"
        }
    }
}
