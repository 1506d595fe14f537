/*
 * Models one purchased individual plan as an immutable value object that Apollo GraphQL code can
 * read from and write back to a response. The nested Mapper reads each field through a
 * ResponseReader in the order set by $responseFields, and marshaller() writes the same fields in
 * the same order through a ResponseWriter. Each entry of productDetails is a ProductDetail, which
 * keeps its own __typename plus a Fragments holder wrapping a ProductDetailsFragment parsed from
 * that same object. equals, hashCode and toString compare or print every field, and hashCode and
 * toString cache their results in transient volatile fields because all data fields are final.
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

public class PurchasedIndividualPlanFragment implements GraphqlFragment {
  /**
   * The Mapper and marshaller() both address fields by index into this array, so its order is a
   * contract: 0 to 4 and 7 are strings, 5 is the productDetails list, 6 is the boolean. Reordering
   * entries without changing both users would read or write values under the wrong keys. Every
   * entry has the same response and field name, no arguments (null), false as its optional flag,
   * and no conditions.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("purchasedOnPlatform", "purchasedOnPlatform", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("purchasedAt", "purchasedAt", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("activeUntil", "activeUntil", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("billingInfoText", "billingInfoText", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("productDetails", "productDetails", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isCancelled", "isCancelled", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("cancelLink", "cancelLink", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * The productDetails selection spreads ProductDetailsFragment rather than listing its own
   * fields, which is why ProductDetail holds a Fragments object instead of plain scalar fields.
   */
  public static final String FRAGMENT_DEFINITION = "fragment PurchasedIndividualPlanFragment on PurchasedIndividualPlan {\n"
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

  final @NotNull String __typename;

  final @NotNull String purchasedOnPlatform;

  final @NotNull String purchasedAt;

  final @NotNull String activeUntil;

  final @NotNull String billingInfoText;

  /**
   * The constructor stores the list reference it receives without copying it, and it checks only
   * the list itself for null, not its elements.
   */
  final @NotNull List<ProductDetail> productDetails;

  /**
   * This is a primitive, so unlike the other fields it needs no null check and cannot be absent
   * once built.
   */
  final boolean isCancelled;

  final @NotNull String cancelLink;

  /**
   * The field is transient, so it is not serialized, and volatile, so a string built by one thread
   * is visible to others. Two threads may race to build it, but both produce the same text because
   * every field it reads is final.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * This flag separates "not yet computed" from a real hash that happens to be 0; without it, such
   * a hash would be recomputed on every call.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Each reference argument passes through Utils.checkNotNull, which returns it or fails with the
   * given message. A null from the response therefore fails here rather than later in a getter.
   */
  public PurchasedIndividualPlanFragment(@NotNull String __typename, @NotNull String purchasedOnPlatform, @NotNull String purchasedAt, @NotNull String activeUntil, @NotNull String billingInfoText, @NotNull List<ProductDetail> productDetails, boolean isCancelled, @NotNull String cancelLink) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.purchasedOnPlatform = Utils.checkNotNull(purchasedOnPlatform, "purchasedOnPlatform == null");
    this.purchasedAt = Utils.checkNotNull(purchasedAt, "purchasedAt == null");
    this.activeUntil = Utils.checkNotNull(activeUntil, "activeUntil == null");
    this.billingInfoText = Utils.checkNotNull(billingInfoText, "billingInfoText == null");
    this.productDetails = Utils.checkNotNull(productDetails, "productDetails == null");
    this.isCancelled = isCancelled;
    this.cancelLink = Utils.checkNotNull(cancelLink, "cancelLink == null");
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public @NotNull String purchasedOnPlatform() {
    return this.purchasedOnPlatform;
  }

  public @NotNull String purchasedAt() {
    return this.purchasedAt;
  }

  public @NotNull String activeUntil() {
    return this.activeUntil;
  }

  public @NotNull String billingInfoText() {
    return this.billingInfoText;
  }

  public @NotNull List<ProductDetail> productDetails() {
    return this.productDetails;
  }

  public boolean isCancelled() {
    return this.isCancelled;
  }

  public @NotNull String cancelLink() {
    return this.cancelLink;
  }

  @SuppressWarnings("unchecked")
  public ResponseFieldMarshaller marshaller() {
    // The anonymous marshaller captures this instance's final fields, so writing it later still
    // emits the values the object was built with.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], purchasedOnPlatform);
        writer.writeString($responseFields[2], purchasedAt);
        writer.writeString($responseFields[3], activeUntil);
        writer.writeString($responseFields[4], billingInfoText);
        // Each list item is cast to ProductDetail and written as a nested object through that
        // item's own marshaller, so its typename and fragment fields stay inside the element.
        writer.writeList($responseFields[5], productDetails, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeObject(((ProductDetail) item).marshaller());
            }
          }
        });
        writer.writeBoolean($responseFields[6], isCancelled);
        writer.writeString($responseFields[7], cancelLink);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "PurchasedIndividualPlanFragment{"
        + "__typename=" + __typename + ", "
        + "purchasedOnPlatform=" + purchasedOnPlatform + ", "
        + "purchasedAt=" + purchasedAt + ", "
        + "activeUntil=" + activeUntil + ", "
        + "billingInfoText=" + billingInfoText + ", "
        + "productDetails=" + productDetails + ", "
        + "isCancelled=" + isCancelled + ", "
        + "cancelLink=" + cancelLink
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) reaches the final return false rather than
    // throwing.
    if (o instanceof PurchasedIndividualPlanFragment) {
      PurchasedIndividualPlanFragment that = (PurchasedIndividualPlanFragment) o;
      // List.equals compares elements pairwise in order, so two plans with the same product
      // details in a different order are not equal.
      return this.__typename.equals(that.__typename)
       && this.purchasedOnPlatform.equals(that.purchasedOnPlatform)
       && this.purchasedAt.equals(that.purchasedAt)
       && this.activeUntil.equals(that.activeUntil)
       && this.billingInfoText.equals(that.billingInfoText)
       && this.productDetails.equals(that.productDetails)
       && this.isCancelled == that.isCancelled
       && this.cancelLink.equals(that.cancelLink);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // A multiply-then-xor hash runs over the fields in declaration order, with int overflow
      // wrapping silently as part of the mixing. After the first step h is 1 × 1000003 = 1000003,
      // which is then xored with the __typename hash. isCancelled adds Boolean.hashCode, which is
      // 1231 for true and 1237 for false.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= purchasedOnPlatform.hashCode();
      h *= 1000003;
      h ^= purchasedAt.hashCode();
      h *= 1000003;
      h ^= activeUntil.hashCode();
      h *= 1000003;
      h ^= billingInfoText.hashCode();
      h *= 1000003;
      h ^= productDetails.hashCode();
      h *= 1000003;
      h ^= Boolean.valueOf(isCancelled).hashCode();
      h *= 1000003;
      h ^= cancelLink.hashCode();
      // The hash is stored before the volatile flag is set, so a thread that sees the flag as true
      // also sees the finished hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * One ProductDetail.Mapper is created per Mapper and reused for every list element. Any required
   * string that the reader returns as null makes the final constructor call fail.
   */
  public static final class Mapper implements ResponseFieldMapper<PurchasedIndividualPlanFragment> {
    final ProductDetail.Mapper productDetailFieldMapper = new ProductDetail.Mapper();

    @Override
    public PurchasedIndividualPlanFragment map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String purchasedOnPlatform = reader.readString($responseFields[1]);
      final String purchasedAt = reader.readString($responseFields[2]);
      final String activeUntil = reader.readString($responseFields[3]);
      final String billingInfoText = reader.readString($responseFields[4]);
      // For each list element, the item reader opens a nested object and hands its reader to
      // productDetailFieldMapper, which yields one ProductDetail per element in response order.
      final List<ProductDetail> productDetails = reader.readList($responseFields[5], new ResponseReader.ListReader<ProductDetail>() {
        @Override
        public ProductDetail read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<ProductDetail>() {
            @Override
            public ProductDetail read(ResponseReader reader) {
              return productDetailFieldMapper.map(reader);
            }
          });
        }
      });
      final boolean isCancelled = reader.readBoolean($responseFields[6]);
      final String cancelLink = reader.readString($responseFields[7]);
      return new PurchasedIndividualPlanFragment(__typename, purchasedOnPlatform, purchasedAt, activeUntil, billingInfoText, productDetails, isCancelled, cancelLink);
    }
  }

  /**
   * Represents one element of productDetails, holding the object's __typename together with its
   * fragment data.
   */
  public static class ProductDetail {
    /**
     * The mapper and marshaller of this class use only index 0.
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

    public ProductDetail(@NotNull String __typename, @NotNull Fragments fragments) {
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
     * The marshaller writes __typename and then runs the fragments' marshaller on the same writer.
     * This puts the fragment's fields into this same object rather than into a nested one.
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
        $toString = "ProductDetail{"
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
      if (o instanceof ProductDetail) {
        ProductDetail that = (ProductDetail) o;
        // Two product details are equal only when both their typenames and their wrapped fragments
        // are equal.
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
     * The Mapper passes the same reader used for __typename to the Fragments mapper, so the
     * fragment's fields are read from the current object and not from a child field.
     */
    public static final class Mapper implements ResponseFieldMapper<ProductDetail> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ProductDetail map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new ProductDetail(__typename, fragments);
      }
    }

    /**
     * Wraps the fragment spreads selected on a product detail; here there is exactly one,
     * ProductDetailsFragment.
     */
    public static class Fragments {
      final @NotNull ProductDetailsFragment productDetailsFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull ProductDetailsFragment productDetailsFragment) {
        this.productDetailsFragment = Utils.checkNotNull(productDetailsFragment, "productDetailsFragment == null");
      }

      public @NotNull ProductDetailsFragment productDetailsFragment() {
        return this.productDetailsFragment;
      }

      /**
       * writeFragment writes the fragment's fields into the object currently being written,
       * matching how Fragments.Mapper reads them from the current object.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(productDetailsFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "productDetailsFragment=" + productDetailsFragment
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
          // Equality depends only on the wrapped fragment, so this holder adds no identity of its
          // own.
          return this.productDetailsFragment.equals(that.productDetailsFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          // This follows the same multiply-then-xor scheme as the outer classes, over the single
          // wrapped fragment.
          int h = 1;
          h *= 1000003;
          h ^= productDetailsFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * There is a single fragment entry keyed by __typename, and because its condition list is
         * empty, no type condition limits when the fragment is read.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * The fragment mapper is created once per Fragments.Mapper and reused for each product
         * detail read through it.
         */
        final ProductDetailsFragment.Mapper productDetailsFragmentFieldMapper = new ProductDetailsFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          // readFragment gives the object reader the current response object, and
          // productDetailsFragmentFieldMapper builds the fragment from it. If null comes back, the
          // Fragments constructor below rejects it.
          final ProductDetailsFragment productDetailsFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ProductDetailsFragment>() {
            @Override
            public ProductDetailsFragment read(ResponseReader reader) {
              return productDetailsFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(productDetailsFragment);
        }
      }
    }
  }
}
