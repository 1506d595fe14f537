/*
 * Models one GraphQL fragment selection over class message content as typed Java values, and turns
 * a response object into those values and back. Reading starts at Mapper.map, which tries the
 * link-content shape and then the file-content shape by their type conditions, and falls back to a
 * plain shape when neither matches. Each shape reads the shared scalars, a sender and a content
 * target. The two specialized shapes also read a nested fragment from the same response object.
 * Writing runs the other way: a shape's marshaller emits its fields in the index order of its own
 * $responseFields table, then hands off to nested marshallers. Every value class has only final
 * fields and builds its toString and hashCode once, on first use.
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
 * Common view of the three shapes that Mapper can return. Callers that need link- or file-specific
 * data must test for AsMessageLinkContent or AsMessageFileContent and go through its fragments(),
 * because this interface exposes only the shared fields.
 */
public interface ClassMessageContentFragment extends GraphqlFragment {
  /**
   * GraphQL text of the selection that the shapes below model. Its field list lines up with the
   * $responseFields tables, and its two inline type conditions are the ones Mapper tests. Changing
   * a selection here without changing the tables, constructors and mappers leaves the query and
   * the parsing out of step.
   */
  String FRAGMENT_DEFINITION = "fragment ClassMessageContentFragment on ClassMessageContent {\n"
      + "  __typename\n"
      + "  key\n"
      + "  messageUUID\n"
      + "  messageType\n"
      + "  body\n"
      + "  groupThreadUUID\n"
      + "  createdAt\n"
      + "  locale\n"
      + "  sender {\n"
      + "    __typename\n"
      + "    ...SenderFragment\n"
      + "  }\n"
      + "  groupUUIDs\n"
      + "  contentTarget {\n"
      + "    __typename\n"
      + "    ...ContentTargetFragment\n"
      + "  }\n"
      + "  ... on MessageLinkContent {\n"
      + "    ...ClassMessageLinkContentFragment\n"
      + "  }\n"
      + "  ... on MessageFileContent {\n"
      + "    ...ClassMessageFileContentFragment\n"
      + "  }\n"
      + "}";

