/*
 * Maps one GraphQL object that can be any of several content-target types into a matching Java
 * value, and writes it back out. The interface exposes the fields every variant shares, and each
 * nested As* class holds one concrete shape with its own field array, accessors, marshaller,
 * cached toString/hashCode and Mapper. The outer Mapper tries each specific variant in turn,
 * returns the first the reader produces, and otherwise falls back to AsContentTarget. Each As*
 * class keeps one invariant: its $responseFields index order is the order its Mapper reads and its
 * marshaller writes.
 */
package fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.lang.Boolean;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Common view of every variant, so callers can read __typename and id without knowing which
 * concrete class the Mapper returned.
 */
public interface ContentTargetFragment extends GraphqlFragment {
  /**
   * Query text sent with operations that spread this fragment. Each inline fragment here has a
   * matching As* class and a matching typeCondition entry in Mapper.$responseFields, so a new
   * target type has to be added in all three places.
   */
  String FRAGMENT_DEFINITION = "fragment ContentTargetFragment on ContentTarget {\n"
      + "  __typename\n"
      + "  id\n"
      + "  ... on ClassOwnerTarget {\n"
      + "    name\n"
      + "    classUuid\n"
      + "  }\n"
      + "  ... on ClassRecipientTarget {\n"
      + "    name\n"
      + "    classUuid\n"
      + "  }\n"
      + "  ... on GroupChatTarget {\n"
      + "    name\n"
      + "    chatUuid\n"
      + "  }\n"
      + "  ... on IndividualChatTarget {\n"
      + "    chatUuid\n"
      + "    otherUserUuid\n"
      + "    otherUserName\n"
      + "  }\n"
      + "}";

  /**
   * Never null in any variant, because every constructor passes it through Utils.checkNotNull.
   */
  @NotNull String __typename();

  @Nullable String id();

  /**
   * Each variant returns a marshaller that writes only its own fields, so the output shape follows
   * the concrete class.
   */
  ResponseFieldMarshaller marshaller();

  /**
   * Chooses the concrete variant for one response object, in the order of $responseFields, and
   * falls back to AsContentTarget.
   */
  final class Mapper implements ResponseFieldMapper<ContentTargetFragment> {
    /**
     * Four fragment fields, one per concrete type name. The reader returns null from readFragment
     * when the object's __typename does not match the condition, and map relies on that null to
     * move on to the next candidate.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"ClassOwnerTarget"})
      )),
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"ClassRecipientTarget"})
      )),
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"GroupChatTarget"})
      )),
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"IndividualChatTarget"})
      ))
    };

    /**
     * The sub-mappers hold no state, so one instance of each is created per Mapper and reused on
     * every map call.
     */
    final AsClassOwnerTarget.Mapper asClassOwnerTargetFieldMapper = new AsClassOwnerTarget.Mapper();

    final AsClassRecipientTarget.Mapper asClassRecipientTargetFieldMapper = new AsClassRecipientTarget.Mapper();

    final AsGroupChatTarget.Mapper asGroupChatTargetFieldMapper = new AsGroupChatTarget.Mapper();

    final AsIndividualChatTarget.Mapper asIndividualChatTargetFieldMapper = new AsIndividualChatTarget.Mapper();

    final AsContentTarget.Mapper asContentTargetFieldMapper = new AsContentTarget.Mapper();

