/*
 * Runs one GraphQL mutation that sends a uuid string and an UpdateClassSettingsScreenInput, and
 * reads back a payload whose only selected content is an optional error made of a message, an
 * optional code and a list of per-field errors. A caller creates the mutation through the
 * constructor or the top-level Builder, and both paths end in a Variables object. Its marshaller
 * writes the two values into the body that OperationRequestBodyComposer builds. On the way back,
 * each parse overload leads to SimpleOperationResponseParser, which calls Data.Mapper, which hands
 * off in turn to the UpdateClassSettingsScreen, Error and FieldError mappers, each reading by
 * index from its own $responseFields array. The response types are immutable, cache their toString
 * and hashCode on first use, and are edited by copying through toBuilder.
 */
package com.garvonix.network.graphql.mutation;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Mutator;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import type.UpdateClassSettingsScreenInput;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import org.jetbrains.annotations.NotNull;

public final class ClassSettingsScreenMutation implements Mutation<ClassSettingsScreenMutation.Data, ClassSettingsScreenMutation.Data, ClassSettingsScreenMutation.Variables> {
  /**
   * Every selection in this text has a matching entry in one of the $responseFields arrays below,
   * and both variable names match the keys used by Variables, so a field or variable changed here
   * must be changed in those places too or mapping and marshalling fall out of step.
   */
  public static final String OPERATION_DEFINITION = "mutation ClassSettingsScreenMutation($uuid: String!, $input: UpdateClassSettingsScreenInput!) {\n"
      + "  updateClassSettingsScreen(uuid: $uuid, input: $input) {\n"
      + "    __typename\n"
      + "    error {\n"
      + "      __typename\n"
      + "      fieldErrors {\n"
      + "        __typename\n"
      + "        field\n"
      + "        message\n"
      + "      }\n"
      + "      message\n"
      + "      code\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Returned by operationId(); the request composer can use it when auto-persisting is requested,
   * and it is kept as a fixed constant beside the document text.
   */
  public static final String OPERATION_ID = "572edb66f9e81f2b18dd8d307e4a56fd5e6c585518a4ef1439a2e8a0f1f3eabb";

