/*
 * Defines a GraphQL query that asks the countRecipients field five times for the same type and
 * uuid: once filtered to each of the roles admin, teacher, parent and student, and once with an
 * empty filter. Each aliased result maps to its own small value class. A caller builds the query
 * through the constructor or Builder, which store both strings in Variables; Variables supplies
 * them as an ordered map and writes them through an InputFieldMarshaller when the request body is
 * composed. On the way back, parse hands the response to the library parser, which calls
 * Data.Mapper; that mapper reads the five aliases in a fixed order and delegates each to the
 * nested class's Mapper, which reads __typename and count. The same $responseFields arrays drive
 * both reading and the marshallers that write values back out, so their order and names must stay
 * in step with OPERATION_DEFINITION.
 */
package com.garvonix.network.graphql;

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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import org.jetbrains.annotations.NotNull;

public final class RoleCountsQuery implements Query<RoleCountsQuery.Data, RoleCountsQuery.Data, RoleCountsQuery.Variables> {
  /**
   * The five aliases let one request return five counts for the same two variables. Both $type and
   * $uuid are declared String!, and the null checks in the constructor and builders mirror that.
   * Changing an alias or field name here also requires changing the matching ResponseField entry
   * in Data, or reading the response will look up names the server never sent.
   */
  public static final String OPERATION_DEFINITION = "query RoleCounts($type: String!, $uuid: String!) {\n"
      + "  admin: countRecipients(input: {type: $type, uuid: $uuid, filters: {roles: [admin]}}) {\n"
      + "    __typename\n"
      + "    count\n"
      + "  }\n"
      + "  teacher: countRecipients(input: {type: $type, uuid: $uuid, filters: {roles: [teacher]}}) {\n"
      + "    __typename\n"
      + "    count\n"
      + "  }\n"
      + "  parent: countRecipients(input: {type: $type, uuid: $uuid, filters: {roles: [parent]}}) {\n"
      + "    __typename\n"
      + "    count\n"
      + "  }\n"
      + "  student: countRecipients(input: {type: $type, uuid: $uuid, filters: {roles: [student]}}) {\n"
      + "    __typename\n"
      + "    count\n"
      + "  }\n"
      + "  all: countRecipients(input: {type: $type, uuid: $uuid, filters: {}}) {\n"
      + "    __typename\n"
      + "    count\n"
      + "  }\n"
      + "}";

  /**
   * The operation uses no fragments, so the document sent is just the definition itself.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returns the operation name exactly as written after the query keyword in OPERATION_DEFINITION;
   * the two should stay identical.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override public String name() {
      return "RoleCounts";
    }
  };

  /**
   * Opaque fixed string returned by operationId(); nothing in this class derives it from the query
   * text or checks it against that text.
   */
  public static final String OPERATION_ID = "fe20a618ef00127e4d09c6edf940b923d26a9b893f7556e4096fa9fa62b31181";

  /**
   * Built once in the constructor and never replaced, so every request made with this instance
   * sends the same pair of values.
   */
  private final RoleCountsQuery.Variables variables;