    @Override
    public ContentTargetFragment map(ResponseReader reader) {
      // Index 0 carries the ClassOwnerTarget condition. The anonymous ObjectReader only forwards
      // to the matching sub-mapper, which reads that variant's own fields.
      final AsClassOwnerTarget asClassOwnerTarget = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AsClassOwnerTarget>() {
        @Override
        public AsClassOwnerTarget read(ResponseReader reader) {
          return asClassOwnerTargetFieldMapper.map(reader);
        }
      });
      // A non-null result means the typename matched, so the remaining candidates are skipped.
      if (asClassOwnerTarget != null) {
        return asClassOwnerTarget;
      }
      // Each condition names one distinct type, so at most one of these four attempts can succeed,
      // and their relative order does not change the result.
      final AsClassRecipientTarget asClassRecipientTarget = reader.readFragment($responseFields[1], new ResponseReader.ObjectReader<AsClassRecipientTarget>() {
        @Override
        public AsClassRecipientTarget read(ResponseReader reader) {
          return asClassRecipientTargetFieldMapper.map(reader);
        }
      });
      if (asClassRecipientTarget != null) {
        return asClassRecipientTarget;
      }
      final AsGroupChatTarget asGroupChatTarget = reader.readFragment($responseFields[2], new ResponseReader.ObjectReader<AsGroupChatTarget>() {
        @Override
        public AsGroupChatTarget read(ResponseReader reader) {
          return asGroupChatTargetFieldMapper.map(reader);
        }
      });
      if (asGroupChatTarget != null) {
        return asGroupChatTarget;
      }
      // Last specific candidate. Its result carries the chat and other-user fields instead of
      // name.
      final AsIndividualChatTarget asIndividualChatTarget = reader.readFragment($responseFields[3], new ResponseReader.ObjectReader<AsIndividualChatTarget>() {
        @Override
        public AsIndividualChatTarget read(ResponseReader reader) {
          return asIndividualChatTargetFieldMapper.map(reader);
        }
      });
      if (asIndividualChatTarget != null) {
        return asIndividualChatTarget;
      }
      // Reached for any typename that none of the four conditions names. Only __typename and id
      // are read, so fields of an unlisted type are dropped.
      return asContentTargetFieldMapper.map(reader);
    }
  }

  /**
   * Variant for ClassOwnerTarget objects, holding name and classUuid on top of the shared fields.
   */
  public static class AsClassOwnerTarget implements ContentTargetFragment {
    /**
     * Index order must match map and marshal, which address fields by position. Only __typename is
     * declared non-optional (false); the other three accept null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("classUuid", "classUuid", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String id;

    final @Nullable String name;

    final @Nullable String classUuid;

    /**
     * Built on the first toString call and reused. A race may build it twice, but all fields are
     * final, so both threads produce the same text.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash may itself be 0, so $hashCode alone cannot
     * show whether it has been filled in.
     */
    private transient volatile boolean $hashCodeMemoized;

    public AsClassOwnerTarget(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String classUuid) {
      // Fails with the given message when the reader produced no __typename. This is the only
      // constructor argument that is checked.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.classUuid = classUuid;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String id() {
      return this.id;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String classUuid() {
      return this.classUuid;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], classUuid);
        }
      };
    }

    @Override
    public String toString() {
      // Because instances are immutable, the cached text never goes stale.
      if ($toString == null) {
        $toString = "AsClassOwnerTarget{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "classUuid=" + classUuid
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // The instanceof test means an AsClassRecipientTarget holding the very same values never
      // equals this object, so the variant type is part of equality.
      if (o instanceof AsClassOwnerTarget) {
        AsClassOwnerTarget that = (AsClassOwnerTarget) o;
        // Nulls count as equal only to nulls. Every field takes part, matching the fields hashCode
        // mixes in.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.classUuid == null) ? (that.classUuid == null) : this.classUuid.equals(that.classUuid));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field is folded in as multiply by 1000003 then XOR; a null field contributes 0.
        // Overflow wraps silently, which is fine for a hash.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (classUuid == null) ? 0 : classUuid.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsClassOwnerTarget> {
      @Override
      public AsClassOwnerTarget map(ResponseReader reader) {
        // Reads by index from this class's array, not the outer Mapper's fragment array. A missing
        // __typename surfaces as the constructor's null check.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String classUuid = reader.readString($responseFields[3]);
        return new AsClassOwnerTarget(__typename, id, name, classUuid);
      }
    }
  }

  /**
   * Variant for ClassRecipientTarget objects. Its fields, order and behaviour mirror
   * AsClassOwnerTarget exactly, so only the class differs.
   */
  public static class AsClassRecipientTarget implements ContentTargetFragment {
    /**
     * Same layout as the class-owner array: __typename required, then id, name and classUuid
     * optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("classUuid", "classUuid", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String id;

    final @Nullable String name;

    final @Nullable String classUuid;

    /**
     * The lazily built toString text follows the same single-build rule as the other variants.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The __typename check here is the only validation. The other arguments are stored as given,
     * including null.
     */
    public AsClassRecipientTarget(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String classUuid) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.classUuid = classUuid;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String id() {
      return this.id;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String classUuid() {
      return this.classUuid;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      // The write order must stay in step with the array indices above.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], classUuid);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsClassRecipientTarget{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "classUuid=" + classUuid
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Equality is limited to this exact class, so recipient and owner targets with equal data
      // stay distinct.
      if (o instanceof AsClassRecipientTarget) {
        AsClassRecipientTarget that = (AsClassRecipientTarget) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.classUuid == null) ? (that.classUuid == null) : this.classUuid.equals(that.classUuid));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // This uses the same multiply-then-XOR hash as the other variants, over __typename, id,
        // name and classUuid.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (classUuid == null) ? 0 : classUuid.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsClassRecipientTarget> {
      @Override
      public AsClassRecipientTarget map(ResponseReader reader) {
        // Reads the four strings in array order and builds the immutable value.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String classUuid = reader.readString($responseFields[3]);
        return new AsClassRecipientTarget(__typename, id, name, classUuid);
      }
    }
  }

  /**
   * Variant for GroupChatTarget objects, carrying a name and a chatUuid instead of a classUuid.
   */
  public static class AsGroupChatTarget implements ContentTargetFragment {
    /**
     * The fourth entry is chatUuid, which differs from the two class variants. Marshal and map
     * both address it as index 3.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("chatUuid", "chatUuid", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String id;

    final @Nullable String name;

    final @Nullable String chatUuid;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required. A group chat with no name or chatUuid in the response is still
     * built with nulls.
     */
    public AsGroupChatTarget(@NotNull String __typename, @Nullable String id, @Nullable String name, @Nullable String chatUuid) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      this.chatUuid = chatUuid;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String id() {
      return this.id;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable String chatUuid() {
      return this.chatUuid;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      // Emits __typename, id, name and chatUuid in that order.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeString($responseFields[3], chatUuid);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsGroupChatTarget{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "chatUuid=" + chatUuid
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // As in the other variants, equality needs the same concrete class as well as equal fields.
      if (o instanceof AsGroupChatTarget) {
        AsGroupChatTarget that = (AsGroupChatTarget) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.chatUuid == null) ? (that.chatUuid == null) : this.chatUuid.equals(that.chatUuid));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The hash covers the same four fields equals compares, keeping equal objects on equal
        // hashes.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (chatUuid == null) ? 0 : chatUuid.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsGroupChatTarget> {
      @Override
      public AsGroupChatTarget map(ResponseReader reader) {
        // Field-by-field read mirroring the marshaller, so a written value reads back equal.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final String chatUuid = reader.readString($responseFields[3]);
        return new AsGroupChatTarget(__typename, id, name, chatUuid);
      }
    }
  }

  /**
   * Variant for IndividualChatTarget objects. It has no name field and instead carries chatUuid
   * plus the other participant's uuid and name.
   */
  public static class AsIndividualChatTarget implements ContentTargetFragment {
    /**
     * Five entries, one more than the other specific variants. Indices 2 to 4 are chatUuid,
     * otherUserUuid and otherUserName, and every positional read and write below depends on this
     * order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("chatUuid", "chatUuid", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("otherUserUuid", "otherUserUuid", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("otherUserName", "otherUserName", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String id;

    final @Nullable String chatUuid;

    final @Nullable String otherUserUuid;

    final @Nullable String otherUserName;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Argument order follows the array order, which is easy to swap by mistake because all five
     * are strings.
     */
    public AsIndividualChatTarget(@NotNull String __typename, @Nullable String id, @Nullable String chatUuid, @Nullable String otherUserUuid, @Nullable String otherUserName) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.chatUuid = chatUuid;
      this.otherUserUuid = otherUserUuid;
      this.otherUserName = otherUserName;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String id() {
      return this.id;
    }

    public @Nullable String chatUuid() {
      return this.chatUuid;
    }

    public @Nullable String otherUserUuid() {
      return this.otherUserUuid;
    }

    public @Nullable String otherUserName() {
      return this.otherUserName;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      // Writes all five fields. Indices 3 and 4 exist only in this variant's array.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], chatUuid);
          writer.writeString($responseFields[3], otherUserUuid);
          writer.writeString($responseFields[4], otherUserName);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsIndividualChatTarget{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "chatUuid=" + chatUuid + ", "
          + "otherUserUuid=" + otherUserUuid + ", "
          + "otherUserName=" + otherUserName
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Compares all five fields, with nulls equal only to nulls.
      if (o instanceof AsIndividualChatTarget) {
        AsIndividualChatTarget that = (AsIndividualChatTarget) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.chatUuid == null) ? (that.chatUuid == null) : this.chatUuid.equals(that.chatUuid))
         && ((this.otherUserUuid == null) ? (that.otherUserUuid == null) : this.otherUserUuid.equals(that.otherUserUuid))
         && ((this.otherUserName == null) ? (that.otherUserName == null) : this.otherUserName.equals(that.otherUserName));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The hash is folded over five fields, so five multiply-then-XOR rounds run in total.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (chatUuid == null) ? 0 : chatUuid.hashCode();
        h *= 1000003;
        h ^= (otherUserUuid == null) ? 0 : otherUserUuid.hashCode();
        h *= 1000003;
        h ^= (otherUserName == null) ? 0 : otherUserName.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsIndividualChatTarget> {
      @Override
      public AsIndividualChatTarget map(ResponseReader reader) {
        // Reads five strings in array order. A reordering here without the same change in the
        // array would silently put values into the wrong fields.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String chatUuid = reader.readString($responseFields[2]);
        final String otherUserUuid = reader.readString($responseFields[3]);
        final String otherUserName = reader.readString($responseFields[4]);
        return new AsIndividualChatTarget(__typename, id, chatUuid, otherUserUuid, otherUserName);
      }
    }
  }

  /**
   * Fallback variant built when no specific type condition matched. It holds only the fields every
   * content target shares.
   */
  public static class AsContentTarget implements ContentTargetFragment {
    /**
     * Only two entries. Nothing else is read, so extra fields in the response are ignored for
     * unknown types.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * An unknown type still needs a __typename; a missing one fails here.
     */
    public AsContentTarget(@NotNull String __typename, @Nullable String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String id() {
      return this.id;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      // Writes back just __typename and id, so a round trip through this variant drops any other
      // data.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsContentTarget{"
          + "__typename=" + __typename + ", "
          + "id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // An AsContentTarget never equals a specific variant, even one with the same __typename and
      // id.
      if (o instanceof AsContentTarget) {
        AsContentTarget that = (AsContentTarget) o;
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example with __typename "A" and id null. Here h = 1000003 ^ 65 = 999938, then
        // 999938 * 1000003 wraps to -786380154, and XOR with 0 leaves -786380154.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsContentTarget> {
      @Override
      public AsContentTarget map(ResponseReader reader) {
        // Index 0 and 1 here refer to this class's two-entry array.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        return new AsContentTarget(__typename, id);
      }
    }
  }
}
