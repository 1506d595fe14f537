/*
 * Models the polymorphic IndividualPlan result, where the concrete GraphQL type picks one of three
 * implementations of this interface. The Mapper tries the purchased branch first, then the
 * purchasable branch, and otherwise builds the plain AsIndividualPlan. Every branch reads the
 * shared __typename and productTitle, and the two specific branches also read a nested fragment
 * through their own Fragments holder. All three implementations are immutable, check their fields
 * for null on construction, and cache toString and hashCode after first use. Their marshallers
 * write the shared fields and then hand the nested fragment to its own marshaller.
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

public interface IndividualPlanFragment extends GraphqlFragment {
  /**
   * The query text spreads PurchasedIndividualPlanFragment and PurchasableIndividualPlanFragment
   * under type conditions. The two conditional entries in Mapper.$responseFields and the two
   * Fragments holders mirror those spreads.
   */
  String FRAGMENT_DEFINITION = "fragment IndividualPlanFragment on IndividualPlan {\n"
      + "  __typename\n"
      + "  productTitle\n"
      + "  ... on PurchasedIndividualPlan {\n"
      + "    ...PurchasedIndividualPlanFragment\n"
      + "  }\n"
      + "  ... on PurchasableIndividualPlan {\n"
      + "    ...PurchasableIndividualPlanFragment\n"
      + "  }\n"
      + "}";

  /**
   * FreeIndividualPlan is listed here, but neither type condition in Mapper names it, so the last
   * step of map turns it into an AsIndividualPlan.
   */
  List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("FreeIndividualPlan", "PurchasableIndividualPlan", "PurchasedIndividualPlan"));

  @NotNull String __typename();

  @NotNull String productTitle();

  ResponseFieldMarshaller marshaller();

  final class Mapper implements ResponseFieldMapper<IndividualPlanFragment> {
    /**
     * Both entries use __typename only as the key for readFragment. They differ only in their type
     * condition: index 0 names PurchasedIndividualPlan and index 1 names
     * PurchasableIndividualPlan.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"PurchasedIndividualPlan"})
      )),
      ResponseField.forFragment("__typename", "__typename", Arrays.<ResponseField.Condition>asList(
        ResponseField.Condition.typeCondition(new String[] {"PurchasableIndividualPlan"})
      ))
    };

    /**
     * The three sub-mappers are created once per Mapper and reused for every map call; none of
     * them keeps per-call state.
     */
    final AsPurchasedIndividualPlan.Mapper asPurchasedIndividualPlanFieldMapper = new AsPurchasedIndividualPlan.Mapper();

    final AsPurchasableIndividualPlan.Mapper asPurchasableIndividualPlanFieldMapper = new AsPurchasableIndividualPlan.Mapper();

    final AsIndividualPlan.Mapper asIndividualPlanFieldMapper = new AsIndividualPlan.Mapper();

    @Override
    public IndividualPlanFragment map(ResponseReader reader) {
      // A non-null result ends the search here. The reader reaches the purchased sub-mapper only
      // under the PurchasedIndividualPlan condition.
      final AsPurchasedIndividualPlan asPurchasedIndividualPlan = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AsPurchasedIndividualPlan>() {
        @Override
        public AsPurchasedIndividualPlan read(ResponseReader reader) {
          return asPurchasedIndividualPlanFieldMapper.map(reader);
        }
      });
      if (asPurchasedIndividualPlan != null) {
        return asPurchasedIndividualPlan;
      }
      // Tried only when the purchased read returned null, using the second conditional entry and
      // the purchasable sub-mapper.
      final AsPurchasableIndividualPlan asPurchasableIndividualPlan = reader.readFragment($responseFields[1], new ResponseReader.ObjectReader<AsPurchasableIndividualPlan>() {
        @Override
        public AsPurchasableIndividualPlan read(ResponseReader reader) {
          return asPurchasableIndividualPlanFieldMapper.map(reader);
        }
      });
      if (asPurchasableIndividualPlan != null) {
        return asPurchasableIndividualPlan;
      }
      // Reached when both conditional reads returned null. It reads only __typename and
      // productTitle and needs no nested fragment.
      return asIndividualPlanFieldMapper.map(reader);
    }
  }

  public static class AsPurchasedIndividualPlan implements IndividualPlanFragment {
    /**
     * Indexes 0 and 1 are the fields this branch reads and writes itself; the nested fragment's
     * own fields come through Fragments, not through this array.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("productTitle", "productTitle", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String productTitle;

    /**
     * Private and exposed only through fragments(). It holds the purchased-plan fragment that was
     * spread into the same response object.
     */
    private final @NotNull Fragments fragments;

    /**
     * Caches for toString and hashCode. Transient keeps them out of Java serialization, and
     * volatile makes a value written by one thread visible to the others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Each argument goes through Utils.checkNotNull. A response lacking __typename, productTitle
     * or the nested fragment therefore fails here with the named message, not later when the value
     * is used.
     */
    public AsPurchasedIndividualPlan(@NotNull String __typename, @NotNull String productTitle, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.productTitle = Utils.checkNotNull(productTitle, "productTitle == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String productTitle() {
      return this.productTitle;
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
          writer.writeString($responseFields[1], productTitle);
          // Delegates to Fragments, which writes the nested fragment through writeFragment into
          // this same writer, after the two shared strings.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      // The text is built only once. Two threads racing here can only build the same text twice,
      // since every field it reads is final. The nested fragment's text is captured at that first
      // call.
      if ($toString == null) {
        $toString = "AsPurchasedIndividualPlan{"
          + "__typename=" + __typename + ", "
          + "productTitle=" + productTitle + ", "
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
      if (o instanceof AsPurchasedIndividualPlan) {
        AsPurchasedIndividualPlan that = (AsPurchasedIndividualPlan) o;
        // Compares all three fields by value. The type check accepts only this class, so an
        // AsPurchasableIndividualPlan with equal strings is never equal to it.
        return this.__typename.equals(that.__typename)
         && this.productTitle.equals(that.productTitle)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The memoized flag is set only after $hashCode is stored. Because both fields are volatile,
      // a thread that sees the flag as true also sees the stored hash.
      if (!$hashCodeMemoized) {
        // Each field is mixed in by multiplying by 1000003 and then XOR-ing in its hash, in the
        // same field order as equals. Int overflow simply wraps.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= productTitle.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsPurchasedIndividualPlan> {
      /**
       * One Fragments.Mapper per branch mapper, reused across calls.
       */
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public AsPurchasedIndividualPlan map(ResponseReader reader) {
        // readString may return null here. The constructor's checks then reject that null instead
        // of storing it.
        final String __typename = reader.readString($responseFields[0]);
        final String productTitle = reader.readString($responseFields[1]);
        // The nested fragment is read from the same reader, so its fields come from the same
        // response object as __typename and productTitle.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new AsPurchasedIndividualPlan(__typename, productTitle, fragments);
      }
    }

    /**
     * Holds the one fragment spread into the purchased branch. It has its own equals, hashCode and
     * toString, so AsPurchasedIndividualPlan can compare and print it as a single value.
     */
    public static class Fragments {
      final @NotNull PurchasedIndividualPlanFragment purchasedIndividualPlanFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull PurchasedIndividualPlanFragment purchasedIndividualPlanFragment) {
        this.purchasedIndividualPlanFragment = Utils.checkNotNull(purchasedIndividualPlanFragment, "purchasedIndividualPlanFragment == null");
      }

      public @NotNull PurchasedIndividualPlanFragment purchasedIndividualPlanFragment() {
        return this.purchasedIndividualPlanFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(purchasedIndividualPlanFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        // Caches the text on the first call; the nested fragment's toString is captured then and
        // reused afterwards.
        if ($toString == null) {
          $toString = "Fragments{"
            + "purchasedIndividualPlanFragment=" + purchasedIndividualPlanFragment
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
          return this.purchasedIndividualPlanFragment.equals(that.purchasedIndividualPlanFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // With one field, the hash is 1000003 XOR that field's hash; for example, an inner hash
          // of 0 gives 1000003.
          h ^= purchasedIndividualPlanFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final PurchasedIndividualPlanFragment.Mapper purchasedIndividualPlanFragmentFieldMapper = new PurchasedIndividualPlanFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          // If the reader returns null, the Fragments constructor below rejects it, so this branch
          // requires the nested fragment to be present.
          final PurchasedIndividualPlanFragment purchasedIndividualPlanFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<PurchasedIndividualPlanFragment>() {
            @Override
            public PurchasedIndividualPlanFragment read(ResponseReader reader) {
              return purchasedIndividualPlanFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(purchasedIndividualPlanFragment);
        }
      }
    }
  }

  /**
   * Mirrors AsPurchasedIndividualPlan member for member. It differs only in the type of the nested
   * fragment and in the class its equals accepts.
   */
  public static class AsPurchasableIndividualPlan implements IndividualPlanFragment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("productTitle", "productTitle", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String productTitle;

    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AsPurchasableIndividualPlan(@NotNull String __typename, @NotNull String productTitle, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.productTitle = Utils.checkNotNull(productTitle, "productTitle == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String productTitle() {
      return this.productTitle;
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
          writer.writeString($responseFields[1], productTitle);
          // As in the purchased branch, the nested fragment's fields go into this same writer
          // after the two shared strings.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsPurchasableIndividualPlan{"
          + "__typename=" + __typename + ", "
          + "productTitle=" + productTitle + ", "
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
      // Only instances of this exact branch can be equal; a purchased plan with the same title and
      // typename is not.
      if (o instanceof AsPurchasableIndividualPlan) {
        AsPurchasableIndividualPlan that = (AsPurchasableIndividualPlan) o;
        return this.__typename.equals(that.__typename)
         && this.productTitle.equals(that.productTitle)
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
        h ^= productTitle.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsPurchasableIndividualPlan> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public AsPurchasableIndividualPlan map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String productTitle = reader.readString($responseFields[1]);
        // Reads the nested purchasable fragment from the same response object; a missing one fails
        // in the Fragments constructor.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new AsPurchasableIndividualPlan(__typename, productTitle, fragments);
      }
    }

    public static class Fragments {
      final @NotNull PurchasableIndividualPlanFragment purchasableIndividualPlanFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull PurchasableIndividualPlanFragment purchasableIndividualPlanFragment) {
        this.purchasableIndividualPlanFragment = Utils.checkNotNull(purchasableIndividualPlanFragment, "purchasableIndividualPlanFragment == null");
      }

      public @NotNull PurchasableIndividualPlanFragment purchasableIndividualPlanFragment() {
        return this.purchasableIndividualPlanFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Writes the purchasable fragment's fields through writeFragment into the writer
            // passed in from the outer marshaller.
            writer.writeFragment(purchasableIndividualPlanFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "purchasableIndividualPlanFragment=" + purchasableIndividualPlanFragment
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
          return this.purchasableIndividualPlanFragment.equals(that.purchasableIndividualPlanFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= purchasableIndividualPlanFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final PurchasableIndividualPlanFragment.Mapper purchasableIndividualPlanFragmentFieldMapper = new PurchasableIndividualPlanFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          final PurchasableIndividualPlanFragment purchasableIndividualPlanFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<PurchasableIndividualPlanFragment>() {
            @Override
            public PurchasableIndividualPlanFragment read(ResponseReader reader) {
              return purchasableIndividualPlanFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(purchasableIndividualPlanFragment);
        }
      }
    }
  }

  /**
   * Fallback branch with no nested fragment, used for any type whose conditions failed in Mapper.
   * Its array holds just the two shared fields.
   */
  public static class AsIndividualPlan implements IndividualPlanFragment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("productTitle", "productTitle", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String productTitle;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both values must be non-null, so even the fallback branch throws on a response without
     * productTitle.
     */
    public AsIndividualPlan(@NotNull String __typename, @NotNull String productTitle) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.productTitle = Utils.checkNotNull(productTitle, "productTitle == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String productTitle() {
      return this.productTitle;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes only the two shared fields, because there is no fragment to hand off to.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], productTitle);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsIndividualPlan{"
          + "__typename=" + __typename + ", "
          + "productTitle=" + productTitle
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsIndividualPlan) {
        AsIndividualPlan that = (AsIndividualPlan) o;
        return this.__typename.equals(that.__typename)
         && this.productTitle.equals(that.productTitle);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // With two fields, the result is ((1000003 XOR h1) * 1000003) XOR h2, where h1 and h2 are
        // the two string hashes. It is computed once and cached.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= productTitle.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AsIndividualPlan> {
      @Override
      public AsIndividualPlan map(ResponseReader reader) {
        // Uses the $responseFields of the enclosing AsIndividualPlan, whose indexes 0 and 1 are
        // __typename and productTitle.
        final String __typename = reader.readString($responseFields[0]);
        final String productTitle = reader.readString($responseFields[1]);
        return new AsIndividualPlan(__typename, productTitle);
      }
    }
  }
}