  /**
   * Rejects a null type or uuid up front, so Variables never holds null for either String!
   * variable.
   */
  public RoleCountsQuery(@Nonnull String type, @Nonnull String uuid) {
    Utils.checkNotNull(type, "type == null");
    Utils.checkNotNull(uuid, "uuid == null");
    variables = new RoleCountsQuery.Variables(type, uuid);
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
  public RoleCountsQuery.Variables variables() {
    return variables;
  }

  /**
   * A new mapper is created per call; Data.Mapper and the nested mappers it holds keep no
   * per-response state, so the only cost is allocation.
   */
  @Override
  public ResponseFieldMapper<RoleCountsQuery.Data> responseFieldMapper() {
    return new RoleCountsQuery.Data.Mapper();
  }

  /**
   * Data is already the type callers get back, so no wrapping is applied.
   */
  @Override
  public RoleCountsQuery.Data wrapData(RoleCountsQuery.Data data) {
    return data;
  }

  /**
   * Alternative to the constructor; both paths end in the same null checks.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates to the library parser, which uses responseFieldMapper() to turn the response data
   * into a Data.
   */
  @Override
  @NotNull
  public Response<RoleCountsQuery.Data> parse(@NotNull final BufferedSource source, @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Wraps the bytes in an okio Buffer so the BufferedSource overload does the actual parsing.
   */
  @Override
  @NotNull
  public Response<RoleCountsQuery.Data> parse(@NotNull final ByteString byteString, @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Uses the default scalar adapters; the only scalars read here are String and Long, both
   * built-in types.
   */
  @Override
  @NotNull
  public Response<RoleCountsQuery.Data> parse(@NotNull final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<RoleCountsQuery.Data> parse(@NotNull final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes false for autoPersistQueries and true for withQueryDocument, following the parameter
   * order of the three-argument overload below, so the full query text goes into the body.
   */
  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  /**
   * Same fixed choice as the overload above, with the default scalar adapters.
   */
  @Override
  @NotNull
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller choose both flags; the two shorter overloads fix them at false and true.
   */
  @Override
  @NotNull
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Collects type and uuid in any order. Both fields start null and are checked only in build().
   */
  public static final class Builder {
    private @Nonnull String type;

    private @Nonnull String uuid;

    Builder() {
    }

    public Builder type(@Nonnull String type) {
      this.type = type;
      return this;
    }

    public Builder uuid(@Nonnull String uuid) {
      this.uuid = uuid;
      return this;
    }

    /**
     * A missing setter call therefore fails here rather than later; the constructor repeats the
     * same checks.
     */
    public RoleCountsQuery build() {
      Utils.checkNotNull(type, "type == null");
      Utils.checkNotNull(uuid, "uuid == null");
      return new RoleCountsQuery(type, uuid);
    }
  }

  /**
   * Holds the two query variables in two forms: plain fields for the marshaller and an ordered map
   * for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final @Nonnull String type;

    private final @Nonnull String uuid;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists type before uuid. Because the map
     * is transient, Java serialization leaves it out, while the two final fields are kept.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so instances come only from RoleCountsQuery's constructor, which has
     * already null-checked both values.
     */
    Variables(@Nonnull String type, @Nonnull String uuid) {
      this.type = type;
      this.uuid = uuid;
      this.valueMap.put("type", type);
      this.valueMap.put("uuid", uuid);
    }

    public @Nonnull String type() {
      return type;
    }

    public @Nonnull String uuid() {
      return uuid;
    }

    /**
     * Returns a read-only view over the backing map; callers cannot add or remove variables
     * through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the variables under the names the query declares, without the dollar sign. Renaming
     * one side alone would leave a variable unbound.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("type", type);
          writer.writeString("uuid", uuid);
        }
      };
    }
  }

  /**
   * Root result holding one non-null object per alias; its equality, hash and string form are
   * built from those five objects.
   */
  public static class Data implements Operation.Data {
    /**
     * Index order is fixed: 0 admin, 1 teacher, 2 parent, 3 student, 4 all. Both marshaller() and
     * Mapper.map address entries by these indices. Each entry pairs a response alias with the
     * server field countRecipients and the arguments from the query, and entries of kind Variable
     * name the operation variable to substitute. The last entry has an empty filters map, matching
     * filters: {} in the document. The false argument marks each field as not optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("admin", "countRecipients", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("type", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "type")
          .build())
          .put("uuid", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "uuid")
          .build())
          .put("filters", new UnmodifiableMapBuilder<String, Object>(1)
            .put("roles", "[admin]")
          .build())
        .build()).build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("teacher", "countRecipients", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("type", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "type")
          .build())
          .put("uuid", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "uuid")
          .build())
          .put("filters", new UnmodifiableMapBuilder<String, Object>(1)
            .put("roles", "[teacher]")
          .build())
        .build()).build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("parent", "countRecipients", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("type", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "type")
          .build())
          .put("uuid", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "uuid")
          .build())
          .put("filters", new UnmodifiableMapBuilder<String, Object>(1)
            .put("roles", "[parent]")
          .build())
        .build()).build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("student", "countRecipients", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("type", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "type")
          .build())
          .put("uuid", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "uuid")
          .build())
          .put("filters", new UnmodifiableMapBuilder<String, Object>(1)
            .put("roles", "[student]")
          .build())
        .build()).build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("all", "countRecipients", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(3)
          .put("type", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "type")
          .build())
          .put("uuid", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "uuid")
          .build())
          .put("filters", new UnmodifiableMapBuilder<String, Object>(0)
          .build())
        .build()).build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull Admin admin;

    final @Nonnull Teacher teacher;

    final @Nonnull Parent parent;

    final @Nonnull Student student;

    final @Nonnull All all;

    /**
     * Cached string form, filled on the first toString() call. Every field it reads is final, so
     * two threads racing to fill it produce equal strings.
     */
    private volatile String $toString;

    /**
     * Holds the hash once $hashCodeMemoized is true. The hash is written before that volatile
     * flag, so a thread that sees the flag set also sees the finished hash.
     */
    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Each argument is checked and stored in one step, so a Data never holds a null part and the
     * accessors below need no null handling.
     */
    public Data(@Nonnull Admin admin, @Nonnull Teacher teacher, @Nonnull Parent parent,
        @Nonnull Student student, @Nonnull All all) {
      this.admin = Utils.checkNotNull(admin, "admin == null");
      this.teacher = Utils.checkNotNull(teacher, "teacher == null");
      this.parent = Utils.checkNotNull(parent, "parent == null");
      this.student = Utils.checkNotNull(student, "student == null");
      this.all = Utils.checkNotNull(all, "all == null");
    }

    public @Nonnull Admin admin() {
      return this.admin;
    }

    public @Nonnull Teacher teacher() {
      return this.teacher;
    }

    public @Nonnull Parent parent() {
      return this.parent;
    }

    public @Nonnull Student student() {
      return this.student;
    }

    public @Nonnull All all() {
      return this.all;
    }

    /**
     * Writes the five objects back under the same descriptors Mapper reads, each through its own
     * class's marshaller, so a Data serialises into the same response shape it was read from.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], admin.marshaller());
          writer.writeObject($responseFields[1], teacher.marshaller());
          writer.writeObject($responseFields[2], parent.marshaller());
          writer.writeObject($responseFields[3], student.marshaller());
          writer.writeObject($responseFields[4], all.marshaller());
        }
      };
    }

    /**
     * Composes the nested toString() results, each of which is also cached.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "admin=" + admin + ", "
          + "teacher=" + teacher + ", "
          + "parent=" + parent + ", "
          + "student=" + student + ", "
          + "all=" + all
          + "}";
      }
      return $toString;
    }

    /**
     * Compares all five parts by value. Each part compares __typename and count, so two Data built
     * from identical responses are equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
         return this.admin.equals(that.admin)
          && this.teacher.equals(that.teacher)
          && this.parent.equals(that.parent)
          && this.student.equals(that.student)
          && this.all.equals(that.all);
      }
      return false;
    }

    /**
     * Folds the five nested hashes in field order, multiplying by 1000003 before each XOR; int
     * overflow simply wraps. With every nested hash 0, h goes from 1 to 1000003, then 1000003 *
     * 1000003 = 1000006000009 wraps to -721379959, and so on. Position therefore matters: swapping
     * two different nested hashes usually changes the result.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= admin.hashCode();
        h *= 1000003;
        h ^= teacher.hashCode();
        h *= 1000003;
        h ^= parent.hashCode();
        h *= 1000003;
        h ^= student.hashCode();
        h *= 1000003;
        h ^= all.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Copies the five references into a new builder. The parts have only final fields, so edits
     * made through the builder replace parts rather than alter the ones this Data shares.
     */
    public Builder toBuilder() {
      Builder builder = new Builder();
      builder.admin = admin;
      builder.teacher = teacher;
      builder.parent = parent;
      builder.student = student;
      builder.all = all;
      return builder;
    }

    public static Builder builder() {
      return new Builder();
    }

    /**
     * Fields stay null until set. build() rejects any that are still missing, so all five must be
     * supplied directly or derived through the mutator overloads.
     */
    public static final class Builder {
      private @Nonnull Admin admin;

      private @Nonnull Teacher teacher;

      private @Nonnull Parent parent;

      private @Nonnull Student student;

      private @Nonnull All all;

      Builder() {
      }

      public Builder admin(@Nonnull Admin admin) {
        this.admin = admin;
        return this;
      }

      public Builder teacher(@Nonnull Teacher teacher) {
        this.teacher = teacher;
        return this;
      }

      public Builder parent(@Nonnull Parent parent) {
        this.parent = parent;
        return this;
      }

      public Builder student(@Nonnull Student student) {
        this.student = student;
        return this;
      }

      public Builder all(@Nonnull All all) {
        this.all = all;
        return this;
      }

      /**
       * Starts from the current admin's builder when one is set, otherwise from an empty one, lets
       * the mutator edit it, then stores the rebuilt object. If admin was unset and the mutator
       * never sets __typename, Admin.Builder.build() fails and this.admin keeps its old value.
       */
      public Builder admin(@Nonnull Mutator<Admin.Builder> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        Admin.Builder builder = this.admin != null ? this.admin.toBuilder() : Admin.builder();
        mutator.accept(builder);
        this.admin = builder.build();
        return this;
      }

      /**
       * For an existing Teacher with __typename "T" and count 4, a mutator that calls count(9)
       * yields a Teacher with "T" and 9; toBuilder() carries the __typename over.
       */
      public Builder teacher(@Nonnull Mutator<Teacher.Builder> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        Teacher.Builder builder = this.teacher != null ? this.teacher.toBuilder() : Teacher.builder();
        mutator.accept(builder);
        this.teacher = builder.build();
        return this;
      }

      /**
       * The assignment happens only after build() succeeds, so a failing mutator edit leaves the
       * stored parent untouched.
       */
      public Builder parent(@Nonnull Mutator<Parent.Builder> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        Parent.Builder builder = this.parent != null ? this.parent.toBuilder() : Parent.builder();
        mutator.accept(builder);
        this.parent = builder.build();
        return this;
      }

      /**
       * The mutator receives a fresh builder on each call, so edits never reach the Student
       * currently stored until it is rebuilt and reassigned.
       */
      public Builder student(@Nonnull Mutator<Student.Builder> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        Student.Builder builder = this.student != null ? this.student.toBuilder() : Student.builder();
        mutator.accept(builder);
        this.student = builder.build();
        return this;
      }

      /**
       * The null check on the mutator runs before any builder is created, so a null mutator
       * changes nothing.
       */
      public Builder all(@Nonnull Mutator<All.Builder> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        All.Builder builder = this.all != null ? this.all.toBuilder() : All.builder();
        mutator.accept(builder);
        this.all = builder.build();
        return this;
      }

      /**
       * Fails on the first missing part in the order admin, teacher, parent, student, all.
       */
      public Data build() {
        Utils.checkNotNull(admin, "admin == null");
        Utils.checkNotNull(teacher, "teacher == null");
        Utils.checkNotNull(parent, "parent == null");
        Utils.checkNotNull(student, "student == null");
        Utils.checkNotNull(all, "all == null");
        return new Data(admin, teacher, parent, student, all);
      }
    }

    /**
     * One field mapper per alias, created with this Mapper and reused on every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Admin.Mapper adminFieldMapper = new Admin.Mapper();

      final Teacher.Mapper teacherFieldMapper = new Teacher.Mapper();

      final Parent.Mapper parentFieldMapper = new Parent.Mapper();

      final Student.Mapper studentFieldMapper = new Student.Mapper();

      final All.Mapper allFieldMapper = new All.Mapper();

      /**
       * Reads the aliases in the same index order as $responseFields. Each readObject call passes
       * a reader for that alias's object to the matching field mapper.
       */
      @Override
      public Data map(ResponseReader reader) {
        final Admin admin = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Admin>() {
          @Override
          public Admin read(ResponseReader reader) {
            return adminFieldMapper.map(reader);
          }
        });
        final Teacher teacher = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Teacher>() {
          @Override
          public Teacher read(ResponseReader reader) {
            return teacherFieldMapper.map(reader);
          }
        });
        final Parent parent = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Parent>() {
          @Override
          public Parent read(ResponseReader reader) {
            return parentFieldMapper.map(reader);
          }
        });
        final Student student = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Student>() {
          @Override
          public Student read(ResponseReader reader) {
            return studentFieldMapper.map(reader);
          }
        });
        final All all = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<All>() {
          @Override
          public All read(ResponseReader reader) {
            return allFieldMapper.map(reader);
          }
        });
        // If readObject yields null for any alias, the constructor's null check rejects it, so no
        // partial Data is returned.
        return new Data(admin, teacher, parent, student, all);
      }
    }
  }

  /**
   * Result for the admin alias: the __typename the server reports and the count.
   */
  public static class Admin {
    /**
     * Descriptors for the two selected fields, both non-optional. Index 0 is __typename and index
     * 1 is count, in the marshaller and the Mapper alike.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forLong("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    /**
     * Stored as a primitive long, so a count is never null; in a Builder that never set it, it
     * defaults to 0.
     */
    final long count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is null-checked; count accepts any long, negative values included.
     */
    public Admin(@Nonnull String __typename, long count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public long count() {
      return this.count;
    }

    /**
     * Writes both fields back with the same descriptors the Mapper reads.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeLong($responseFields[1], count);
        }
      };
    }

    /**
     * Cached after the first call. __typename and count are final, so the cached text never goes
     * stale.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Admin{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    /**
     * Value equality on both fields; __typename uses case-sensitive String equality.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Admin) {
        Admin that = (Admin) o;
         return this.__typename.equals(that.__typename)
          && this.count == that.count;
      }
      return false;
    }

    /**
     * h ^= count is a compound assignment, so Java computes it in long and narrows the result back
     * to int, keeping only the low 32 bits of count. Counts 7 and 4294967303 therefore contribute
     * the same bits. Equal hashes for unequal objects are permitted.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Starting point for Data.Builder's admin mutator. It carries over both fields, so the mutator
     * only needs to change what differs.
     */
    public Builder toBuilder() {
      Builder builder = new Builder();
      builder.__typename = __typename;
      builder.count = count;
      return builder;
    }

    public static Builder builder() {
      return new Builder();
    }

    /**
     * count defaults to 0 when never set; only a missing __typename makes build() fail.
     */
    public static final class Builder {
      private @Nonnull String __typename;

      private long count;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      public Builder count(long count) {
        this.count = count;
        return this;
      }

      public Admin build() {
        Utils.checkNotNull(__typename, "__typename == null");
        return new Admin(__typename, count);
      }
    }

    /**
     * Reads __typename, then count, through the descriptors above and builds a new Admin; the
     * constructor rejects a null __typename.
     */
    public static final class Mapper implements ResponseFieldMapper<Admin> {
      @Override
      public Admin map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final long count = reader.readLong($responseFields[1]);
        return new Admin(__typename, count);
      }
    }
  }

  /**
   * Result for the teacher alias. It has the same shape as Admin but is a distinct type, so a
   * Teacher never equals an Admin with the same fields.
   */
  public static class Teacher {
    /**
     * Teacher's own pair of descriptors; its marshaller and Mapper use these, not Admin's.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forLong("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final long count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Same rule as the other result classes: a null __typename fails here, while any count is kept
     * as given.
     */
    public Teacher(@Nonnull String __typename, long count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public long count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeLong($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Teacher{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Teacher) {
        Teacher that = (Teacher) o;
         return this.__typename.equals(that.__typename)
          && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts with h = 1 * 1000003 = 1000003, XORs in the __typename hash, multiplies by 1000003
      // again (wrapping on overflow), then XORs in the low 32 bits of count. The result is cached
      // after the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Used by Data.Builder.teacher(Mutator) to edit a copy; this instance stays unchanged.
     */
    public Builder toBuilder() {
      Builder builder = new Builder();
      builder.__typename = __typename;
      builder.count = count;
      return builder;
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      private @Nonnull String __typename;

      private long count;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      public Builder count(long count) {
        this.count = count;
        return this;
      }

      /**
       * Passes count through unchecked; if count was never set, the Teacher gets 0.
       */
      public Teacher build() {
        Utils.checkNotNull(__typename, "__typename == null");
        return new Teacher(__typename, count);
      }
    }

    /**
     * Stateless: each call reads only from the reader it is given, so one instance can serve every
     * response.
     */
    public static final class Mapper implements ResponseFieldMapper<Teacher> {
      @Override
      public Teacher map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final long count = reader.readLong($responseFields[1]);
        return new Teacher(__typename, count);
      }
    }
  }

  /**
   * Result for the parent alias, read and written through its own descriptors.
   */
  public static class Parent {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forLong("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final long count;

    /**
     * Filled lazily by toString(); null only until the first call.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Any long is accepted for count, including 0 when the server reports no matching recipients.
     */
    public Parent(@Nonnull String __typename, long count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public long count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeLong($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Parent{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Parent) {
        Parent that = (Parent) o;
         return this.__typename.equals(that.__typename)
          && this.count == that.count;
      }
      return false;
    }

    /**
     * Memoized like Data.hashCode. $hashCode is written before the volatile flag, so a thread that
     * sees $hashCodeMemoized true reads the finished value. Two threads may both compute it, but
     * they store the same number.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The new builder holds the same __typename reference and count; rebuilding without changes
     * yields an equal Parent.
     */
    public Builder toBuilder() {
      Builder builder = new Builder();
      builder.__typename = __typename;
      builder.count = count;
      return builder;
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      private @Nonnull String __typename;

      private long count;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      public Builder count(long count) {
        this.count = count;
        return this;
      }

      public Parent build() {
        Utils.checkNotNull(__typename, "__typename == null");
        return new Parent(__typename, count);
      }
    }

    /**
     * Builds a fresh Parent from the reader on each call.
     */
    public static final class Mapper implements ResponseFieldMapper<Parent> {
      @Override
      public Parent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final long count = reader.readLong($responseFields[1]);
        return new Parent(__typename, count);
      }
    }
  }

  /**
   * Result for the student alias; it has the same fields and behaviour as the other role-filtered
   * results.
   */
  public static class Student {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forLong("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final long count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Student(@Nonnull String __typename, long count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public long count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeLong($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Student{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    /**
     * Checks identity first as a shortcut, then instanceof, which also returns false for null.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Student) {
        Student that = (Student) o;
         return this.__typename.equals(that.__typename)
          && this.count == that.count;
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
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public Builder toBuilder() {
      Builder builder = new Builder();
      builder.__typename = __typename;
      builder.count = count;
      return builder;
    }

    /**
     * Entry point for building a Student without a response; __typename must be set before
     * build().
     */
    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      private @Nonnull String __typename;

      private long count;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      public Builder count(long count) {
        this.count = count;
        return this;
      }

      public Student build() {
        Utils.checkNotNull(__typename, "__typename == null");
        return new Student(__typename, count);
      }
    }

    /**
     * Reads __typename before count, matching the order of $responseFields.
     */
    public static final class Mapper implements ResponseFieldMapper<Student> {
      @Override
      public Student map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final long count = reader.readLong($responseFields[1]);
        return new Student(__typename, count);
      }
    }
  }

  /**
   * Result for the all alias. Its query passes an empty filters object, so this count is not
   * restricted to any one role.
   */
  public static class All {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forLong("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nonnull String __typename;

    final long count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Null-checks __typename; the constructor does no bounds check on count.
     */
    public All(@Nonnull String __typename, long count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @Nonnull String __typename() {
      return this.__typename;
    }

    public long count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeLong($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "All{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof All) {
        All that = (All) o;
         return this.__typename.equals(that.__typename)
          && this.count == that.count;
      }
      return false;
    }

    /**
     * Folds __typename's hash and then the low 32 bits of count, as in the other result classes.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public Builder toBuilder() {
      Builder builder = new Builder();
      builder.__typename = __typename;
      builder.count = count;
      return builder;
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      private @Nonnull String __typename;

      private long count;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      public Builder count(long count) {
        this.count = count;
        return this;
      }

      /**
       * Fails only when __typename is still null; an unset count becomes 0.
       */
      public All build() {
        Utils.checkNotNull(__typename, "__typename == null");
        return new All(__typename, count);
      }
    }

    /**
     * Last of the five field mappers Data.Mapper delegates to; it reads the same two fields as the
     * role-filtered results.
     */
    public static final class Mapper implements ResponseFieldMapper<All> {
      @Override
      public All map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final long count = reader.readLong($responseFields[1]);
        return new All(__typename, count);
      }
    }
  }
}
