/*
 * Describes a GraphQL query with no variables that fetches the individualPlans list of the me
 * object, and converts between the server's JSON and immutable Data, Me and IndividualPlan
 * objects. Requests are built by OperationRequestBodyComposer from the query text and operation
 * id. Responses are read by SimpleOperationResponseParser, which uses responseFieldMapper() and
 * then runs Data.Mapper, Me.Mapper, IndividualPlan.Mapper and Fragments.Mapper in that nesting
 * order. Each mapper and marshaller works through its class's RESPONSE_FIELDS array by index. Each
 * value class caches its toString and hashCode after first use and offers a Builder for making
 * altered copies.
 */
package com.garvonix.network.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Mutator;
import com.apollographql.apollo.api.internal.Utils;

import fragment.IndividualPlanFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import java.io.IOException;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import org.jetbrains.annotations.NotNull;

public final class GetIndividualPlansQuery implements Query<GetIndividualPlansQuery.Data, GetIndividualPlansQuery.Data, Operation.Variables> {
  /**
   * Holds the operation alone, without fragment definitions, so the IndividualPlanFragment spread
   * it uses is not defined in this string.
   */
  public static final String OPERATION_DEFINITION = "query GetIndividualPlansQuery {\n"
      + "  me {\n"
      + "    __typename\n"
      + "    individualPlans {\n"
      + "      __typename\n"
      + "      ...IndividualPlanFragment\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Fixed identifier returned by operationId() and passed to OperationRequestBodyComposer together
   * with this operation.
   */
  public static final String OPERATION_ID = "5576ea6557ee50c98f7e588d570854782de3f67084adc547109aa451f177e4b8";

  /**
   * Full text returned by queryDocument(): the operation followed by each fragment it reaches,
   * directly or through nested spreads. IndividualPlanFragment pulls in the purchased and
   * purchasable fragments, and both of those pull in ProductDetailsFragment.
   */
  public static final String QUERY_DOCUMENT = "query GetIndividualPlansQuery {\n"
      + "  me {\n"
      + "    __typename\n"
      + "    individualPlans {\n"
      + "      __typename\n"
      + "      ...IndividualPlanFragment\n"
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
      + "}";