  /**
   * No fragments are appended, so the full document sent by queryDocument() is exactly the
   * operation definition.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * A single shared instance, returned by name() for every mutation object, so its name is the
   * same whatever variables are used.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ClassSettingsScreenMutation";
    }
  };

  private final ClassSettingsScreenMutation.Variables variables;

  /**
   * Both arguments are checked before Variables is built, so a null fails here with the given
   * message instead of later while the request is being marshalled.
   */
  public ClassSettingsScreenMutation(@Nonnull String uuid, @Nonnull UpdateClassSettingsScreenInput input) {
    Utils.checkNotNull(uuid, "uuid == null");
    Utils.checkNotNull(input, "input == null");
    variables = new ClassSettingsScreenMutation.Variables(uuid, input);
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A new mapper is returned on each call; it holds only nested mapper instances and keeps no
    // state from one response to the next.
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  @NotNull
  public Response<ClassSettingsScreenMutation.Data> parse(@NotNull final BufferedSource source, @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<ClassSettingsScreenMutation.Data> parse(@NotNull final ByteString byteString, @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<ClassSettingsScreenMutation.Data> parse(@NotNull final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<ClassSettingsScreenMutation.Data> parse(@NotNull final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    // With autoPersistQueries false and withQueryDocument true, the default body carries the full
    // document text; the no-argument overload below does the same with the default adapters.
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
    // Unlike the two overloads above, both flags come from the caller, so this is the only way to
    // change what the composed body includes.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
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
  public ClassSettingsScreenMutation.Data wrapData(ClassSettingsScreenMutation.Data data) {
    return data;
  }

  /**
   * Root of the parsed response, holding the single mutation field, which must be present for a
   * Data to exist.
   */
  public static class Data implements Operation.Data {
    /**
     * The one root field records its two arguments as references to the operation variables uuid
     * and input, not as literal values; the false flag marks the field as non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateClassSettingsScreen", "updateClassSettingsScreen", new UnmodifiableMapBuilder<String, Object>(2)
        .put("uuid", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "uuid")
          .build())
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
          .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final UpdateClassSettingsScreen updateClassSettingsScreen;

    /**
     * Throws if the value is null, so a response whose mutation field comes back null cannot be
     * turned into Data.
     */
    public Data(@Nonnull UpdateClassSettingsScreen updateClassSettingsScreen) {
      this.updateClassSettingsScreen = Utils.checkNotNull(updateClassSettingsScreen, "updateClassSettingsScreen == null");
    }

    @Nonnull
    public UpdateClassSettingsScreen updateClassSettingsScreen() {
      return this.updateClassSettingsScreen;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the nested object under the same response field the mapper reads, using the
          // nested object's own marshaller for its contents.
          writer.writeObject($responseFields[0], updateClassSettingsScreen.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // The text is built once and reused; this is safe because every field is final. Two threads
      // racing here may both build it, which only produces equal strings.
      if ($toString == null) {
        $toString = "Data{"
          + "updateClassSettingsScreen=" + updateClassSettingsScreen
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
        return this.updateClassSettingsScreen.equals(that.updateClassSettingsScreen);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash starts at 1 and, for each field in order, is multiplied by 1000003 and then XORed
      // with that field's hash; here that gives 1000003 ^ updateClassSettingsScreen.hashCode(). A
      // separate flag is needed because a real hash of 0 must still count as computed.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= updateClassSettingsScreen.hashCode();
        $hashCode = h;
        // The flag is set after $hashCode is stored, and both are volatile, so a thread that sees
        // the flag as true also sees the stored hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The builder starts with the current field value, so editing and rebuilding gives a new Data
     * and leaves this one untouched.
     */
    public Builder toBuilder() {
      return new Builder()
        .updateClassSettingsScreen(updateClassSettingsScreen);
    }

    public static Builder builder() {
      return new Builder();
    }

    /**
     * Fields start out null; nothing is checked until build(), so setters may be called in any
     * order.
     */
    public static final class Builder {
      @Nonnull
      private UpdateClassSettingsScreen updateClassSettingsScreen;

      Builder() {
      }

      public Builder updateClassSettingsScreen(@Nonnull UpdateClassSettingsScreen updateClassSettingsScreen) {
        this.updateClassSettingsScreen = updateClassSettingsScreen;
        return this;
      }

      /**
       * Starts from a builder copy of the value already set, or a blank builder if none is set,
       * lets the mutator edit it and stores the rebuilt result. Calling this twice therefore
       * applies the second mutator on top of the first one's result. The nested build() throws if
       * __typename is still unset afterwards.
       */
      public Builder updateClassSettingsScreen(@Nonnull Mutator<UpdateClassSettingsScreen.Builder> updateClassSettingsScreenBuilderMutator) {
        Utils.checkNotNull(updateClassSettingsScreenBuilderMutator, "mutator == null");
        UpdateClassSettingsScreen.Builder updateClassSettingsScreenBuilder = this.updateClassSettingsScreen != null ? this.updateClassSettingsScreen.toBuilder() : UpdateClassSettingsScreen.builder();
        updateClassSettingsScreenBuilderMutator.accept(updateClassSettingsScreenBuilder);
        this.updateClassSettingsScreen = updateClassSettingsScreenBuilder.build();
        return this;
      }

      public Data build() {
        Utils.checkNotNull(updateClassSettingsScreen, "updateClassSettingsScreen == null");
        return new Data(updateClassSettingsScreen);
      }
    }

    /**
     * One nested mapper is created per Mapper and reused for every response that this Mapper
     * reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UpdateClassSettingsScreen.Mapper updateClassSettingsScreenFieldMapper = new UpdateClassSettingsScreen.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The object reader gets a reader scoped to the nested object and passes it to the nested
        // mapper; whatever comes back goes to the Data constructor, which rejects null.
        final UpdateClassSettingsScreen updateClassSettingsScreen = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateClassSettingsScreen>() {
          @Override
          public UpdateClassSettingsScreen read(ResponseReader reader) {
            return updateClassSettingsScreenFieldMapper.map(reader);
          }
        });
        return new Data(updateClassSettingsScreen);
      }
    }
  }

  /**
   * Payload of the mutation field: a required __typename and an error that may be null.
   */
  public static class UpdateClassSettingsScreen {
    /**
     * The array order fixes the indexes used by the marshaller and the Mapper: 0 is __typename and
     * 1 is error, and the true flag marks error as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("error", "error", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nullable
    final Error error;

    public UpdateClassSettingsScreen(@Nonnull String __typename, @Nullable Error error) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // No null check here, unlike __typename, because a missing error is a valid state.
      this.error = error;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Error error() {
      return this.error;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null error is written as a null value rather than asking a null object for its
          // marshaller.
          writer.writeObject($responseFields[1], error != null ? error.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateClassSettingsScreen{"
          + "__typename=" + __typename + ", "
          + "error=" + error
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateClassSettingsScreen) {
        UpdateClassSettingsScreen that = (UpdateClassSettingsScreen) o;
        // The error comparison is null-safe, so two payloads with equal typenames and no error
        // compare equal.
        return this.__typename.equals(that.__typename)
         && (this.error == null ? that.error == null : this.error.equals(that.error));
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
        // A null error adds 0 after the multiply, which matches the null-safe comparison in
        // equals.
        h ^= (error == null) ? 0 : error.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Builder toBuilder() {
      return new Builder()
        .__typename(__typename)
        .error(error);
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      @Nonnull
      private String __typename;

      @Nullable
      private Error error;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      /**
       * Passing null here clears an error that was set before; this is the only setter that can
       * leave error null once it has been set.
       */
      public Builder error(@Nullable Error error) {
        this.error = error;
        return this;
      }

      /**
       * Uses the same copy, edit and rebuild steps as the Data builder, so afterwards error is
       * always non-null and must have its three required fields set.
       */
      public Builder error(@Nonnull Mutator<Error.Builder> errorBuilderMutator) {
        Utils.checkNotNull(errorBuilderMutator, "mutator == null");
        Error.Builder errorBuilder = this.error != null ? this.error.toBuilder() : Error.builder();
        errorBuilderMutator.accept(errorBuilder);
        this.error = errorBuilder.build();
        return this;
      }

      public UpdateClassSettingsScreen build() {
        Utils.checkNotNull(__typename, "__typename == null");
        return new UpdateClassSettingsScreen(__typename, error);
      }
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateClassSettingsScreen> {
      final Error.Mapper errorFieldMapper = new Error.Mapper();

      @Override
      public UpdateClassSettingsScreen map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The constructor accepts a null error, so for this object only __typename has to be
        // present in the response.
        final Error error = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Error>() {
          @Override
          public Error read(ResponseReader reader) {
            return errorFieldMapper.map(reader);
          }
        });
        return new UpdateClassSettingsScreen(__typename, error);
      }
    }
  }

  /**
   * Describes a failure: a required message and typename, a required list of field errors that may
   * be empty, and a code that may be null.
   */
  public static class Error {
    /**
     * Index order is __typename, fieldErrors, message, code; only code is flagged optional, so the
     * list must be present even when it has no entries.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("fieldErrors", "fieldErrors", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("message", "message", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final List<FieldError> fieldErrors;

    @Nonnull
    final String message;

    @Nullable
    final String code;

    public Error(@Nonnull String __typename, @Nonnull List<FieldError> fieldErrors,
        @Nonnull String message, @Nullable String code) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The list is stored by reference as passed in; the Mapper and the mutator-based builder
      // method each pass a newly built list.
      this.fieldErrors = Utils.checkNotNull(fieldErrors, "fieldErrors == null");
      this.message = Utils.checkNotNull(message, "message == null");
      this.code = code;
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public List<FieldError> fieldErrors() {
      return this.fieldErrors;
    }

    @Nonnull
    public String message() {
      return this.message;
    }

    @Nullable
    public String code() {
      return this.code;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each list item is cast to FieldError and written through its own marshaller, in list
          // order; every item is dereferenced, so the list must not hold null entries when
          // marshalled.
          writer.writeList($responseFields[1], fieldErrors, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object value : items) {
                listItemWriter.writeObject(((FieldError) value).marshaller());
              }
            }
          });
          writer.writeString($responseFields[2], message);
          // code may be null, and in that case it is written as a null string value.
          writer.writeString($responseFields[3], code);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Error{"
          + "__typename=" + __typename + ", "
          + "fieldErrors=" + fieldErrors + ", "
          + "message=" + message + ", "
          + "code=" + code
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Error) {
        Error that = (Error) o;
        // List equality compares element by element in order, so the same field errors in a
        // different order make two errors unequal; code is compared null-safely.
        return this.__typename.equals(that.__typename)
         && this.fieldErrors.equals(that.fieldErrors)
         && this.message.equals(that.message)
         && (this.code == null ? that.code == null : this.code.equals(that.code));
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
        h ^= fieldErrors.hashCode();
        h *= 1000003;
        h ^= message.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Builder toBuilder() {
      return new Builder()
        .__typename(__typename)
        .fieldErrors(fieldErrors)
        .message(message)
        .code(code);
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      @Nonnull
      private String __typename;

      @Nonnull
      private List<FieldError> fieldErrors;

      @Nonnull
      private String message;

      @Nullable
      private String code;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      public Builder fieldErrors(@Nonnull List<FieldError> fieldErrors) {
        this.fieldErrors = fieldErrors;
        return this;
      }

      public Builder message(@Nonnull String message) {
        this.message = message;
        return this;
      }

      public Builder code(@Nullable String code) {
        this.code = code;
        return this;
      }

      /**
       * Turns each current FieldError into its builder, keeping null slots as null, lets the
       * mutator add, remove or edit entries, then builds a new ArrayList. With two existing errors
       * and a mutator that appends one builder, the result holds three items, the first two
       * rebuilt from copies. If no list was set, the mutator starts from an empty one.
       */
      public Builder fieldErrors(@Nonnull Mutator<List<FieldError.Builder>> fieldErrorsBuilderMutator) {
        Utils.checkNotNull(fieldErrorsBuilderMutator, "mutator == null");
        List<FieldError.Builder> fieldErrorsBuilder = new ArrayList<>();
        if (fieldErrors != null) {
          for (FieldError item : this.fieldErrors) {
            fieldErrorsBuilder.add(item != null ? item.toBuilder() : null);
          }
        }
        fieldErrorsBuilderMutator.accept(fieldErrorsBuilder);
        this.fieldErrors = new ArrayList<>(fieldErrorsBuilder.size());
        for (FieldError.Builder item : fieldErrorsBuilder) {
          // Each non-null builder must have all three fields set, or its build() throws here and
          // the whole call fails.
          this.fieldErrors.add(item != null ? item.build() : null);
        }
        return this;
      }

      public Error build() {
        Utils.checkNotNull(__typename, "__typename == null");
        Utils.checkNotNull(fieldErrors, "fieldErrors == null");
        Utils.checkNotNull(message, "message == null");
        return new Error(__typename, fieldErrors, message, code);
      }
    }

    public static final class Mapper implements ResponseFieldMapper<Error> {
      final FieldError.Mapper fieldErrorFieldMapper = new FieldError.Mapper();

      @Override
      public Error map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The list reader is called once per list item, and each item is read as an object through
        // the single shared FieldError mapper.
        final List<FieldError> fieldErrors = reader.readList($responseFields[1], new ResponseReader.ListReader<FieldError>() {
          @Override
          public FieldError read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<FieldError>() {
              @Override
              public FieldError read(ResponseReader reader) {
                return fieldErrorFieldMapper.map(reader);
              }
            });
          }
        });
        final String message = reader.readString($responseFields[2]);
        // Flagged optional, so a null code is passed on, and the constructor accepts it.
        final String code = reader.readString($responseFields[3]);
        return new Error(__typename, fieldErrors, message, code);
      }
    }
  }

  /**
   * One error tied to a single input field: typename, field name and message are all required.
   */
  public static class FieldError {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("field", "field", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("message", "message", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final String field;

    @Nonnull
    final String message;

    /**
     * Any null argument throws with its own message, so a partly filled response item cannot be
     * constructed.
     */
    public FieldError(@Nonnull String __typename, @Nonnull String field, @Nonnull String message) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.field = Utils.checkNotNull(field, "field == null");
      this.message = Utils.checkNotNull(message, "message == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public String field() {
      return this.field;
    }

    @Nonnull
    public String message() {
      return this.message;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], field);
          writer.writeString($responseFields[2], message);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "FieldError{"
          + "__typename=" + __typename + ", "
          + "field=" + field + ", "
          + "message=" + message
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof FieldError) {
        FieldError that = (FieldError) o;
        return this.__typename.equals(that.__typename)
         && this.field.equals(that.field)
         && this.message.equals(that.message);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-and-XOR scheme over the three strings in declaration order, so swapping the
      // values of field and message gives a different hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= field.hashCode();
        h *= 1000003;
        h ^= message.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Builder toBuilder() {
      return new Builder()
        .__typename(__typename)
        .field(field)
        .message(message);
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      @Nonnull
      private String __typename;

      @Nonnull
      private String field;

      @Nonnull
      private String message;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      public Builder field(@Nonnull String field) {
        this.field = field;
        return this;
      }

      public Builder message(@Nonnull String message) {
        this.message = message;
        return this;
      }

      /**
       * All three fields are checked before construction, so an incomplete builder throws here
       * with the name of the first missing field.
       */
      public FieldError build() {
        Utils.checkNotNull(__typename, "__typename == null");
        Utils.checkNotNull(field, "field == null");
        Utils.checkNotNull(message, "message == null");
        return new FieldError(__typename, field, message);
      }
    }

    public static final class Mapper implements ResponseFieldMapper<FieldError> {
      @Override
      public FieldError map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String field = reader.readString($responseFields[1]);
        final String message = reader.readString($responseFields[2]);
        return new FieldError(__typename, field, message);
      }
    }
  }

  /**
   * An alternative to the constructor for creating the mutation; build() checks both values and
   * the constructor then checks them again.
   */
  public static final class Builder {
    private @Nonnull String uuid;

    private @Nonnull UpdateClassSettingsScreenInput input;

    Builder() {
    }

    public Builder uuid(@Nonnull String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder input(@Nonnull UpdateClassSettingsScreenInput input) {
      this.input = input;
      return this;
    }

    /**
     * Throws if either uuid or input was never set, before any Variables object exists.
     */
    public ClassSettingsScreenMutation build() {
      Utils.checkNotNull(uuid, "uuid == null");
      Utils.checkNotNull(input, "input == null");
      return new ClassSettingsScreenMutation(uuid, input);
    }
  }

  /**
   * Holds the two values twice: in typed fields used by the accessors and the marshaller, and in
   * an ordered map returned by valueMap().
   */
  public static final class Variables extends Operation.Variables {
    @Nonnull
    private final String uuid;

    @Nonnull
    private final UpdateClassSettingsScreenInput input;

    /**
     * A LinkedHashMap keeps the insertion order uuid then input, and transient leaves it out of
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@Nonnull String uuid, @Nonnull UpdateClassSettingsScreenInput input) {
      this.uuid = uuid;
      this.input = input;
      // Map keys must match the variable names in OPERATION_DEFINITION and the variableName
      // entries in Data's response field arguments.
      this.valueMap.put("uuid", uuid);
      this.valueMap.put("input", input);
    }

    public @Nonnull String uuid() {
      return uuid;
    }

    public @Nonnull UpdateClassSettingsScreenInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the live map, so they cannot add, remove or replace
      // variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // uuid is written as a plain string, while input hands off to its own marshaller, which
          // writes the nested fields of the input object under the "input" key.
          writer.writeString("uuid", uuid);
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }
}
