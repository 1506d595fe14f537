/*
 * Describes one paged GraphQL read of class messages for a list of class UUIDs, optionally
 * continuing after a cursor, and turns its JSON response into immutable value objects. A caller
 * builds the query through builder() or the constructor, and Variables holds classUuids and the
 * optional after cursor, exposing them both as a map and through an InputFieldWriter.
 * composeRequestBody hands the query and QUERY_DOCUMENT to Apollo's request composer. parse feeds
 * the response through Data.Mapper, which descends into ClassMessagesContent, PageInfo, Content
 * and Fragments in turn. Each response class pairs a $responseFields array with a marshaller and a
 * Mapper that index that same array, and caches its hash code and string form on first use.
 */
package com.garvonix.network.graphql;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Mutator;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import fragment.ClassMessageContentFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import org.jetbrains.annotations.NotNull;

public final class ClassMessagesContentQuery implements Query<ClassMessagesContentQuery.Data, ClassMessagesContentQuery.Data, ClassMessagesContentQuery.Variables> {
  /**
   * The variable classUuids is bound to the server argument classUUIDs, and after is typed String
   * without !, so it may be left out; that matches the Input<String> used on the Java side. The
   * content selection only names ClassMessageContentFragment, whose definition is appended in
   * QUERY_DOCUMENT.
   */
  public static final String OPERATION_DEFINITION = "query ClassMessagesContent($classUuids: [String!]!, $after: String) {\n"
      + "  classMessagesContent(classUUIDs: $classUuids, after: $after) {\n"
      + "    __typename\n"
      + "    pageInfo {\n"
      + "      __typename\n"
      + "      hasNextPage\n"
      + "      hasPreviousPage\n"
      + "    }\n"
      + "    content {\n"
      + "      __typename\n"
      + "      ...ClassMessageContentFragment\n"
      + "    }\n"
      + "    lastCursor\n"
      + "  }\n"
      + "}";

  /**
   * The operation plus every fragment it reaches, directly or through nesting: the content
   * fragment spreads SenderFragment, ContentTargetFragment and the link and file fragments, and
   * the link fragment spreads LinkPreviewFragment. GraphQL rejects a document that spreads a
   * fragment it does not define, so any new spread added to these strings needs its definition
   * appended here too.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION + "\n"
      + "fragment ClassMessageContentFragment on ClassMessageContent {\n"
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
      + "}\n"
      + "fragment ClassMessageFileContentFragment on MessageFileContent {\n"
      + "  __typename\n"
      + "  fileUUID\n"
      + "  name\n"
      + "  size\n"
      + "  url\n"
      + "  contentType\n"
      + "}\n"
      + "fragment ClassMessageLinkContentFragment on MessageLinkContent {\n"
      + "  __typename\n"
      + "  linkPreview {\n"
      + "    __typename\n"
      + "    ...LinkPreviewFragment\n"
      + "  }\n"
      + "}\n"
      + "fragment ContentTargetFragment on ContentTarget {\n"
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
      + "}\n"
      + "fragment LinkPreviewFragment on LinkPreview {\n"
      + "  __typename\n"
      + "  url\n"
      + "  imageUrl\n"
      + "  title\n"
      + "  description\n"
      + "}\n"
      + "fragment SenderFragment on Sender {\n"
      + "  __typename\n"
      + "  uuid\n"
      + "  avatarUrl\n"
      + "  name\n"
      + "  ... on UserSender {\n"
      + "    contactabilityStatus\n"
      + "    initials\n"
      + "  }\n"
      + "  ... on EntitySender {\n"
      + "    uuid\n"
      + "  }\n"
      + "  ... on BotSender {\n"
      + "    uuid\n"
      + "  }\n"
      + "}";

  public static final String OPERATION_ID = "a75e9f47fc213b3f666378103748805f9d24485655aed0373130c0022f287a07";

  /**
   * Returns the same name as the operation declared in OPERATION_DEFINITION; this single anonymous
   * instance is shared by every query object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ClassMessagesContent";
    }
  };

  /**
   * Set once in the constructor and handed out by variables(); it is the only per-instance state
   * of the query.
   */
  private final ClassMessagesContentQuery.Variables variables;

