/*
 * Defines one GraphQL mutation that sends a single PurchaseIndividualPlanInput and turns the JSON
 * reply into a tree of immutable objects. A caller builds the operation through the constructor or
 * the Builder. The Apollo runtime then takes the query text, the id and the Variables from it to
 * compose the request body. parse hands the reply to Data.Mapper, and each nested Mapper reads one
 * level with the same kind of ResponseReader, passing nested objects down: Data,
 * PurchaseIndividualPlan, then Plan with its fragment or Error with its FieldError list. Every
 * value class caches toString and hashCode, and its marshaller writes its fields back in the order
 * its mapper reads them.
 */
package com.garvonix.network.graphql.mutation;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import fragment.IndividualPlanFragment;
import java.io.IOException;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import type.PurchaseIndividualPlanInput;

/**
 * Sends a store purchase for the server to verify. The payload holds the plan the purchase gave,
 * or an error with a message per field.
 */
public final class PurchaseIndividualPlanMutation implements Mutation<PurchaseIndividualPlanMutation.Data, PurchaseIndividualPlanMutation.Data, PurchaseIndividualPlanMutation.Variables> {
  /**
   * Returned unchanged by operationId(). The request body composer receives this operation and can
   * work with the id when a caller asks for automatic persisted queries through the three-argument
   * composeRequestBody.
   */
  public static final String OPERATION_ID = "eb09aa11e9c5f69f48a1ad032e670a8316c1c2cb5fc0ff11c7214efce9ba1545";

  /**
   * Minified once when the class loads. The fragments after the mutation are needed because the
   * selection spreads IndividualPlanFragment, which spreads the purchased and purchasable
   * fragments, and those in turn spread ProductDetailsFragment and ProductPromotionFragment. Field
   * names and nesting here must match the $responseFields arrays below, since the mappers read the
   * reply by those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation PurchaseIndividualPlan($input: PurchaseIndividualPlanInput!) {\n"
    + "  purchaseIndividualPlan(input: $input) {\n"
    + "    __typename\n"
    + "    plan {\n"
    + "      __typename\n"
    + "      ...IndividualPlanFragment\n"
    + "    }\n"
    + "    error {\n"
    + "      __typename\n"
    + "      message\n"
    + "      fieldErrors {\n"
    + "        __typename\n"
    + "        field\n"
    + "        message\n"
    + "      }\n"
    + "    }\n"
    + "  }\n"
    + "}\n"
    + "fragment IndividualPlanFragment on IndividualPlan {\n"
    + "  __typename\n"
    + "  productTitle\n"
    + "  ... on PurchasedIndividualPlan {\n"
    + "    ...PurchasedIndividualPlanFragment\n"
    + "  }\n"
    + "  ... on PurchasableIndividualPlan {\n"
    + "    ...PurchasableIndividualPlanFragment\n"
    + "  }\n"
    + "}\n"
    + "fragment ProductDetailsFragment on IndividualPlanProductDetails {\n"
    + "  __typename\n"
    + "  text\n"
    + "  learnMoreLink\n"
    + "}\n"
    + "fragment ProductPromotionFragment on ProductPromotion {\n"
    + "  __typename\n"
    + "  text\n"
    + "  imageUrl\n"
    + "}\n"
    + "fragment PurchasableIndividualPlanFragment on PurchasableIndividualPlan {\n"
    + "  __typename\n"
    + "  productTitle\n"
    + "  productCallToAction\n"
    + "  productPromotions {\n"
    + "    __typename\n"
    + "    ...ProductPromotionFragment\n"
    + "  }\n"
    + "  purchaseOptions {\n"
    + "    __typename\n"
    + "    monthly {\n"
    + "      __typename\n"
    + "      priceText\n"
    + "      androidProductId\n"
    + "    }\n"
    + "    yearly {\n"
    + "      __typename\n"
    + "      priceText\n"
    + "      androidProductId\n"
    + "    }\n"
    + "  }\n"
    + "  androidTermsLink\n"
    + "  productDetails {\n"
    + "    __typename\n"
    + "    ...ProductDetailsFragment\n"
    + "  }\n"
    + "}\n"
    + "fragment PurchasedIndividualPlanFragment on PurchasedIndividualPlan {\n"
    + "  __typename\n"
    + "  purchasedOnPlatform\n"
    + "  purchasedAt\n"
    + "  activeUntil\n"
    + "  billingInfoText\n"
    + "  productDetails {\n"
    + "    __typename\n"
    + "    ...ProductDetailsFragment\n"
    + "  }\n"
    + "  isCancelled\n"
    + "  cancelLink\n"
    + "}"
  );

  /**
   * Matches the name after "mutation" in QUERY_DOCUMENT; the request body composer sends it as the
   * operation name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "PurchaseIndividualPlan";
    }
  };

  /**
   * Built once in the constructor from the checked input. variables() returns this same instance
   * on every call, so every request composed from this operation carries the same values.
   */
  private final PurchaseIndividualPlanMutation.Variables variables;