  /**
   * Names of the two concrete types that appear in the definition's inline conditions. The list is
   * wrapped so it cannot be changed, and it is built once when the interface is initialized.
   */
  List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("MessageFileContent", "MessageLinkContent"));

  /**
   * Concrete GraphQL type name of the object. It is never null on a constructed value, because
   * every shape's constructor rejects null for it.
   */
  @NotNull String __typename();

  /**
   * Required identifier, like messageUUID below. All three shape constructors reject null for
   * both, so a null value fails mapping instead of producing a partial object.
   */
  @NotNull String key();

  @NotNull String messageUUID();

  /**
   * Optional scalars from here through locale may be null. Every shape compares and hashes them in
   * a null-aware way, so two nulls count as equal.
   */
  @Nullable String messageType();

  @Nullable String body();

  @Nullable String groupThreadUUID();

  @Nullable String createdAt();

  @Nullable String locale();

  /**
   * Typed here only as the Sender interface. The concrete class is Sender1, Sender2 or Sender3,
   * depending on which shape holds it, and only those classes expose fragments().
   */
  @Nullable Sender sender();

  /**
   * The shape constructors keep the list they are given rather than copying it. Callers must not
   * modify it afterwards, or it would no longer match the cached hash and string of the value that
   * holds it.
   */
  @Nullable List<String> groupUUIDs();

  /**
   * Like sender, this is typed as the interface. The concrete class is ContentTarget1,
   * ContentTarget2 or ContentTarget3, matching the holding shape.
   */
  @Nullable ContentTarget contentTarget();

  /**
   * Returns a writer callback rather than writing. Nothing is emitted until the caller invokes
   * marshal with a ResponseWriter.
   */
  ResponseFieldMarshaller marshaller();

  /**
   * Minimal view shared by the three sender classes, so the outer interface can return a sender
   * without naming a shape-specific class.
   */
  interface Sender {
    @NotNull String __typename();

    ResponseFieldMarshaller marshaller();
  }

  /**
   * Minimal view shared by the three content-target classes, playing the same role for
   * contentTarget that Sender plays for sender.
   */
  interface ContentTarget {
    @NotNull String __typename();

    ResponseFieldMarshaller marshaller();
  }

  /**
   * Entry point for reading one response object into a shape. It keeps no per-read state beyond
   * its three child mappers, so one instance can be reused for many objects.
   */
  final class Mapper implements ResponseFieldMapper<ClassMessageContentFragment> {
    /**
     * Two fragment slots, both keyed on __typename and differing only in their type condition:
     * index 0 matches MessageLinkContent and index 1 matches MessageFileContent. The reader checks
     * the condition against the object's __typename to decide whether the object reader given to
     * readFragment runs at all.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"MessageLinkContent"})
      )),
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"MessageFileContent"})
      ))
    };

    /**
     * The three child mappers are created once per Mapper and reused on every call to map.
     */
    final AsMessageLinkContent.Mapper asMessageLinkContentFieldMapper = new AsMessageLinkContent.Mapper();

    final AsMessageFileContent.Mapper asMessageFileContentFieldMapper = new AsMessageFileContent.Mapper();

    final AsClassMessageContent.Mapper asClassMessageContentFieldMapper = new AsClassMessageContent.Mapper();

    @Override
    public ClassMessageContentFragment map(ResponseReader reader) {
      // First attempt. When the object's __typename satisfies index 0's condition, the reader
      // hands the object to the link-content mapper. Otherwise the result is null and control
      // falls through to the next attempt.
      final AsMessageLinkContent asMessageLinkContent = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AsMessageLinkContent>() {
        @Override
        public AsMessageLinkContent read(ResponseReader reader) {
          return asMessageLinkContentFieldMapper.map(reader);
        }
      });
      // A non-null result ends the search at once. The two conditions name different types, so at
      // most one of the two attempts can succeed for a given __typename.
      if (asMessageLinkContent != null) {
        return asMessageLinkContent;
      }
      // Second attempt, reached only when the first returned null. It reads the same object
      // through index 1's file-content condition.
      final AsMessageFileContent asMessageFileContent = reader.readFragment($responseFields[1], new ResponseReader.ObjectReader<AsMessageFileContent>() {
        @Override
        public AsMessageFileContent read(ResponseReader reader) {
          return asMessageFileContentFieldMapper.map(reader);
        }
      });
      if (asMessageFileContent != null) {
        return asMessageFileContent;
      }
      return asClassMessageContentFieldMapper.map(reader);
    }
  }

  /**
   * Shape returned for MessageLinkContent objects. Besides the shared fields, it holds the nested
   * link-content fragment in fragments, read from the same response object rather than from a
   * child field.
   */
  public static class AsMessageLinkContent implements ClassMessageContentFragment {
    /**
     * Entries 0 to 10 follow the shared selection order, and map and marshal use them by fixed
     * position, so inserting an entry means renumbering every use. The boolean argument marks a
     * field optional: it is false for __typename, key and messageUUID and true for the rest.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("messageUUID", "messageUUID", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("messageType", "messageType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("body", "body", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("groupThreadUUID", "groupThreadUUID", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdAt", "createdAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("locale", "locale", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sender", "sender", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("groupUUIDs", "groupUUIDs", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("contentTarget", "contentTarget", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The fields mirror the constructor parameters one for one. All are final, so the cached
     * string and hash stay valid as long as the list and nested objects they refer to are not
     * changed.
     */
    final @NotNull String __typename;

    final @NotNull String key;

    final @NotNull String messageUUID;

    final @Nullable String messageType;

    final @Nullable String body;

    final @Nullable String groupThreadUUID;

    final @Nullable String createdAt;

    final @Nullable String locale;

    final @Nullable Sender1 sender;

    final @Nullable List<String> groupUUIDs;

    final @Nullable ContentTarget1 contentTarget;

    /**
     * Never null once constructed. It holds the link-specific data that
     * ClassMessageContentFragment does not expose, reachable only through fragments().
     */
    private final @NotNull Fragments fragments;

    /**
     * Built by toString on its first call, with null meaning not yet built. It is volatile so that
     * a string built on one thread is visible to the others; two threads may both build it, and
     * they produce equal strings.
     */
    private transient volatile String $toString;

    /**
     * Holds the memoized hash. The separate flag below records whether it is set, which is needed
     * because 0 is a legitimate hash value.
     */
    private transient volatile int $hashCode;

    /**
     * hashCode writes $hashCode before setting this flag, so any thread that reads the flag as
     * true also sees the stored value.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks only the three required strings and fragments for null, in parameter order, so the
     * first null among them decides the error message. Optional values, including a null list, are
     * stored as given.
     */
    public AsMessageLinkContent(@NotNull String __typename, @NotNull String key, @NotNull String messageUUID, @Nullable String messageType, @Nullable String body, @Nullable String groupThreadUUID, @Nullable String createdAt, @Nullable String locale, @Nullable Sender1 sender, @Nullable List<String> groupUUIDs, @Nullable ContentTarget1 contentTarget, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.key = Utils.checkNotNull(key, "key == null");
      this.messageUUID = Utils.checkNotNull(messageUUID, "messageUUID == null");
      this.messageType = messageType;
      this.body = body;
      this.groupThreadUUID = groupThreadUUID;
      this.createdAt = createdAt;
      this.locale = locale;
      this.sender = sender;
      this.groupUUIDs = groupUUIDs;
      this.contentTarget = contentTarget;
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String key() {
      return this.key;
    }

    public @NotNull String messageUUID() {
      return this.messageUUID;
    }

    public @Nullable String messageType() {
      return this.messageType;
    }

    public @Nullable String body() {
      return this.body;
    }

    public @Nullable String groupThreadUUID() {
      return this.groupThreadUUID;
    }

    public @Nullable String createdAt() {
      return this.createdAt;
    }

    public @Nullable String locale() {
      return this.locale;
    }

    public @Nullable Sender1 sender() {
      return this.sender;
    }

    public @Nullable List<String> groupUUIDs() {
      return this.groupUUIDs;
    }

    public @Nullable ContentTarget1 contentTarget() {
      return this.contentTarget;
    }

    /**
     * The only way to reach the link-specific fields from this shape, since the shared interface
     * has no accessor for them.
     */
    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    /**
     * The returned callback reads the fields when marshal runs, not when marshaller is called.
     * Because the fields are final, both moments see the same values.
     */
    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // The writes follow $responseFields indices 0 through 10 in the same order in which map
          // reads them, so reading and writing stay symmetric.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], key);
          writer.writeString($responseFields[2], messageUUID);
          writer.writeString($responseFields[3], messageType);
          writer.writeString($responseFields[4], body);
          writer.writeString($responseFields[5], groupThreadUUID);
          writer.writeString($responseFields[6], createdAt);
          writer.writeString($responseFields[7], locale);
          // When there is no sender, passes null in place of a marshaller instead of calling
          // marshaller() on a null reference.
          writer.writeObject($responseFields[8], sender != null ? sender.marshaller() : null);
          // The callback receives a raw List, so each item is cast back to String. groupUUIDs is
          // typed List<String> at construction, so the cast matches what was stored.
          writer.writeList($responseFields[9], groupUUIDs, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          // Applies the same null guard as sender, choosing between contentTarget's marshaller and
          // null.
          writer.writeObject($responseFields[10], contentTarget != null ? contentTarget.marshaller() : null);
          // The nested fragment writes last, into this same writer, so its fields land in the same
          // output object as the shared ones rather than in a child object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    /**
     * Joins every field, including the nested objects' own toString output, into one string built
     * on the first call and reused afterwards. For example, a null locale prints as locale=null.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsMessageLinkContent{"
          + "__typename=" + __typename + ", "
          + "key=" + key + ", "
          + "messageUUID=" + messageUUID + ", "
          + "messageType=" + messageType + ", "
          + "body=" + body + ", "
          + "groupThreadUUID=" + groupThreadUUID + ", "
          + "createdAt=" + createdAt + ", "
          + "locale=" + locale + ", "
          + "sender=" + sender + ", "
          + "groupUUIDs=" + groupUUIDs + ", "
          + "contentTarget=" + contentTarget + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    /**
     * Only another AsMessageLinkContent can be equal, so a file-content or plain shape holding
     * identical data compares unequal. Required fields use equals directly because they cannot be
     * null; optional ones treat two nulls as equal and null against a value as unequal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsMessageLinkContent) {
        AsMessageLinkContent that = (AsMessageLinkContent) o;
        return this.__typename.equals(that.__typename)
         && this.key.equals(that.key)
         && this.messageUUID.equals(that.messageUUID)
         && ((this.messageType == null) ? (that.messageType == null) : this.messageType.equals(that.messageType))
         && ((this.body == null) ? (that.body == null) : this.body.equals(that.body))
         && ((this.groupThreadUUID == null) ? (that.groupThreadUUID == null) : this.groupThreadUUID.equals(that.groupThreadUUID))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.locale == null) ? (that.locale == null) : this.locale.equals(that.locale))
         && ((this.sender == null) ? (that.sender == null) : this.sender.equals(that.sender))
         && ((this.groupUUIDs == null) ? (that.groupUUIDs == null) : this.groupUUIDs.equals(that.groupUUIDs))
         && ((this.contentTarget == null) ? (that.contentTarget == null) : this.contentTarget.equals(that.contentTarget))
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Folds the fields in the same order as equals: multiply the running value by 1000003, then
     * XOR in the field's hash, using 0 for null. For example, from the start value 1 the first
     * step gives 1000003, and a field hash of 5 turns that into 1000006. Products overflow int and
     * wrap silently; 1000003 * 1000003 wraps to -721379959.
     */
    @Override
    public int hashCode() {
      // The hash is computed only until the flag is set. Two threads arriving together may both
      // compute it, and both store the same value because every input is final.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= key.hashCode();
        h *= 1000003;
        h ^= messageUUID.hashCode();
        h *= 1000003;
        h ^= (messageType == null) ? 0 : messageType.hashCode();
        h *= 1000003;
        h ^= (body == null) ? 0 : body.hashCode();
        h *= 1000003;
        h ^= (groupThreadUUID == null) ? 0 : groupThreadUUID.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (locale == null) ? 0 : locale.hashCode();
        h *= 1000003;
        h ^= (sender == null) ? 0 : sender.hashCode();
        h *= 1000003;
        h ^= (groupUUIDs == null) ? 0 : groupUUIDs.hashCode();
        h *= 1000003;
        h ^= (contentTarget == null) ? 0 : contentTarget.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the shared scalars by index, then the sender, the list and the target through their
     * own readers, and finally the nested fragment from the same reader. The result is always a
     * new AsMessageLinkContent.
     */
    public static final class Mapper implements ResponseFieldMapper<AsMessageLinkContent> {
      final Sender1.Mapper sender1FieldMapper = new Sender1.Mapper();

      final ContentTarget1.Mapper contentTarget1FieldMapper = new ContentTarget1.Mapper();

      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public AsMessageLinkContent map(ResponseReader reader) {
        // The required strings are read here without checks. A null among them is caught only when
        // the constructor at the end of map runs.
        final String __typename = reader.readString($responseFields[0]);
        final String key = reader.readString($responseFields[1]);
        final String messageUUID = reader.readString($responseFields[2]);
        final String messageType = reader.readString($responseFields[3]);
        final String body = reader.readString($responseFields[4]);
        final String groupThreadUUID = reader.readString($responseFields[5]);
        final String createdAt = reader.readString($responseFields[6]);
        final String locale = reader.readString($responseFields[7]);
        // The sender is read as a child object and converted by the Sender1 mapper kept on this
        // instance. A null sender is passed on to the constructor, which accepts it.
        final Sender1 sender = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Sender1>() {
          @Override
          public Sender1 read(ResponseReader reader) {
            return sender1FieldMapper.map(reader);
          }
        });
        // Each list element is read as a plain string. The list itself may be null, which the
        // constructor stores as given.
        final List<String> groupUUIDs = reader.readList($responseFields[9], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        // Reads the target in the same way as the sender, but through the ContentTarget1 mapper.
        final ContentTarget1 contentTarget = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<ContentTarget1>() {
          @Override
          public ContentTarget1 read(ResponseReader reader) {
            return contentTarget1FieldMapper.map(reader);
          }
        });
        // This call is not wrapped in readObject, because the nested fragment covers the same
        // object as this shape, so its mapper reads from this same reader.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        // The argument order must match the constructor's parameter list exactly. Every parameter
        // except the fragments and the Sender1 and ContentTarget1 values is a String or a
        // List<String>, so swapping two strings would still compile.
        return new AsMessageLinkContent(__typename, key, messageUUID, messageType, body, groupThreadUUID, createdAt, locale, sender, groupUUIDs, contentTarget, fragments);
      }
    }

    /**
     * Wrapper for the single nested link-content fragment. It lets the outer shape compare, hash
     * and print that fragment as one value.
     */
    public static class Fragments {
      final @NotNull ClassMessageLinkContentFragment classMessageLinkContentFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      /**
       * Rejects a null fragment. This is where a failed nested read surfaces as an error.
       */
      public Fragments(@NotNull ClassMessageLinkContentFragment classMessageLinkContentFragment) {
        this.classMessageLinkContentFragment = Utils.checkNotNull(classMessageLinkContentFragment, "classMessageLinkContentFragment == null");
      }

      public @NotNull ClassMessageLinkContentFragment classMessageLinkContentFragment() {
        return this.classMessageLinkContentFragment;
      }

      /**
       * writeFragment merges the nested fragment's output into the object currently being written,
       * rather than opening a new field.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(classMessageLinkContentFragment.marshaller());
          }
        };
      }

      /**
       * Built on the first call and cached in the volatile field, like the outer shape's string.
       */
      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "classMessageLinkContentFragment=" + classMessageLinkContentFragment
            + "}";
        }
        return $toString;
      }

      /**
       * Equality rests entirely on the nested fragment's own equals. Any other class, including
       * the file-content shape's Fragments class, compares unequal.
       */
      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.classMessageLinkContentFragment.equals(that.classMessageLinkContentFragment);
        }
        return false;
      }

      /**
       * The hash is 1000003 XOR the fragment's hash. For a fragment hash of 5 the result is
       * 1000006, computed once and then reused.
       */
      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= classMessageLinkContentFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * The single fragment slot has no type condition, so once this shape has been chosen the
       * nested mapper always runs. If it yields null, the Fragments constructor rejects it.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Built with new and kept for the mapper's lifetime; each call to map reuses it.
         */
        final ClassMessageLinkContentFragment.Mapper classMessageLinkContentFragmentFieldMapper = new ClassMessageLinkContentFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          // Hands the current object to the link-content fragment's mapper through readFragment.
          // No type condition applies because the slot's condition list is empty.
          final ClassMessageLinkContentFragment classMessageLinkContentFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ClassMessageLinkContentFragment>() {
            @Override
            public ClassMessageLinkContentFragment read(ResponseReader reader) {
              return classMessageLinkContentFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(classMessageLinkContentFragment);
        }
      }
    }
  }

  /**
   * Same layout and behavior as AsMessageLinkContent, but chosen for MessageFileContent and
   * carrying the file-content fragment. Its sender and target are Sender2 and ContentTarget2, so
   * they never compare equal to the link shape's Sender1 or ContentTarget1 values, even when the
   * data matches.
   */
  public static class AsMessageFileContent implements ClassMessageContentFragment {
    /**
     * Same index layout as the link shape's table. Index meanings must stay aligned with map and
     * marshal in this class, which use positions 0 to 10.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("messageUUID", "messageUUID", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("messageType", "messageType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("body", "body", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("groupThreadUUID", "groupThreadUUID", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdAt", "createdAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("locale", "locale", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sender", "sender", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("groupUUIDs", "groupUUIDs", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("contentTarget", "contentTarget", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String key;

    final @NotNull String messageUUID;

    final @Nullable String messageType;

    final @Nullable String body;

    final @Nullable String groupThreadUUID;

    final @Nullable String createdAt;

    final @Nullable String locale;

    /**
     * Typed as Sender2, a class distinct from Sender1 although the code of the two is the same.
     */
    final @Nullable Sender2 sender;

    final @Nullable List<String> groupUUIDs;

    final @Nullable ContentTarget2 contentTarget;

    /**
     * Never null once constructed; holds the file-content fragment read from the same response
     * object.
     */
    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Applies the same null rules as the link shape: the three required strings and fragments are
     * checked in that order, and everything else is stored as given.
     */
    public AsMessageFileContent(@NotNull String __typename, @NotNull String key, @NotNull String messageUUID, @Nullable String messageType, @Nullable String body, @Nullable String groupThreadUUID, @Nullable String createdAt, @Nullable String locale, @Nullable Sender2 sender, @Nullable List<String> groupUUIDs, @Nullable ContentTarget2 contentTarget, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.key = Utils.checkNotNull(key, "key == null");
      this.messageUUID = Utils.checkNotNull(messageUUID, "messageUUID == null");
      this.messageType = messageType;
      this.body = body;
      this.groupThreadUUID = groupThreadUUID;
      this.createdAt = createdAt;
      this.locale = locale;
      this.sender = sender;
      this.groupUUIDs = groupUUIDs;
      this.contentTarget = contentTarget;
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String key() {
      return this.key;
    }

    public @NotNull String messageUUID() {
      return this.messageUUID;
    }

    public @Nullable String messageType() {
      return this.messageType;
    }

    public @Nullable String body() {
      return this.body;
    }

    public @Nullable String groupThreadUUID() {
      return this.groupThreadUUID;
    }

    public @Nullable String createdAt() {
      return this.createdAt;
    }

    public @Nullable String locale() {
      return this.locale;
    }

    public @Nullable Sender2 sender() {
      return this.sender;
    }

    public @Nullable List<String> groupUUIDs() {
      return this.groupUUIDs;
    }

    public @Nullable ContentTarget2 contentTarget() {
      return this.contentTarget;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    /**
     * The callback captures this instance and reads its final fields when marshal is invoked.
     */
    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes indices 0 to 10 in read order, then the nested fragment.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], key);
          writer.writeString($responseFields[2], messageUUID);
          writer.writeString($responseFields[3], messageType);
          writer.writeString($responseFields[4], body);
          writer.writeString($responseFields[5], groupThreadUUID);
          writer.writeString($responseFields[6], createdAt);
          writer.writeString($responseFields[7], locale);
          writer.writeObject($responseFields[8], sender != null ? sender.marshaller() : null);
          writer.writeList($responseFields[9], groupUUIDs, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          writer.writeObject($responseFields[10], contentTarget != null ? contentTarget.marshaller() : null);
          // The nested file-content fragment writes into the same output object as the shared
          // fields.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    /**
     * Prefixes the output with AsMessageFileContent, so logs distinguish it from the link shape
     * even when the field values match.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsMessageFileContent{"
          + "__typename=" + __typename + ", "
          + "key=" + key + ", "
          + "messageUUID=" + messageUUID + ", "
          + "messageType=" + messageType + ", "
          + "body=" + body + ", "
          + "groupThreadUUID=" + groupThreadUUID + ", "
          + "createdAt=" + createdAt + ", "
          + "locale=" + locale + ", "
          + "sender=" + sender + ", "
          + "groupUUIDs=" + groupUUIDs + ", "
          + "contentTarget=" + contentTarget + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    /**
     * Requires another AsMessageFileContent. Nullable fields compare null-aware, and the
     * comparison stops at the first field that differs, because && short-circuits.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsMessageFileContent) {
        AsMessageFileContent that = (AsMessageFileContent) o;
        return this.__typename.equals(that.__typename)
         && this.key.equals(that.key)
         && this.messageUUID.equals(that.messageUUID)
         && ((this.messageType == null) ? (that.messageType == null) : this.messageType.equals(that.messageType))
         && ((this.body == null) ? (that.body == null) : this.body.equals(that.body))
         && ((this.groupThreadUUID == null) ? (that.groupThreadUUID == null) : this.groupThreadUUID.equals(that.groupThreadUUID))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.locale == null) ? (that.locale == null) : this.locale.equals(that.locale))
         && ((this.sender == null) ? (that.sender == null) : this.sender.equals(that.sender))
         && ((this.groupUUIDs == null) ? (that.groupUUIDs == null) : this.groupUUIDs.equals(that.groupUUIDs))
         && ((this.contentTarget == null) ? (that.contentTarget == null) : this.contentTarget.equals(that.contentTarget))
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Uses the same multiply-then-XOR fold over twelve values, the last being the fragments hash.
     * Equal objects yield equal hashes because both methods read the same fields.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= key.hashCode();
        h *= 1000003;
        h ^= messageUUID.hashCode();
        h *= 1000003;
        h ^= (messageType == null) ? 0 : messageType.hashCode();
        h *= 1000003;
        h ^= (body == null) ? 0 : body.hashCode();
        h *= 1000003;
        h ^= (groupThreadUUID == null) ? 0 : groupThreadUUID.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (locale == null) ? 0 : locale.hashCode();
        h *= 1000003;
        h ^= (sender == null) ? 0 : sender.hashCode();
        h *= 1000003;
        h ^= (groupUUIDs == null) ? 0 : groupUUIDs.hashCode();
        h *= 1000003;
        h ^= (contentTarget == null) ? 0 : contentTarget.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper per child type. Sender2 and ContentTarget2 are used here so the resulting
     * values belong to this shape's own classes.
     */
    public static final class Mapper implements ResponseFieldMapper<AsMessageFileContent> {
      final Sender2.Mapper sender2FieldMapper = new Sender2.Mapper();

      final ContentTarget2.Mapper contentTarget2FieldMapper = new ContentTarget2.Mapper();

      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public AsMessageFileContent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String key = reader.readString($responseFields[1]);
        final String messageUUID = reader.readString($responseFields[2]);
        final String messageType = reader.readString($responseFields[3]);
        final String body = reader.readString($responseFields[4]);
        final String groupThreadUUID = reader.readString($responseFields[5]);
        final String createdAt = reader.readString($responseFields[6]);
        final String locale = reader.readString($responseFields[7]);
        // A null sender in the response yields a null sender value, which the constructor accepts.
        final Sender2 sender = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Sender2>() {
          @Override
          public Sender2 read(ResponseReader reader) {
            return sender2FieldMapper.map(reader);
          }
        });
        final List<String> groupUUIDs = reader.readList($responseFields[9], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final ContentTarget2 contentTarget = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<ContentTarget2>() {
          @Override
          public ContentTarget2 read(ResponseReader reader) {
            return contentTarget2FieldMapper.map(reader);
          }
        });
        // Reads the nested file-content fragment from this same reader, as the link shape does for
        // its fragment.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new AsMessageFileContent(__typename, key, messageUUID, messageType, body, groupThreadUUID, createdAt, locale, sender, groupUUIDs, contentTarget, fragments);
      }
    }

    /**
     * Wrapper for the nested file-content fragment, with the same caching and equality scheme as
     * the link shape's Fragments class.
     */
    public static class Fragments {
      final @NotNull ClassMessageFileContentFragment classMessageFileContentFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      /**
       * Rejects a null fragment, so a failed nested read stops construction of the whole shape.
       */
      public Fragments(@NotNull ClassMessageFileContentFragment classMessageFileContentFragment) {
        this.classMessageFileContentFragment = Utils.checkNotNull(classMessageFileContentFragment, "classMessageFileContentFragment == null");
      }

      public @NotNull ClassMessageFileContentFragment classMessageFileContentFragment() {
        return this.classMessageFileContentFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(classMessageFileContentFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "classMessageFileContentFragment=" + classMessageFileContentFragment
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.classMessageFileContentFragment.equals(that.classMessageFileContentFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // For a fragment hash of 5 this yields 1000003 XOR 5, which is 1000006.
          h ^= classMessageFileContentFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      /**
       * Its unconditioned slot means the file-content fragment mapper runs for every object that
       * reached this shape.
       */
      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final ClassMessageFileContentFragment.Mapper classMessageFileContentFragmentFieldMapper = new ClassMessageFileContentFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          final ClassMessageFileContentFragment classMessageFileContentFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ClassMessageFileContentFragment>() {
            @Override
            public ClassMessageFileContentFragment read(ResponseReader reader) {
              return classMessageFileContentFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(classMessageFileContentFragment);
        }
      }
    }
  }

  /**
   * Fallback shape for objects that matched neither type condition. It carries no nested fragment,
   * so its marshaller, equals and hashCode all stop after contentTarget.
   */
  public static class AsClassMessageContent implements ClassMessageContentFragment {
    /**
     * Exactly eleven entries, indices 0 to 10, with the same meanings and optional flags as in the
     * other two shapes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("messageUUID", "messageUUID", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("messageType", "messageType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("body", "body", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("groupThreadUUID", "groupThreadUUID", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("createdAt", "createdAt", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("locale", "locale", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("sender", "sender", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("groupUUIDs", "groupUUIDs", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("contentTarget", "contentTarget", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String key;

    final @NotNull String messageUUID;

    final @Nullable String messageType;

    final @Nullable String body;

    final @Nullable String groupThreadUUID;

    final @Nullable String createdAt;

    final @Nullable String locale;

    /**
     * Typed as Sender3, the sender class used only by this fallback shape.
     */
    final @Nullable Sender3 sender;

    final @Nullable List<String> groupUUIDs;

    final @Nullable ContentTarget3 contentTarget;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks only __typename, key and messageUUID for null. There is no fragments parameter to
     * validate.
     */
    public AsClassMessageContent(@NotNull String __typename, @NotNull String key, @NotNull String messageUUID, @Nullable String messageType, @Nullable String body, @Nullable String groupThreadUUID, @Nullable String createdAt, @Nullable String locale, @Nullable Sender3 sender, @Nullable List<String> groupUUIDs, @Nullable ContentTarget3 contentTarget) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.key = Utils.checkNotNull(key, "key == null");
      this.messageUUID = Utils.checkNotNull(messageUUID, "messageUUID == null");
      this.messageType = messageType;
      this.body = body;
      this.groupThreadUUID = groupThreadUUID;
      this.createdAt = createdAt;
      this.locale = locale;
      this.sender = sender;
      this.groupUUIDs = groupUUIDs;
      this.contentTarget = contentTarget;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String key() {
      return this.key;
    }

    public @NotNull String messageUUID() {
      return this.messageUUID;
    }

    public @Nullable String messageType() {
      return this.messageType;
    }

    public @Nullable String body() {
      return this.body;
    }

    public @Nullable String groupThreadUUID() {
      return this.groupThreadUUID;
    }

    public @Nullable String createdAt() {
      return this.createdAt;
    }

    public @Nullable String locale() {
      return this.locale;
    }

    public @Nullable Sender3 sender() {
      return this.sender;
    }

    public @Nullable List<String> groupUUIDs() {
      return this.groupUUIDs;
    }

    public @Nullable ContentTarget3 contentTarget() {
      return this.contentTarget;
    }

    /**
     * Writes only the shared fields; nothing link- or file-specific is emitted for this shape.
     */
    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], key);
          writer.writeString($responseFields[2], messageUUID);
          writer.writeString($responseFields[3], messageType);
          writer.writeString($responseFields[4], body);
          writer.writeString($responseFields[5], groupThreadUUID);
          writer.writeString($responseFields[6], createdAt);
          writer.writeString($responseFields[7], locale);
          writer.writeObject($responseFields[8], sender != null ? sender.marshaller() : null);
          writer.writeList($responseFields[9], groupUUIDs, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          // Output ends with the content target, because this shape has no nested fragment to
          // append.
          writer.writeObject($responseFields[10], contentTarget != null ? contentTarget.marshaller() : null);
        }
      };
    }

    /**
     * Lists eleven fields and no fragments entry, unlike the two specialized shapes.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsClassMessageContent{"
          + "__typename=" + __typename + ", "
          + "key=" + key + ", "
          + "messageUUID=" + messageUUID + ", "
          + "messageType=" + messageType + ", "
          + "body=" + body + ", "
          + "groupThreadUUID=" + groupThreadUUID + ", "
          + "createdAt=" + createdAt + ", "
          + "locale=" + locale + ", "
          + "sender=" + sender + ", "
          + "groupUUIDs=" + groupUUIDs + ", "
          + "contentTarget=" + contentTarget
          + "}";
      }
      return $toString;
    }

    /**
     * Requires another AsClassMessageContent. A specialized shape with the same shared data is
     * never equal to it.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsClassMessageContent) {
        AsClassMessageContent that = (AsClassMessageContent) o;
        return this.__typename.equals(that.__typename)
         && this.key.equals(that.key)
         && this.messageUUID.equals(that.messageUUID)
         && ((this.messageType == null) ? (that.messageType == null) : this.messageType.equals(that.messageType))
         && ((this.body == null) ? (that.body == null) : this.body.equals(that.body))
         && ((this.groupThreadUUID == null) ? (that.groupThreadUUID == null) : this.groupThreadUUID.equals(that.groupThreadUUID))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.locale == null) ? (that.locale == null) : this.locale.equals(that.locale))
         && ((this.sender == null) ? (that.sender == null) : this.sender.equals(that.sender))
         && ((this.groupUUIDs == null) ? (that.groupUUIDs == null) : this.groupUUIDs.equals(that.groupUUIDs))
         && ((this.contentTarget == null) ? (that.contentTarget == null) : this.contentTarget.equals(that.contentTarget));
      }
      return false;
    }

    /**
     * Folds eleven values instead of twelve. With every field hash at 0, the result is 1
     * multiplied by 1000003 eleven times, wrapping on overflow.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= key.hashCode();
        h *= 1000003;
        h ^= messageUUID.hashCode();
        h *= 1000003;
        h ^= (messageType == null) ? 0 : messageType.hashCode();
        h *= 1000003;
        h ^= (body == null) ? 0 : body.hashCode();
        h *= 1000003;
        h ^= (groupThreadUUID == null) ? 0 : groupThreadUUID.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (locale == null) ? 0 : locale.hashCode();
        h *= 1000003;
        h ^= (sender == null) ? 0 : sender.hashCode();
        h *= 1000003;
        h ^= (groupUUIDs == null) ? 0 : groupUUIDs.hashCode();
        h *= 1000003;
        h ^= (contentTarget == null) ? 0 : contentTarget.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads only the shared fields; nothing here reads a nested fragment.
     */
    public static final class Mapper implements ResponseFieldMapper<AsClassMessageContent> {
      final Sender3.Mapper sender3FieldMapper = new Sender3.Mapper();

      final ContentTarget3.Mapper contentTarget3FieldMapper = new ContentTarget3.Mapper();

      @Override
      public AsClassMessageContent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String key = reader.readString($responseFields[1]);
        final String messageUUID = reader.readString($responseFields[2]);
        final String messageType = reader.readString($responseFields[3]);
        final String body = reader.readString($responseFields[4]);
        final String groupThreadUUID = reader.readString($responseFields[5]);
        final String createdAt = reader.readString($responseFields[6]);
        final String locale = reader.readString($responseFields[7]);
        final Sender3 sender = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Sender3>() {
          @Override
          public Sender3 read(ResponseReader reader) {
            return sender3FieldMapper.map(reader);
          }
        });
        final List<String> groupUUIDs = reader.readList($responseFields[9], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final ContentTarget3 contentTarget = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<ContentTarget3>() {
          @Override
          public ContentTarget3 read(ResponseReader reader) {
            return contentTarget3FieldMapper.map(reader);
          }
        });
        // Builds the fallback value from the shared fields alone.
        return new AsClassMessageContent(__typename, key, messageUUID, messageType, body, groupThreadUUID, createdAt, locale, sender, groupUUIDs, contentTarget);
      }
    }
  }

  /**
   * Sender held by AsMessageLinkContent. It keeps its own __typename plus a SenderFragment read
   * from the same object, matching the definition's sender selection of __typename and
   * ...SenderFragment.
   */
  public static class Sender1 implements Sender {
    /**
     * Only index 0 is used, by map and by marshal.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are required, so a sender object whose nested fragment read returned null
     * cannot be built.
     */
    public Sender1(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename first and then lets the nested SenderFragment write into the same object.
     */
    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Sender1{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    /**
     * Compares type name and nested fragment. Only another Sender1 can be equal, never a Sender2
     * or Sender3 with the same content.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Sender1) {
        Sender1 that = (Sender1) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Folds two hashes. If both components hashed to 0, the result would be 1000003 * 1000003,
     * which wraps to -721379959.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename, then the nested fragment from the same reader, and passes both to the
     * constructor, which rejects nulls.
     */
    public static final class Mapper implements ResponseFieldMapper<Sender1> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Sender1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Sender1(__typename, fragments);
      }
    }

    /**
     * Wrapper for the nested SenderFragment, kept as its own value so that Sender1 can compare and
     * hash it as one field.
     */
    public static class Fragments {
      final @NotNull SenderFragment senderFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull SenderFragment senderFragment) {
        this.senderFragment = Utils.checkNotNull(senderFragment, "senderFragment == null");
      }

      public @NotNull SenderFragment senderFragment() {
        return this.senderFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(senderFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "senderFragment=" + senderFragment
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.senderFragment.equals(that.senderFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= senderFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A single slot with no type condition, so the SenderFragment mapper runs for every sender
         * object read here.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Obtained from SenderFragment.Companion.Mapper() rather than built with new. One instance
         * is kept per Fragments.Mapper and reused.
         */
        final ResponseFieldMapper<SenderFragment> senderFragmentFieldMapper = SenderFragment.Companion.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          final SenderFragment senderFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<SenderFragment>() {
            @Override
            public SenderFragment read(ResponseReader reader) {
              return senderFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(senderFragment);
        }
      }
    }
  }

  /**
   * Content target held by AsMessageLinkContent: its own __typename plus a ContentTargetFragment
   * read from the same object, matching the definition's contentTarget selection.
   */
  public static class ContentTarget1 implements ContentTarget {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects null for both the type name and the wrapper, so a content target with no nested
     * fragment cannot be built.
     */
    public ContentTarget1(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the type name first, then the nested fragment merges its fields into the same
          // object.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ContentTarget1{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Only another ContentTarget1 can be equal.
      if (o instanceof ContentTarget1) {
        ContentTarget1 that = (ContentTarget1) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Uses the same two-step fold as the sender classes, so a type-name hash and a fragment hash
     * both feed the result.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads in the same order as the other child mappers: the type name first, then the nested
     * fragment.
     */
    public static final class Mapper implements ResponseFieldMapper<ContentTarget1> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ContentTarget1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new ContentTarget1(__typename, fragments);
      }
    }

    /**
     * Wrapper for the nested ContentTargetFragment, caching its string and hash like the other
     * wrappers.
     */
    public static class Fragments {
      final @NotNull ContentTargetFragment contentTargetFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull ContentTargetFragment contentTargetFragment) {
        this.contentTargetFragment = Utils.checkNotNull(contentTargetFragment, "contentTargetFragment == null");
      }

      public @NotNull ContentTargetFragment contentTargetFragment() {
        return this.contentTargetFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(contentTargetFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "contentTargetFragment=" + contentTargetFragment
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.contentTargetFragment.equals(that.contentTargetFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= contentTargetFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Built with new, unlike the SenderFragment mapper, which comes from a companion factory.
         */
        final ContentTargetFragment.Mapper contentTargetFragmentFieldMapper = new ContentTargetFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          // There is no condition on this slot, so every content target object is passed to the
          // nested mapper.
          final ContentTargetFragment contentTargetFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ContentTargetFragment>() {
            @Override
            public ContentTargetFragment read(ResponseReader reader) {
              return contentTargetFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(contentTargetFragment);
        }
      }
    }
  }

  /**
   * Sender held by AsMessageFileContent. Its code is the same as Sender1's, but as a distinct
   * class it never equals a Sender1.
   */
  public static class Sender2 implements Sender {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The same two required arguments as the other sender classes.
     */
    public Sender2(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Sender2{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Equality needs another Sender2 with an equal type name and an equal nested fragment.
      if (o instanceof Sender2) {
        Sender2 that = (Sender2) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the type name and then the nested SenderFragment from the same reader.
     */
    public static final class Mapper implements ResponseFieldMapper<Sender2> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Sender2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Sender2(__typename, fragments);
      }
    }

    public static class Fragments {
      final @NotNull SenderFragment senderFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull SenderFragment senderFragment) {
        this.senderFragment = Utils.checkNotNull(senderFragment, "senderFragment == null");
      }

      public @NotNull SenderFragment senderFragment() {
        return this.senderFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(senderFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "senderFragment=" + senderFragment
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.senderFragment.equals(that.senderFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= senderFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * A separate SenderFragment mapper instance from the one used by Sender1's Fragments
         * mapper.
         */
        final ResponseFieldMapper<SenderFragment> senderFragmentFieldMapper = SenderFragment.Companion.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          // A null result here makes the Fragments constructor reject the read.
          final SenderFragment senderFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<SenderFragment>() {
            @Override
            public SenderFragment read(ResponseReader reader) {
              return senderFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(senderFragment);
        }
      }
    }
  }

  /**
   * Content target held by AsMessageFileContent, a distinct class from ContentTarget1 with the
   * same behavior.
   */
  public static class ContentTarget2 implements ContentTarget {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks both arguments for null, in the same order as the other content-target classes.
     */
    public ContentTarget2(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ContentTarget2{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Only another ContentTarget2 compares equal.
      if (o instanceof ContentTarget2) {
        ContentTarget2 that = (ContentTarget2) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Produces ContentTarget2 values for the file-content shape's mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<ContentTarget2> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ContentTarget2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new ContentTarget2(__typename, fragments);
      }
    }

    public static class Fragments {
      final @NotNull ContentTargetFragment contentTargetFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull ContentTargetFragment contentTargetFragment) {
        this.contentTargetFragment = Utils.checkNotNull(contentTargetFragment, "contentTargetFragment == null");
      }

      public @NotNull ContentTargetFragment contentTargetFragment() {
        return this.contentTargetFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(contentTargetFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "contentTargetFragment=" + contentTargetFragment
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.contentTargetFragment.equals(that.contentTargetFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= contentTargetFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Its own ContentTargetFragment mapper, created once and reused for every read.
         */
        final ContentTargetFragment.Mapper contentTargetFragmentFieldMapper = new ContentTargetFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          // An empty condition list means the nested mapper always runs on the current object.
          final ContentTargetFragment contentTargetFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ContentTargetFragment>() {
            @Override
            public ContentTargetFragment read(ResponseReader reader) {
              return contentTargetFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(contentTargetFragment);
        }
      }
    }
  }

  /**
   * Sender held by the fallback AsClassMessageContent. It keeps a SenderFragment even though the
   * outer fallback shape has no nested fragment of its own.
   */
  public static class Sender3 implements Sender {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both arguments are required, as in the other two sender classes.
     */
    public Sender3(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Sender3{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Only another Sender3 can be equal, so fallback senders never equal those from the
      // specialized shapes.
      if (o instanceof Sender3) {
        Sender3 that = (Sender3) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the type name, then the nested fragment, then constructs the value.
     */
    public static final class Mapper implements ResponseFieldMapper<Sender3> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Sender3 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Sender3(__typename, fragments);
      }
    }

    public static class Fragments {
      final @NotNull SenderFragment senderFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull SenderFragment senderFragment) {
        this.senderFragment = Utils.checkNotNull(senderFragment, "senderFragment == null");
      }

      public @NotNull SenderFragment senderFragment() {
        return this.senderFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(senderFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "senderFragment=" + senderFragment
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.senderFragment.equals(that.senderFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= senderFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Taken from the companion factory, as in the other two sender wrappers.
         */
        final ResponseFieldMapper<SenderFragment> senderFragmentFieldMapper = SenderFragment.Companion.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          final SenderFragment senderFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<SenderFragment>() {
            @Override
            public SenderFragment read(ResponseReader reader) {
              return senderFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(senderFragment);
        }
      }
    }
  }

  /**
   * Content target held by the fallback shape, with the same read, write and equality rules as the
   * other two content-target classes.
   */
  public static class ContentTarget3 implements ContentTarget {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Requires both the type name and the nested-fragment wrapper.
     */
    public ContentTarget3(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Emits the type name, then lets the nested fragment write into the same object.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ContentTarget3{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Only another ContentTarget3 can be equal.
      if (o instanceof ContentTarget3) {
        ContentTarget3 that = (ContentTarget3) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Produces ContentTarget3 values for AsClassMessageContent.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<ContentTarget3> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ContentTarget3 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new ContentTarget3(__typename, fragments);
      }
    }

    public static class Fragments {
      final @NotNull ContentTargetFragment contentTargetFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      /**
       * Rejects a null fragment, which is where a failed nested read on a fallback content target
       * surfaces.
       */
      public Fragments(@NotNull ContentTargetFragment contentTargetFragment) {
        this.contentTargetFragment = Utils.checkNotNull(contentTargetFragment, "contentTargetFragment == null");
      }

      public @NotNull ContentTargetFragment contentTargetFragment() {
        return this.contentTargetFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(contentTargetFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "contentTargetFragment=" + contentTargetFragment
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.contentTargetFragment.equals(that.contentTargetFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // For a fragment hash of 5 this gives 1000006, the same scheme as the other wrappers.
          h ^= contentTargetFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Created once per Fragments.Mapper and reused on every read.
         */
        final ContentTargetFragment.Mapper contentTargetFragmentFieldMapper = new ContentTargetFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          final ContentTargetFragment contentTargetFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ContentTargetFragment>() {
            @Override
            public ContentTargetFragment read(ResponseReader reader) {
              return contentTargetFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(contentTargetFragment);
        }
      }
    }
  }
}