  /**
   * Both arguments are checked here because Variables reads after.defined directly and would fail
   * on a null Input; pass Input.absent() to leave the cursor out instead of null.
   */
  public ClassMessagesContentQuery(@Nonnull List<String> classUuids, @Nonnull Input<String> after) {
    Utils.checkNotNull(classUuids, "classUuids == null");
    Utils.checkNotNull(after, "after == null");
    variables = new ClassMessagesContentQuery.Variables(classUuids, after);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public ClassMessagesContentQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new ClassMessagesContentQuery.Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped type of this Query, so the parsed object is handed back
   * unchanged.
   */
  @Override
  public ClassMessagesContentQuery.Data wrapData(ClassMessagesContentQuery.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every parse overload ends here: the ByteString forms first copy into an okio Buffer, and the
   * forms without adapters use ScalarTypeAdapters.DEFAULT. SimpleOperationResponseParser then
   * reads the JSON through responseFieldMapper().
   */
  @Override
  @NotNull
  public Response<ClassMessagesContentQuery.Data> parse(@NotNull final BufferedSource source, @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<ClassMessagesContentQuery.Data> parse(@NotNull final ByteString byteString, @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<ClassMessagesContentQuery.Data> parse(@NotNull final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<ClassMessagesContentQuery.Data> parse(@NotNull final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The two shorter forms pass autoPersistQueries false and withQueryDocument true, so the body
   * carries the full QUERY_DOCUMENT. The three-argument form lets the caller choose both flags.
   */
  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Holds the request variables in two shapes, valueMap for map access and marshaller() for
   * streaming to a writer. Both apply the same rule for after, so they agree on which keys appear.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so classUuids always precedes after; transient keeps
     * the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    @Nonnull
    private final List<String> classUuids;

    private final Input<String> after;

    /**
     * Package-private and unchecked: the query constructor has already rejected null arguments. An
     * absent after (defined false) is left out of the map entirely, while a defined one is stored
     * with after.value as it is. The classUuids list is stored by reference.
     */
    Variables(@Nonnull List<String> classUuids, Input<String> after) {
      this.classUuids = classUuids;
      this.after = after;
      this.valueMap.put("classUuids", classUuids);
      if (after.defined) {
        this.valueMap.put("after", after.value);
      }
    }

    @Nonnull
    public List<String> classUuids() {
      return classUuids;
    }

    public Input<String> after() {
      return after;
    }

    /**
     * Returns a read-only view, so callers cannot add or remove variables through it; the list
     * under classUuids is still the caller's own list.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes classUuids as a list, one writeString per element in iteration order, then writes
      // after only when it is defined, matching the constructor's rule for valueMap. For example,
      // two UUIDs with after absent produce only a two-item classUuids list.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeList("classUuids", new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter writer) throws IOException {
              for (String $item : Variables.this.classUuids) {
                writer.writeString($item);
              }
            }
          });
          if (Variables.this.after.defined) {
            writer.writeString("after", Variables.this.after.value);
          }
        }
      };
    }
  }

  /**
   * Builder for {@linkplain ClassMessagesContentQuery}
   */
  public static final class Builder {
    /**
     * Starts null and has no default; build() rejects the query if it was never set.
     */
    @Nonnull
    private List<String> classUuids;

    /**
     * Defaults to absent, so a query built without a cursor sends no after variable at all.
     */
    private Input<String> after = Input.absent();

    Builder() {
    }

    public Builder classUuids(@Nonnull List<String> classUuids) {
      this.classUuids = classUuids;
      return this;
    }

    /**
     * Wraps the value with Input.fromNullable, which marks it defined even when the value is null,
     * so after(null) sends an explicit null rather than omitting the variable.
     */
    public Builder after(@Nullable String after) {
      this.after = Input.fromNullable(after);
      return this;
    }

    /**
     * Takes an Input directly, which lets a caller restore Input.absent() after setting a value;
     * null is rejected right away rather than at build().
     */
    public Builder afterInput(@Nonnull Input<String> after) {
      this.after = Utils.checkNotNull(after, "after == null");
      return this;
    }

    /**
     * Only classUuids needs checking: after cannot be null, because it defaults to absent and
     * afterInput rejects null.
     */
    public ClassMessagesContentQuery build() {
      Utils.checkNotNull(classUuids, "classUuids == null");
      return new ClassMessagesContentQuery(classUuids, after);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The paged result: __typename and pageInfo are required, while content and lastCursor may be
   * null, matching the optional flags in $responseFields.
   */
  public static class ClassMessagesContent {
    /**
     * Order matters: the marshaller and Mapper both address these entries by index (0 __typename,
     * 1 pageInfo, 2 content, 3 lastCursor). The fourth argument of each forX call marks whether
     * the field may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, false, Collections.emptyList()),
      ResponseField.forList("content", "content", null, true, Collections.emptyList()),
      ResponseField.forString("lastCursor", "lastCursor", null, true, Collections.emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final PageInfo pageInfo;

    @Nullable
    final List<Content> content;

    @Nullable
    final String lastCursor;

    /**
     * Cache for hashCode(). $hashCode is written before the volatile flag, so a thread that sees
     * $hashCodeMemoized true also sees the stored value.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Built lazily by toString(). Every field is final, so the cached text stays accurate; two
     * threads racing may both build it, which only repeats work.
     */
    private volatile String $toString;

    public ClassMessagesContent(@Nonnull String __typename, @Nonnull PageInfo pageInfo,
        @Nullable List<Content> content, @Nullable String lastCursor) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.pageInfo = Utils.checkNotNull(pageInfo, "pageInfo == null");
      this.content = content;
      this.lastCursor = lastCursor;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public PageInfo pageInfo() {
      return this.pageInfo;
    }

    @Nullable
    public List<Content> content() {
      return this.content;
    }

    @Nullable
    public String lastCursor() {
      return this.lastCursor;
    }

    /**
     * Writes the four fields in $responseFields order; each content element is cast back to
     * Content and written through its own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], pageInfo.marshaller());
          writer.writeList($responseFields[2], content, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object value : items) {
                listItemWriter.writeObject(((Content) value).marshaller());
              }
            }
          });
          writer.writeString($responseFields[3], lastCursor);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ClassMessagesContent{"
          + "__typename=" + __typename + ", "
          + "pageInfo=" + pageInfo + ", "
          + "content=" + content + ", "
          + "lastCursor=" + lastCursor
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ClassMessagesContent) {
        ClassMessagesContent that = (ClassMessagesContent) o;
        // __typename and pageInfo are non-null by construction, so they are compared directly;
        // content and lastCursor count as equal when both are null or when equals holds.
        return this.__typename.equals(that.__typename)
         && this.pageInfo.equals(that.pageInfo)
         && ((this.content == null) ? (that.content == null) : this.content.equals(that.content))
         && ((this.lastCursor == null) ? (that.lastCursor == null) : this.lastCursor.equals(that.lastCursor));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds each field into h by multiplying by 1000003 and then XOR-ing in the field's hash,
      // with a null field contributing 0. The result is computed once and reused, which holds
      // because every field is final.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= pageInfo.hashCode();
        h *= 1000003;
        h ^= (content == null) ? 0 : content.hashCode();
        h *= 1000003;
        h ^= (lastCursor == null) ? 0 : lastCursor.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Copies the current fields into a fresh Builder so an altered copy can be made; the content
     * list reference is shared, not copied.
     */
    public Builder toBuilder() {
      return new Builder()
        .__typename(__typename)
        .pageInfo(pageInfo)
        .content(content)
        .lastCursor(lastCursor);
    }

    public static Builder builder() {
      return new Builder();
    }

    /**
     * Mutable counterpart with unchecked setters; build() enforces that __typename and pageInfo
     * were set.
     */
    public static final class Builder {
      @Nonnull
      private String __typename;

      @Nonnull
      private PageInfo pageInfo;

      @Nullable
      private List<Content> content;

      @Nullable
      private String lastCursor;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      public Builder pageInfo(@Nonnull PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        return this;
      }

      public Builder content(@Nullable List<Content> content) {
        this.content = content;
        return this;
      }

      public Builder lastCursor(@Nullable String lastCursor) {
        this.lastCursor = lastCursor;
        return this;
      }

      /**
       * Edits rather than replaces pageInfo. It starts from the current value's builder, or from
       * an empty builder when none is set; in that case the mutator must also set __typename, or
       * build() throws.
       */
      public Builder pageInfo(@Nonnull Mutator<PageInfo.Builder> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        PageInfo.Builder pageInfoBuilder = this.pageInfo != null ? this.pageInfo.toBuilder() : PageInfo.builder();
        mutator.accept(pageInfoBuilder);
        this.pageInfo = pageInfoBuilder.build();
        return this;
      }

      /**
       * Turns each current Content into a builder, keeping null entries as null, lets the mutator
       * change that list, then builds every entry back. content is always replaced by a new
       * non-null list, even if it was null: null content plus a mutator that adds one builder
       * yields a one-element list.
       */
      public Builder content(@Nonnull Mutator<List<Content.Builder>> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        List<Content.Builder> builderList = new ArrayList<>();
        if (this.content != null) {
          for (Content _item: content) {
            builderList.add(_item != null ? _item.toBuilder() : null);
          }
        }
        mutator.accept(builderList);
        List<Content> _finalList = new ArrayList<>();
        for (Content.Builder _item: builderList) {
          _finalList.add(_item != null ? _item.build() : null);
        }
        this.content = _finalList;
        return this;
      }

      /**
       * content and lastCursor may stay null; the constructor repeats the checks on the required
       * pair.
       */
      public ClassMessagesContent build() {
        Utils.checkNotNull(__typename, "__typename == null");
        Utils.checkNotNull(pageInfo, "pageInfo == null");
        return new ClassMessagesContent(__typename, pageInfo, content, lastCursor);
      }
    }

    /**
     * Reads the fields in $responseFields order and hands nested objects to child mappers. Those
     * mappers are created once per Mapper and reused for every list item.
     */
    public static final class Mapper implements ResponseFieldMapper<ClassMessagesContent> {
      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

      final Content.Mapper contentFieldMapper = new Content.Mapper();

      @Override
      public ClassMessagesContent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // pageInfo is a nested object mapped by pageInfoFieldMapper; since it is required, the
        // constructor rejects a null result.
        final PageInfo pageInfo = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        // Each list item is read as an object and mapped by contentFieldMapper. The field is
        // declared optional, and the constructor accepts a null content.
        final List<Content> content = reader.readList($responseFields[2], new ResponseReader.ListReader<Content>() {
          @Override
          public Content read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Content>() {
              @Override
              public Content read(ResponseReader reader) {
                return contentFieldMapper.map(reader);
              }
            });
          }
        });
        final String lastCursor = reader.readString($responseFields[3]);
        return new ClassMessagesContent(__typename, pageInfo, content, lastCursor);
      }
    }
  }

  /**
   * Type containing pagination information
   */
  public static class PageInfo {
    /**
     * Entries 1 and 2 are non-optional booleans, read with readBoolean into primitives;
     * marshaller() and Mapper share these indices.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.emptyList()),
      ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, false, Collections.emptyList())
    };

    @Nonnull
    final String __typename;

    final boolean hasNextPage;

    final boolean hasPreviousPage;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    private volatile String $toString;

    public PageInfo(@Nonnull String __typename, boolean hasNextPage, boolean hasPreviousPage) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hasNextPage = hasNextPage;
      this.hasPreviousPage = hasPreviousPage;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    /**
     * `true` if this is not the last page of data available.
     */
    public boolean hasNextPage() {
      return this.hasNextPage;
    }

    /**
     * `true` if there are elements before this page of results.
     */
    public boolean hasPreviousPage() {
      return this.hasPreviousPage;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], hasNextPage);
          writer.writeBoolean($responseFields[2], hasPreviousPage);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PageInfo{"
          + "__typename=" + __typename + ", "
          + "hasNextPage=" + hasNextPage + ", "
          + "hasPreviousPage=" + hasPreviousPage
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PageInfo) {
        PageInfo that = (PageInfo) o;
        return this.__typename.equals(that.__typename)
         && this.hasNextPage == that.hasNextPage
         && this.hasPreviousPage == that.hasPreviousPage;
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
        // Boolean.hashCode gives 1231 for true and 1237 for false, so each flag changes h
        // differently depending on its value.
        h ^= Boolean.valueOf(hasNextPage).hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(hasPreviousPage).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public Builder toBuilder() {
      return new Builder()
        .__typename(__typename)
        .hasNextPage(hasNextPage)
        .hasPreviousPage(hasPreviousPage);
    }

    public static Builder builder() {
      return new Builder();
    }

    /**
     * The flags default to false when never set; build() only requires __typename.
     */
    public static final class Builder {
      @Nonnull
      private String __typename;

      private boolean hasNextPage;

      private boolean hasPreviousPage;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      public Builder hasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
        return this;
      }

      public Builder hasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
        return this;
      }

      public PageInfo build() {
        Utils.checkNotNull(__typename, "__typename == null");
        return new PageInfo(__typename, hasNextPage, hasPreviousPage);
      }
    }

    /**
     * Reads the three fields by index. A null __typename is rejected by the constructor's null
     * check.
     */
    public static final class Mapper implements ResponseFieldMapper<PageInfo> {
      @Override
      public PageInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final boolean hasNextPage = reader.readBoolean($responseFields[1]);
        final boolean hasPreviousPage = reader.readBoolean($responseFields[2]);
        return new PageInfo(__typename, hasNextPage, hasPreviousPage);
      }
    }
  }

  /**
   * One item of the content list. Only __typename is held directly; every other message field
   * lives in the ClassMessageContentFragment inside fragments.
   */
  public static class Content {
    /**
     * Entry 1 is a fragment entry, not a separate key: its response name repeats __typename, and
     * it carries a type condition naming MessageFileContent and MessageLinkContent. Mapper passes
     * it to readFragment.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"MessageFileContent","MessageLinkContent"})))
    };

    @Nonnull
    final String __typename;

    @Nonnull
    private final Fragments fragments;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    private volatile String $toString;

    public Content(@Nonnull String __typename, @Nonnull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename and then lets the fragment write its own fields into the same writer, so
     * the fragment's keys sit beside __typename at the same level instead of nested under a key.
     */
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
        $toString = "Content{"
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
      if (o instanceof Content) {
        Content that = (Content) o;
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

    public Builder toBuilder() {
      return new Builder()
        .__typename(__typename)
        .fragments(fragments);
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      @Nonnull
      private String __typename;

      @Nonnull
      private Fragments fragments;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      public Builder fragments(@Nonnull Fragments fragments) {
        this.fragments = fragments;
        return this;
      }

      /**
       * Uses the same edit-in-place pattern as the other Mutator setters. It starts from the
       * current fragments' builder, or from an empty one that the mutator must fill before build()
       * succeeds.
       */
      public Builder fragments(@Nonnull Mutator<Fragments.Builder> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        Fragments.Builder fragmentsBuilder = this.fragments != null ? this.fragments.toBuilder() : Fragments.builder();
        mutator.accept(fragmentsBuilder);
        this.fragments = fragmentsBuilder.build();
        return this;
      }

      public Content build() {
        Utils.checkNotNull(__typename, "__typename == null");
        Utils.checkNotNull(fragments, "fragments == null");
        return new Content(__typename, fragments);
      }
    }

    /**
     * __typename is read before the fragment because the anonymous reader captures it and passes
     * it to Fragments.Mapper as the concrete type that decides whether the fragment applies.
     */
    public static final class Mapper implements ResponseFieldMapper<Content> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Content map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = reader.readFragment($responseFields[1], new ResponseReader.ObjectReader<Fragments>() {
          @Override
          public Fragments read(ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, __typename);
          }
        });
        return new Content(__typename, fragments);
      }
    }

    /**
     * Wraps the fragment data of one Content. Its single field is required, so every Content
     * carries a ClassMessageContentFragment.
     */
    public static class Fragments {
      @Nonnull
      final ClassMessageContentFragment classMessageContentFragment;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      private volatile String $toString;

      public Fragments(@Nonnull ClassMessageContentFragment classMessageContentFragment) {
        this.classMessageContentFragment = Utils.checkNotNull(classMessageContentFragment, "classMessageContentFragment == null");
      }

      @Nonnull
      public ClassMessageContentFragment classMessageContentFragment() {
        return this.classMessageContentFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final ClassMessageContentFragment $classMessageContentFragment = classMessageContentFragment;
            if ($classMessageContentFragment != null) {
              $classMessageContentFragment.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "classMessageContentFragment=" + classMessageContentFragment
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
          return this.classMessageContentFragment.equals(that.classMessageContentFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= classMessageContentFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public Builder toBuilder() {
        return new Builder()
          .classMessageContentFragment(classMessageContentFragment);
      }

      public static Builder builder() {
        return new Builder();
      }

      public static final class Builder {
        @Nonnull
        private ClassMessageContentFragment classMessageContentFragment;

        Builder() {
        }

        public Builder classMessageContentFragment(@Nonnull ClassMessageContentFragment classMessageContentFragment) {
          this.classMessageContentFragment = classMessageContentFragment;
          return this;
        }

        public Fragments build() {
          Utils.checkNotNull(classMessageContentFragment, "classMessageContentFragment == null");
          return new Fragments(classMessageContentFragment);
        }
      }

      public static final class Mapper {
        final ClassMessageContentFragment.Mapper classMessageContentFragmentFieldMapper = new ClassMessageContentFragment.Mapper();

        /**
         * Maps the fragment only when conditionalType is listed in
         * ClassMessageContentFragment.POSSIBLE_TYPES. Any other type leaves the local null, so
         * checkNotNull throws and the whole item fails to read instead of yielding a partial
         * Content.
         */
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          ClassMessageContentFragment classMessageContentFragment = null;
          if (ClassMessageContentFragment.POSSIBLE_TYPES.contains(conditionalType)) {
            classMessageContentFragment = classMessageContentFragmentFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(classMessageContentFragment, "classMessageContentFragment == null"));
        }
      }
    }
  }

  /**
   * Root of the response. It holds the single top-level field, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * The arguments map binds the server argument classUUIDs to the variable classUuids, and after
     * to the variable after. A variable renamed in Variables or OPERATION_DEFINITION needs the
     * matching change here; the true flag marks the field optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("classMessagesContent", "classMessagesContent", new UnmodifiableMapBuilder<String, Object>(2)
        .put("classUUIDs", new UnmodifiableMapBuilder<>(2)
          .put("kind", "Variable")
          .put("variableName", "classUuids")
        .build())
        .put("after", new UnmodifiableMapBuilder<>(2)
          .put("kind", "Variable")
          .put("variableName", "after")
        .build())
      .build(), true, Collections.emptyList())
    };

    @Nullable
    final ClassMessagesContent classMessagesContent;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    private volatile String $toString;

    public Data(@Nullable ClassMessagesContent classMessagesContent) {
      this.classMessagesContent = classMessagesContent;
    }

    @Nullable
    public ClassMessagesContent classMessagesContent() {
      return this.classMessagesContent;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null classMessagesContent is passed to writeObject as a null marshaller rather than
          // skipping the call.
          writer.writeObject($responseFields[0], classMessagesContent != null ? classMessagesContent.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "classMessagesContent=" + classMessagesContent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return (this.classMessagesContent == null) ? (that.classMessagesContent == null) : this.classMessagesContent.equals(that.classMessagesContent);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same fold as the other classes. For example, a Data without classMessagesContent hashes to
      // 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (classMessagesContent == null) ? 0 : classMessagesContent.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public Builder toBuilder() {
      return new Builder()
        .classMessagesContent(classMessagesContent);
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      @Nullable
      private ClassMessagesContent classMessagesContent;

      Builder() {
      }

      public Builder classMessagesContent(@Nullable ClassMessagesContent classMessagesContent) {
        this.classMessagesContent = classMessagesContent;
        return this;
      }

      /**
       * Starts from the current value's builder, or from a fresh one. A fresh builder needs both
       * __typename and pageInfo set by the mutator, since ClassMessagesContent.Builder.build()
       * checks them.
       */
      public Builder classMessagesContent(@Nonnull Mutator<ClassMessagesContent.Builder> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        ClassMessagesContent.Builder classMessagesContentBuilder = this.classMessagesContent != null ? this.classMessagesContent.toBuilder() : ClassMessagesContent.builder();
        mutator.accept(classMessagesContentBuilder);
        this.classMessagesContent = classMessagesContentBuilder.build();
        return this;
      }

      /**
       * No checks are needed, since classMessagesContent is optional and a Data holding null is
       * valid.
       */
      public Data build() {
        return new Data(classMessagesContent);
      }
    }

    /**
     * This is the mapper that responseFieldMapper() returns for parsing. It reads the root field
     * and descends through ClassMessagesContent.Mapper, which in turn drives PageInfo.Mapper and
     * Content.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final ClassMessagesContent.Mapper classMessagesContentFieldMapper = new ClassMessagesContent.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final ClassMessagesContent classMessagesContent = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ClassMessagesContent>() {
          @Override
          public ClassMessagesContent read(ResponseReader reader) {
            return classMessagesContentFieldMapper.map(reader);
          }
        });
        return new Data(classMessagesContent);
      }
    }
  }
}