  /**
   * Fails fast on a null input so Variables never holds null; the Builder path runs the same check
   * before calling here.
   */
  public PurchaseIndividualPlanMutation(@NotNull PurchaseIndividualPlanInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new PurchaseIndividualPlanMutation.Variables(input);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data serves as both the data type and the wrapped type in the Mutation signature, so wrapping
   * is the identity and null passes through as null.
   */
  @Override
  public PurchaseIndividualPlanMutation.Data wrapData(PurchaseIndividualPlanMutation.Data data) {
    return data;
  }

  @Override
  public PurchaseIndividualPlanMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call; each Mapper creates its own child mappers in its
   * fields, so parses started through separate calls share no mapper state.
   */
  @Override
  public ResponseFieldMapper<PurchaseIndividualPlanMutation.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every parse overload ends here. The ByteString forms copy their bytes into an okio Buffer, and
   * the one-argument forms supply ScalarTypeAdapters.DEFAULT. SimpleOperationResponseParser then
   * reads the source and maps the data through responseFieldMapper().
   */
  @Override
  @NotNull
  public Response<PurchaseIndividualPlanMutation.Data> parse(@NotNull final BufferedSource source, @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<PurchaseIndividualPlanMutation.Data> parse(@NotNull final ByteString byteString, @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<PurchaseIndividualPlanMutation.Data> parse(@NotNull final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<PurchaseIndividualPlanMutation.Data> parse(@NotNull final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    // The short forms turn automatic persisted queries off and include the full query text, so the
    // body carries QUERY_DOCUMENT plus the variables written by Variables.marshaller. The
    // three-argument form below lets the caller choose both flags.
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
   * input stays null until input(...) is called, and build() rejects that null before the
   * constructor runs, so an unset builder never yields an operation.
   */
  public static final class Builder {
    private @NotNull PurchaseIndividualPlanInput input;

    Builder() {
    }

    /**
     * Returns the same builder so calls can be chained. Calling it again replaces the earlier
     * value; null is accepted here but rejected later by build().
     */
    public Builder input(@NotNull PurchaseIndividualPlanInput input) {
      this.input = input;
      return this;
    }

    public PurchaseIndividualPlanMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new PurchaseIndividualPlanMutation(input);
    }
  }

  /**
   * Holds the mutation's one variable in two forms: valueMap for lookup by name, and marshaller
   * for writing the request JSON.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull PurchaseIndividualPlanInput input;

    /**
     * Filled exactly once, in the constructor. LinkedHashMap keeps insertion order, and transient
     * leaves the map out of Java serialization of Variables.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so code outside this package gets Variables only through variables().
     */
    Variables(@NotNull PurchaseIndividualPlanInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public @NotNull PurchaseIndividualPlanInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wrapped in an unmodifiable view so callers cannot add or remove variables; the single
      // entry put in the constructor stays the only one.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The key must stay "input" to match $input in QUERY_DOCUMENT; the input object writes
          // its own fields through its marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Root of the reply: the single nullable purchaseIndividualPlan field, read by Mapper and
   * written back by marshaller.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map binds the field's input argument to the operation variable named input
     * rather than to a literal. The field is marked nullable, so a null payload in the reply maps
     * to a null field instead of failing.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("purchaseIndividualPlan", "purchaseIndividualPlan", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable PurchaseIndividualPlan purchaseIndividualPlan;

    /**
     * $toString, $hashCode and $hashCodeMemoized cache results, which holds up because every field
     * is final. Because the fields are volatile, a thread that sees $hashCodeMemoized as true also
     * sees the $hashCode written just before it.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable PurchaseIndividualPlan purchaseIndividualPlan) {
      this.purchaseIndividualPlan = purchaseIndividualPlan;
    }

    public @Nullable PurchaseIndividualPlan purchaseIndividualPlan() {
      return this.purchaseIndividualPlan;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null when the payload is absent, matching the nullable flag in $responseFields.
          writer.writeObject($responseFields[0], purchaseIndividualPlan != null ? purchaseIndividualPlan.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "purchaseIndividualPlan=" + purchaseIndividualPlan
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
        return ((this.purchaseIndividualPlan == null) ? (that.purchaseIndividualPlan == null) : this.purchaseIndividualPlan.equals(that.purchaseIndividualPlan));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // With a null payload the result is 1 * 1000003 ^ 0 = 1000003. Two threads racing here
        // compute the same value, so writing it twice does no harm.
        h *= 1000003;
        h ^= (purchaseIndividualPlan == null) ? 0 : purchaseIndividualPlan.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds its child mapper in a field, so one Data.Mapper reuses the same
     * PurchaseIndividualPlan.Mapper for every reply it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final PurchaseIndividualPlan.Mapper purchaseIndividualPlanFieldMapper = new PurchaseIndividualPlan.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The inner ObjectReader gets a reader for the payload object and hands it straight to the
        // child mapper kept in the field above.
        final PurchaseIndividualPlan purchaseIndividualPlan = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<PurchaseIndividualPlan>() {
          @Override
          public PurchaseIndividualPlan read(ResponseReader reader) {
            return purchaseIndividualPlanFieldMapper.map(reader);
          }
        });
        return new Data(purchaseIndividualPlan);
      }
    }
  }

  /**
   * Payload of the purchase. __typename is required, while plan and error are each nullable, and
   * nothing here forces exactly one of them to be set, so callers must handle either, both or
   * neither.
   */
  public static class PurchaseIndividualPlan {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("plan", "plan", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("error", "error", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Plan plan;

    final @Nullable Error error;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PurchaseIndividualPlan(@NotNull String __typename, @Nullable Plan plan, @Nullable Error error) {
      // Only __typename is checked, so a reply without it fails here during mapping rather than
      // later in a caller.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.plan = plan;
      this.error = error;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Plan plan() {
      return this.plan;
    }

    public @Nullable Error error() {
      return this.error;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes in the same order as $responseFields and the mapper below: typename, then plan,
          // then error, with null for an absent object.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], plan != null ? plan.marshaller() : null);
          writer.writeObject($responseFields[2], error != null ? error.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PurchaseIndividualPlan{"
          + "__typename=" + __typename + ", "
          + "plan=" + plan + ", "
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
      if (o instanceof PurchaseIndividualPlan) {
        PurchaseIndividualPlan that = (PurchaseIndividualPlan) o;
        // Two payloads are equal when the typenames match and plan and error each match, with null
        // equal only to null.
        return this.__typename.equals(that.__typename)
         && ((this.plan == null) ? (that.plan == null) : this.plan.equals(that.plan))
         && ((this.error == null) ? (that.error == null) : this.error.equals(that.error));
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
        h ^= (plan == null) ? 0 : plan.hashCode();
        h *= 1000003;
        h ^= (error == null) ? 0 : error.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PurchaseIndividualPlan> {
      /**
       * Both child mappers are created with this mapper and reused on every map call.
       */
      final Plan.Mapper planFieldMapper = new Plan.Mapper();

      final Error.Mapper errorFieldMapper = new Error.Mapper();

      @Override
      public PurchaseIndividualPlan map(ResponseReader reader) {
        // Reads the fields in $responseFields order. A null typename reaches the constructor,
        // whose check throws, so mapping stops for the whole reply.
        final String __typename = reader.readString($responseFields[0]);
        final Plan plan = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Plan>() {
          @Override
          public Plan read(ResponseReader reader) {
            return planFieldMapper.map(reader);
          }
        });
        final Error error = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Error>() {
          @Override
          public Error read(ResponseReader reader) {
            return errorFieldMapper.map(reader);
          }
        });
        return new PurchaseIndividualPlan(__typename, plan, error);
      }
    }
  }

  /**
   * Plan object from the reply: its own typename plus a Fragments holder carrying the
   * IndividualPlanFragment read from the same JSON object.
   */
  public static class Plan {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Plan(@NotNull String __typename, @NotNull Fragments fragments) {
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
          // The fragment's fields live on the same JSON object as the plan, so the fragment
          // marshaller writes into this writer rather than into a nested object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Plan{"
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
      if (o instanceof Plan) {
        Plan that = (Plan) o;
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

    public static final class Mapper implements ResponseFieldMapper<Plan> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Plan map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Fragments.Mapper gets this same reader, not a nested one, because the fragment spread
        // selects fields on the plan object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Plan(__typename, fragments);
      }
    }

    /**
     * Holder for the fragments spread on the plan; here there is only IndividualPlanFragment, and
     * it is required.
     */
    public static class Fragments {
      final @NotNull IndividualPlanFragment individualPlanFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull IndividualPlanFragment individualPlanFragment) {
        this.individualPlanFragment = Utils.checkNotNull(individualPlanFragment, "individualPlanFragment == null");
      }

      public @NotNull IndividualPlanFragment individualPlanFragment() {
        return this.individualPlanFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(individualPlanFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "individualPlanFragment=" + individualPlanFragment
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
          return this.individualPlanFragment.equals(that.individualPlanFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= individualPlanFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Describes the spread for readFragment: keyed on __typename, with an empty condition
         * list.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final IndividualPlanFragment.Mapper individualPlanFragmentFieldMapper = new IndividualPlanFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          // If readFragment yields null, the Fragments constructor throws, so a plan whose
          // fragment cannot be read aborts the mapping instead of producing a Plan without
          // fragment data.
          final IndividualPlanFragment individualPlanFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<IndividualPlanFragment>() {
            @Override
            public IndividualPlanFragment read(ResponseReader reader) {
              return individualPlanFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(individualPlanFragment);
        }
      }
    }
  }

  /**
   * An error reported inside the payload: an overall message plus FieldError entries. Inside the
   * outer class the simple name Error refers to this nested class, not java.lang.Error, so code
   * here that needs the JVM type must qualify it.
   */
  public static class Error {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("message", "message", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("fieldErrors", "fieldErrors", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String message;

    /**
     * An empty list passes the constructor check; only null is rejected.
     */
    final @NotNull List<FieldError> fieldErrors;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Error(@NotNull String __typename, @NotNull String message, @NotNull List<FieldError> fieldErrors) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.message = Utils.checkNotNull(message, "message == null");
      this.fieldErrors = Utils.checkNotNull(fieldErrors, "fieldErrors == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String message() {
      return this.message;
    }

    public @NotNull List<FieldError> fieldErrors() {
      return this.fieldErrors;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], message);
          // The ListWriter callback gets a raw List, so each item is cast back to FieldError
          // before its own marshaller writes it as one list element.
          writer.writeList($responseFields[2], fieldErrors, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((FieldError) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Error{"
          + "__typename=" + __typename + ", "
          + "message=" + message + ", "
          + "fieldErrors=" + fieldErrors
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
        return this.__typename.equals(that.__typename)
         && this.message.equals(that.message)
         && this.fieldErrors.equals(that.fieldErrors);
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
        h ^= message.hashCode();
        h *= 1000003;
        // fieldErrors.hashCode follows List.hashCode, so the order of the entries changes the
        // result, just as it does for equals.
        h ^= fieldErrors.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Error> {
      final FieldError.Mapper fieldErrorFieldMapper = new FieldError.Mapper();

      @Override
      public Error map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String message = reader.readString($responseFields[1]);
        // readList calls the ListReader once per element. Each element is read as an object and
        // mapped by the one FieldError.Mapper held in fieldErrorFieldMapper, which is reused for
        // every element.
        final List<FieldError> fieldErrors = reader.readList($responseFields[2], new ResponseReader.ListReader<FieldError>() {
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
        return new Error(__typename, message, fieldErrors);
      }
    }
  }

  /**
   * One entry per offending input field: the field name and its message, with all three strings
   * required.
   */
  public static class FieldError {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("field", "field", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("message", "message", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String field;

    final @NotNull String message;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public FieldError(@NotNull String __typename, @NotNull String field, @NotNull String message) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.field = Utils.checkNotNull(field, "field == null");
      this.message = Utils.checkNotNull(message, "message == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String field() {
      return this.field;
    }

    public @NotNull String message() {
      return this.message;
    }

    @SuppressWarnings("unchecked")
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

    public static final class Mapper implements ResponseFieldMapper<FieldError> {
      @Override
      public FieldError map(ResponseReader reader) {
        // A null string here reaches the constructor and throws there, out through the enclosing
        // Error.Mapper, so one incomplete entry stops the whole list.
        final String __typename = reader.readString($responseFields[0]);
        final String field = reader.readString($responseFields[1]);
        final String message = reader.readString($responseFields[2]);
        return new FieldError(__typename, field, message);
      }
    }
  }
}