  /**
   * Returned by name(); it matches the operation name written in the query text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetIndividualPlansQuery";
    }
  };

  /**
   * The query declares no arguments, so variables() returns the shared empty variables instance.
   */
  private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call; a mapper holds only its child mappers, so instances
   * are cheap to create.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Data is both the raw and the wrapped result type of this Query, so no conversion is needed.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Because the query has no variables, the builder takes no settings and build() just creates a
   * new instance.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Parses a JSON response; the other three parse overloads all end up in this one.
   */
  @Override
  @NotNull
  public Response<GetIndividualPlansQuery.Data> parse(@NotNull final BufferedSource source, @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into an okio Buffer, which is a BufferedSource, so the source-based overload
   * can read them.
   */
  @Override
  @NotNull
  public Response<GetIndividualPlansQuery.Data> parse(@NotNull final ByteString byteString, @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
   */
  @Override
  @NotNull
  public Response<GetIndividualPlansQuery.Data> parse(@NotNull final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<GetIndividualPlansQuery.Data> parse(@NotNull final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes autoPersistQueries=false and withQueryDocument=true, which are the same values used
    // by the no-argument overload below.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller choose both flags; the two shorter overloads fix them to false and true.
   */
  @Override
  @NotNull
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static final class Builder {
    Builder() {
    }

    public GetIndividualPlansQuery build() {
      return new GetIndividualPlansQuery();
    }
  }

  /**
   * Root of the response: a single me object that may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * me is declared with optional=true as the fourth argument, so Data accepts a null me, and its
     * constructor does not check for one.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.forObject("me", "me", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final Me me;

    /**
     * $toString, $hashCode and $hashCodeMemoized cache results, and volatile makes a value written
     * by one thread visible to others. Two threads may both compute a value on first use, but both
     * get the same result because me is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@Nullable Me me) {
      this.me = me;
    }

    @Nullable
    public Me me() {
      return this.me;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When me is null, a null marshaller is handed to the writer for the me field rather
          // than leaving the field out.
          writer.writeObject(RESPONSE_FIELDS[0], me != null ? me.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "me=" + me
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
        return ((this.me == null) ? (that.me == null) : this.me.equals(that.me));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts from 1, multiplies by 1000003 and XORs in the hash of me. With me null the result
      // is 1000003. Int overflow wraps silently, which is harmless for a hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (me == null) ? 0 : me.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Copies the current me reference into a fresh builder, so calling build() on it returns a
     * Data equal to this one.
     */
    public Builder toBuilder() {
      return new Builder().me(this.me);
    }

    public static Builder builder() {
      return new Builder();
    }

    /**
     * Mutable holder with no checks; me may stay null because Data allows it.
     */
    public static final class Builder {
      private @Nullable Me me;

      Builder() {
      }

      public Builder me(@Nullable Me me) {
        this.me = me;
        return this;
      }

      /**
       * Starts from a builder of the current me, or an empty one if me is unset, lets the mutator
       * edit it, and stores the rebuilt value. Starting from empty, the mutator must set both
       * __typename and individualPlans, or Me.Builder.build() throws.
       */
      public Builder me(@Nonnull Mutator<Me.Builder> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        Me.Builder builder = me != null ? me.toBuilder() : Me.builder();
        mutator.accept(builder);
        this.me = builder.build();
        return this;
      }

      public Data build() {
        return new Data(me);
      }
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Me.Mapper meFieldMapper = new Me.Mapper();

      /**
       * Reads the single me field and passes its object body to the Me.Mapper held by this mapper.
       * The anonymous ObjectReader is how ResponseReader supplies a reader scoped to that nested
       * object.
       */
      @Override
      public Data map(ResponseReader reader) {
        final Me me = reader.readObject(RESPONSE_FIELDS[0], new ResponseReader.ObjectReader<Me>() {
          @Override
          public Me read(ResponseReader reader) {
            return meFieldMapper.map(reader);
          }
        });
        return new Data(me);
      }
    }
  }

  public static class Me {
    /**
     * Both fields are required (optional=false). __typename comes before individualPlans, and the
     * marshaller and mapper index this array in that order.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forList("individualPlans", "individualPlans", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nonnull
    final String __typename;

    @Nonnull
    final List<IndividualPlan> individualPlans;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects null for either argument via Utils.checkNotNull. The list is stored by reference, so
     * later changes to it show in this object but not in an already cached toString or hashCode.
     */
    public Me(@Nonnull String __typename, @Nonnull List<IndividualPlan> individualPlans) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.individualPlans = Utils.checkNotNull(individualPlans, "individualPlans == null");
    }

    @Nonnull
    public String __typename() {
      return this.__typename;
    }

    @Nonnull
    public List<IndividualPlan> individualPlans() {
      return this.individualPlans;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(RESPONSE_FIELDS[0], __typename);
          // Casts each list element to IndividualPlan and writes it through its own marshaller,
          // keeping the list order.
          writer.writeList(RESPONSE_FIELDS[1], individualPlans, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object value : items) {
                listItemWriter.writeObject(((IndividualPlan) value).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Me{"
          + "__typename=" + __typename + ", "
          + "individualPlans=" + individualPlans
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Me) {
        Me that = (Me) o;
        return this.__typename.equals(that.__typename)
         && this.individualPlans.equals(that.individualPlans);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same scheme as Data.hashCode once per field: h = ((1 * 1000003) ^
      // hash(__typename)) * 1000003 ^ hash(individualPlans), with int overflow wrapping.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= individualPlans.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The new builder shares this object's list reference. The mutator form of individualPlans
     * replaces that reference with a fresh ArrayList rather than editing the shared one.
     */
    public Builder toBuilder() {
      return new Builder().__typename(this.__typename).individualPlans(this.individualPlans);
    }

    public static Builder builder() {
      return new Builder();
    }

    public static final class Builder {
      private @Nonnull String __typename;

      private @Nonnull List<IndividualPlan> individualPlans;

      Builder() {
      }

      public Builder __typename(@Nonnull String __typename) {
        this.__typename = __typename;
        return this;
      }

      public Builder individualPlans(@Nonnull List<IndividualPlan> individualPlans) {
        this.individualPlans = individualPlans;
        return this;
      }

      /**
       * Turns each current plan into a builder, keeping order and leaving null entries null. The
       * mutator may then edit, add or remove builders, and the result is rebuilt into a new
       * ArrayList. If no list was set yet, the mutator starts from an empty list. For example, two
       * plans and a mutator that removes the first yield a one-element list.
       */
      public Builder individualPlans(@Nonnull Mutator<List<IndividualPlan.Builder>> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        List<IndividualPlan.Builder> builders = new ArrayList<>();
        if (individualPlans != null) {
          for (IndividualPlan individualPlan: individualPlans) {
            builders.add(individualPlan != null ? individualPlan.toBuilder() : null);
          }
        }
        mutator.accept(builders);
        individualPlans = new ArrayList<>();
        for (IndividualPlan.Builder item: builders) {
          individualPlans.add(item != null ? item.build() : null);
        }
        return this;
      }

      /**
       * Both fields must have been set; these checks throw with a named message if either is
       * missing.
       */
      public Me build() {
        Utils.checkNotNull(__typename, "__typename == null");
        Utils.checkNotNull(individualPlans, "individualPlans == null");
        return new Me(__typename, individualPlans);
      }
    }

    public static final class Mapper implements ResponseFieldMapper<Me> {
      final IndividualPlan.Mapper individualPlanFieldMapper = new IndividualPlan.Mapper();

      /**
       * Reads __typename first, then reads each list item as an object and maps it with the single
       * IndividualPlan.Mapper held here. If the reader returns a null list, the Me constructor
       * throws.
       */
      @Override
      public Me map(ResponseReader reader) {
        final String __typename = reader.readString(RESPONSE_FIELDS[0]);
        final List<IndividualPlan> individualPlans = reader.readList(RESPONSE_FIELDS[1], new ResponseReader.ListReader<IndividualPlan>() {
          @Override
          public IndividualPlan read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<IndividualPlan>() {
              @Override
              public IndividualPlan read(ResponseReader reader) {
                return individualPlanFieldMapper.map(reader);
              }
            });
          }
        });
        return new Me(__typename, individualPlans);
      }
    }
  }

  public static class IndividualPlan {
    /**
     * Both entries use the response name __typename. The first reads the string. The second is a
     * fragment field whose type condition lists three plan types, and it is read from the same
     * JSON object rather than from a nested one.
     */
    static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(ResponseField.Condition.typeCondition(new String[] {"FreeIndividualPlan",
          "PurchasableIndividualPlan",
          "PurchasedIndividualPlan"})))
    };

    @Nonnull
    final String __typename;

    /**
     * Holds the parsed fragment view; apart from __typename, a plan carries nothing else.
     */
    @Nonnull
    private final Fragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public IndividualPlan(@Nonnull String __typename, @Nonnull Fragments fragments) {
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
     * Writes __typename, then lets the fragment write its own fields into the same writer. This
     * flattens the fragment's fields into this object, as the query's spread does.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(RESPONSE_FIELDS[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "IndividualPlan{"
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
      if (o instanceof IndividualPlan) {
        IndividualPlan that = (IndividualPlan) o;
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
      return new Builder().__typename(this.__typename).fragments(this.fragments);
    }

    public static Builder builder() {
      return new Builder();
    }

    /**
     * Fields start null and are only checked in build(), so setters accept anything.
     */
    public static final class Builder {
      private @Nonnull String __typename;

      private @Nonnull Fragments fragments;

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
       * Follows the same pattern as Data.Builder.me(Mutator): it edits a builder of the current
       * fragments, or a fresh one, and stores the rebuilt value. A fresh builder needs
       * individualPlanFragment set, or build() throws.
       */
      public Builder fragments(@Nonnull Mutator<Fragments.Builder> mutator) {
        Utils.checkNotNull(mutator, "mutator == null");
        Fragments.Builder builder = fragments != null ? fragments.toBuilder() : Fragments.builder();
        mutator.accept(builder);
        this.fragments = builder.build();
        return this;
      }

      public IndividualPlan build() {
        Utils.checkNotNull(__typename, "__typename == null");
        Utils.checkNotNull(fragments, "fragments == null");
        return new IndividualPlan(__typename, fragments);
      }
    }

    public static final class Mapper implements ResponseFieldMapper<IndividualPlan> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      /**
       * The typename must be read before the fragment, because Fragments.Mapper uses it to decide
       * whether the fragment applies.
       */
      @Override
      public IndividualPlan map(ResponseReader reader) {
        final String __typename = reader.readString(RESPONSE_FIELDS[0]);
        final Fragments fragments = reader.readFragment(RESPONSE_FIELDS[1], new ResponseReader.ObjectReader<Fragments>() {
          @Override
          public Fragments read(ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, __typename);
          }
        });
        return new IndividualPlan(__typename, fragments);
      }
    }

    /**
     * Groups the fragment views of a plan; this query selects only IndividualPlanFragment.
     */
    public static class Fragments {
      @Nonnull
      final IndividualPlanFragment individualPlanFragment;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public Fragments(@Nonnull IndividualPlanFragment individualPlanFragment) {
        this.individualPlanFragment = Utils.checkNotNull(individualPlanFragment, "individualPlanFragment == null");
      }

      @Nonnull
      public IndividualPlanFragment individualPlanFragment() {
        return this.individualPlanFragment;
      }

      /**
       * Writes no fields of its own; the fragment's marshaller writes straight into the enclosing
       * plan's writer.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final IndividualPlanFragment $individualPlanFragment = individualPlanFragment;
            if ($individualPlanFragment != null) {
              $individualPlanFragment.marshaller().marshal(writer);
            }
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
        // With a single field this gives h = 1000003 ^ individualPlanFragment.hashCode().
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= individualPlanFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public Builder toBuilder() {
        return new Builder().individualPlanFragment(this.individualPlanFragment);
      }

      public static Builder builder() {
        return new Builder();
      }

      public static final class Builder {
        private @Nonnull IndividualPlanFragment individualPlanFragment;

        Builder() {
        }

        public Builder individualPlanFragment(@Nonnull IndividualPlanFragment individualPlanFragment) {
          this.individualPlanFragment = individualPlanFragment;
          return this;
        }

        public Fragments build() {
          Utils.checkNotNull(individualPlanFragment, "individualPlanFragment == null");
          return new Fragments(individualPlanFragment);
        }
      }

      /**
       * Does not implement ResponseFieldMapper, because it needs the already read typename as a
       * second argument.
       */
      public static final class Mapper {
        final IndividualPlanFragment.Mapper individualPlanFragmentFieldMapper = new IndividualPlanFragment.Mapper();

        /**
         * Maps the fragment only when conditionalType is in IndividualPlanFragment.POSSIBLE_TYPES.
         * Otherwise the fragment stays null and checkNotNull throws, so map never returns a
         * Fragments without a fragment.
         */
        @Nonnull
        public Fragments map(ResponseReader reader, @Nonnull String conditionalType) {
          IndividualPlanFragment individualPlanFragment = null;
          if (IndividualPlanFragment.POSSIBLE_TYPES.contains(conditionalType)) {
            individualPlanFragment = individualPlanFragmentFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(individualPlanFragment, "individualPlanFragment == null"));
        }
      }
    }
  }
}
