/*
 * Describes a purchasable individual plan: a title, call-to-action text, a terms link, a list of
 * promotions, a list of details, and a purchaseOptions object with monthly and yearly price
 * choices. The top-level Mapper decodes each part from a ResponseReader and hands list items and
 * nested objects to the Mapper of the matching nested class. Promotion and detail elements are
 * wrappers whose Fragments member carries a ProductPromotionFragment or a ProductDetailsFragment
 * read from the same element. marshaller reverses this path, writing lists through ListWriter
 * callbacks and nested objects through each child's marshaller. Every field at every level is
 * required, so any null that reaches a constructor stops decoding with a NullPointerException.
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

public class PurchasableIndividualPlanFragment implements GraphqlFragment {
  /**
   * Indices 3 and 6 are lists and index 4 is an object. marshaller and Mapper use these positions
   * directly, so inserting an entry means renumbering both.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("productTitle", "productTitle", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("productCallToAction", "productCallToAction", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("productPromotions", "productPromotions", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("purchaseOptions", "purchaseOptions", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("androidTermsLink", "androidTermsLink", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("productDetails", "productDetails", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * The spreads ...ProductPromotionFragment and ...ProductDetailsFragment name fragments whose
   * fields are spelled out in those classes' own FRAGMENT_DEFINITION constants; this text holds
   * only the spreads.
   */
  public static final String FRAGMENT_DEFINITION = "fragment PurchasableIndividualPlanFragment on PurchasableIndividualPlan {\n"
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
      + "}";

  final @NotNull String __typename;

  final @NotNull String productTitle;

  final @NotNull String productCallToAction;

  /**
   * Items of this list are ProductPromotion wrappers, not ProductPromotionFragment values; the
   * fragment is reached through fragments().
   */
  final @NotNull List<ProductPromotion> productPromotions;

  final @NotNull PurchaseOptions purchaseOptions;

  final @NotNull String androidTermsLink;

  final @NotNull List<ProductDetail> productDetails;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Every argument must be non-null, but an empty list passes the check, so a plan with zero
   * promotions or zero details can still be built.
   */
  public PurchasableIndividualPlanFragment(@NotNull String __typename, @NotNull String productTitle, @NotNull String productCallToAction, @NotNull List<ProductPromotion> productPromotions, @NotNull PurchaseOptions purchaseOptions, @NotNull String androidTermsLink, @NotNull List<ProductDetail> productDetails) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.productTitle = Utils.checkNotNull(productTitle, "productTitle == null");
    this.productCallToAction = Utils.checkNotNull(productCallToAction, "productCallToAction == null");
    this.productPromotions = Utils.checkNotNull(productPromotions, "productPromotions == null");
    this.purchaseOptions = Utils.checkNotNull(purchaseOptions, "purchaseOptions == null");
    this.androidTermsLink = Utils.checkNotNull(androidTermsLink, "androidTermsLink == null");
    this.productDetails = Utils.checkNotNull(productDetails, "productDetails == null");
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public @NotNull String productTitle() {
    return this.productTitle;
  }

  public @NotNull String productCallToAction() {
    return this.productCallToAction;
  }

  public @NotNull List<ProductPromotion> productPromotions() {
    return this.productPromotions;
  }

  public @NotNull PurchaseOptions purchaseOptions() {
    return this.purchaseOptions;
  }

  public @NotNull String androidTermsLink() {
    return this.androidTermsLink;
  }

  public @NotNull List<ProductDetail> productDetails() {
    return this.productDetails;
  }

  @SuppressWarnings("unchecked")
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], productTitle);
        writer.writeString($responseFields[2], productCallToAction);
        // The ListWriter receives a raw List, so each item is cast back to ProductPromotion before
        // its marshaller is requested; an item of any other type would throw ClassCastException.
        writer.writeList($responseFields[3], productPromotions, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeObject(((ProductPromotion) item).marshaller());
            }
          }
        });
        // purchaseOptions cannot be null after construction, so its marshaller is called without a
        // null guard and written as a nested object.
        writer.writeObject($responseFields[4], purchaseOptions.marshaller());
        writer.writeString($responseFields[5], androidTermsLink);
        // Same per-item path as the promotions list, with each item cast to ProductDetail.
        writer.writeList($responseFields[6], productDetails, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeObject(((ProductDetail) item).marshaller());
            }
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    // Nested values render through their own toString, so the cached text embeds every promotion,
    // every detail and both price options.
    if ($toString == null) {
      $toString = "PurchasableIndividualPlanFragment{"
        + "__typename=" + __typename + ", "
        + "productTitle=" + productTitle + ", "
        + "productCallToAction=" + productCallToAction + ", "
        + "productPromotions=" + productPromotions + ", "
        + "purchaseOptions=" + purchaseOptions + ", "
        + "androidTermsLink=" + androidTermsLink + ", "
        + "productDetails=" + productDetails
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PurchasableIndividualPlanFragment) {
      PurchasableIndividualPlanFragment that = (PurchasableIndividualPlanFragment) o;
      // List equality compares elements pairwise in order, so two plans with the same promotions
      // in a different order are not equal.
      return this.__typename.equals(that.__typename)
       && this.productTitle.equals(that.productTitle)
       && this.productCallToAction.equals(that.productCallToAction)
       && this.productPromotions.equals(that.productPromotions)
       && this.purchaseOptions.equals(that.purchaseOptions)
       && this.androidTermsLink.equals(that.androidTermsLink)
       && this.productDetails.equals(that.productDetails);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Seven rounds of multiply by 1000003, then XOR with one field's hash. The list hashes come
      // from List.hashCode, which depends on element order, matching how equals treats the lists.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= productTitle.hashCode();
      h *= 1000003;
      h ^= productCallToAction.hashCode();
      h *= 1000003;
      h ^= productPromotions.hashCode();
      h *= 1000003;
      h ^= purchaseOptions.hashCode();
      h *= 1000003;
      h ^= androidTermsLink.hashCode();
      h *= 1000003;
      h ^= productDetails.hashCode();
      // The hash is stored before the volatile flag is raised, so readers that see the flag also
      // see the finished value.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<PurchasableIndividualPlanFragment> {
    /**
     * The nested mappers are created once per Mapper instance and reused for every list element
     * and nested object that map decodes.
     */
    final ProductPromotion.Mapper productPromotionFieldMapper = new ProductPromotion.Mapper();

    final PurchaseOptions.Mapper purchaseOptionsFieldMapper = new PurchaseOptions.Mapper();

    final ProductDetail.Mapper productDetailFieldMapper = new ProductDetail.Mapper();

    @Override
    public PurchasableIndividualPlanFragment map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String productTitle = reader.readString($responseFields[1]);
      final String productCallToAction = reader.readString($responseFields[2]);
      // readList calls this ListReader once per element. Each element is read as an object, and
      // productPromotionFieldMapper receives a reader positioned on that element.
      final List<ProductPromotion> productPromotions = reader.readList($responseFields[3], new ResponseReader.ListReader<ProductPromotion>() {
        @Override
        public ProductPromotion read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<ProductPromotion>() {
            @Override
            public ProductPromotion read(ResponseReader reader) {
              return productPromotionFieldMapper.map(reader);
            }
          });
        }
      });
      // If the purchaseOptions object is missing, this stays null and the constructor below throws
      // "purchaseOptions == null".
      final PurchaseOptions purchaseOptions = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<PurchaseOptions>() {
        @Override
        public PurchaseOptions read(ResponseReader reader) {
          return purchaseOptionsFieldMapper.map(reader);
        }
      });
      final String androidTermsLink = reader.readString($responseFields[5]);
      // Same per-element path as productPromotions, but each element is decoded by
      // ProductDetail.Mapper.
      final List<ProductDetail> productDetails = reader.readList($responseFields[6], new ResponseReader.ListReader<ProductDetail>() {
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
      // A null list from readList, or any null required string, is rejected here by the
      // constructor's checks.
      return new PurchasableIndividualPlanFragment(__typename, productTitle, productCallToAction, productPromotions, purchaseOptions, androidTermsLink, productDetails);
    }
  }

  /**
   * One element of productPromotions: the element's __typename plus a Fragments holder for the
   * promotion fragment read from that same element.
   */
  public static class ProductPromotion {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Private, but exposed through fragments(); equals, hashCode and toString all include it.
     */
    private final @NotNull Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ProductPromotion(@NotNull String __typename, @NotNull Fragments fragments) {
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
          // Delegating to fragments.marshaller().marshal(writer) writes the fragment's fields into
          // this element's writer rather than as a nested object, matching how Mapper reads them
          // from the same element.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ProductPromotion{"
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
      if (o instanceof ProductPromotion) {
        ProductPromotion that = (ProductPromotion) o;
        // Two promotions are equal only when their __typename and their wrapped fragments are both
        // equal.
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
        // Two rounds: h = (1000003 ^ hash(__typename)) * 1000003 ^ fragments.hashCode(), with int
        // overflow wrapping.
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProductPromotion> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ProductPromotion map(ResponseReader reader) {
        // The same reader is used twice: first for __typename, then by Fragments.Mapper to read
        // the fragment's fields from this element.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new ProductPromotion(__typename, fragments);
      }
    }

    /**
     * Holds the single fragment spread that is selected on a promotion element; its constructor
     * requires the fragment.
     */
    public static class Fragments {
      final @NotNull ProductPromotionFragment productPromotionFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(@NotNull ProductPromotionFragment productPromotionFragment) {
        this.productPromotionFragment = Utils.checkNotNull(productPromotionFragment, "productPromotionFragment == null");
      }

      public @NotNull ProductPromotionFragment productPromotionFragment() {
        return this.productPromotionFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment places the fragment's fields into the object currently being written,
            // not under a new key.
            writer.writeFragment(productPromotionFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "productPromotionFragment=" + productPromotionFragment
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
          // Equality rests entirely on ProductPromotionFragment.equals, which compares __typename,
          // text and imageUrl.
          return this.productPromotionFragment.equals(that.productPromotionFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // With one field the result is 1000003 ^ productPromotionFragment.hashCode(); for a
          // fragment hash of 0 it is 1000003.
          h ^= productPromotionFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The entry carries an empty condition list, so no type condition limits which elements
         * the fragment is read from.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final ProductPromotionFragment.Mapper productPromotionFragmentFieldMapper = new ProductPromotionFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          // readFragment gives the ObjectReader a reader over the current element, and
          // ProductPromotionFragment.Mapper reads __typename, text and imageUrl from it.
          final ProductPromotionFragment productPromotionFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ProductPromotionFragment>() {
            @Override
            public ProductPromotionFragment read(ResponseReader reader) {
              return productPromotionFragmentFieldMapper.map(reader);
            }
          });
          // A null fragment here is rejected by the Fragments constructor, which stops decoding of
          // the whole plan.
          return new Fragments(productPromotionFragment);
        }
      }
    }
  }

  /**
   * Groups the two price choices; both monthly and yearly are required nested objects.
   */
  public static class PurchaseOptions {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("monthly", "monthly", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("yearly", "yearly", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull Monthly monthly;

    final @NotNull Yearly yearly;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PurchaseOptions(@NotNull String __typename, @NotNull Monthly monthly, @NotNull Yearly yearly) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.monthly = Utils.checkNotNull(monthly, "monthly == null");
      this.yearly = Utils.checkNotNull(yearly, "yearly == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Monthly monthly() {
      return this.monthly;
    }

    public @NotNull Yearly yearly() {
      return this.yearly;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each option is written as a nested object under its own response field, produced by
          // that option's marshaller.
          writer.writeObject($responseFields[1], monthly.marshaller());
          writer.writeObject($responseFields[2], yearly.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PurchaseOptions{"
          + "__typename=" + __typename + ", "
          + "monthly=" + monthly + ", "
          + "yearly=" + yearly
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PurchaseOptions) {
        PurchaseOptions that = (PurchaseOptions) o;
        // Compares monthly with monthly and yearly with yearly. A Monthly never equals a Yearly
        // even with identical strings, because each equals checks its own class with instanceof.
        return this.__typename.equals(that.__typename)
         && this.monthly.equals(that.monthly)
         && this.yearly.equals(that.yearly);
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
        h ^= monthly.hashCode();
        h *= 1000003;
        // The field order is __typename, then monthly, then yearly, so swapping the two options
        // changes the hash.
        h ^= yearly.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PurchaseOptions> {
      final Monthly.Mapper monthlyFieldMapper = new Monthly.Mapper();

      final Yearly.Mapper yearlyFieldMapper = new Yearly.Mapper();

      @Override
      public PurchaseOptions map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each nested object is decoded by a mapper stored as a field of this Mapper, which the
        // ObjectReader callback reaches through the enclosing instance.
        final Monthly monthly = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Monthly>() {
          @Override
          public Monthly read(ResponseReader reader) {
            return monthlyFieldMapper.map(reader);
          }
        });
        final Yearly yearly = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Yearly>() {
          @Override
          public Yearly read(ResponseReader reader) {
            return yearlyFieldMapper.map(reader);
          }
        });
        return new PurchaseOptions(__typename, monthly, yearly);
      }
    }
  }

  /**
   * One price choice: display text and an Android product id, both required.
   */
  public static class Monthly {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("priceText", "priceText", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("androidProductId", "androidProductId", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String priceText;

    final @NotNull String androidProductId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Monthly(@NotNull String __typename, @NotNull String priceText, @NotNull String androidProductId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A missing priceText or androidProductId fails here, which makes the enclosing
      // PurchaseOptions, and therefore the whole plan, fail to decode.
      this.priceText = Utils.checkNotNull(priceText, "priceText == null");
      this.androidProductId = Utils.checkNotNull(androidProductId, "androidProductId == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String priceText() {
      return this.priceText;
    }

    public @NotNull String androidProductId() {
      return this.androidProductId;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], priceText);
          writer.writeString($responseFields[2], androidProductId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Monthly{"
          + "__typename=" + __typename + ", "
          + "priceText=" + priceText + ", "
          + "androidProductId=" + androidProductId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Monthly) {
        Monthly that = (Monthly) o;
        // Equality requires all three strings to match exactly, including __typename.
        return this.__typename.equals(that.__typename)
         && this.priceText.equals(that.priceText)
         && this.androidProductId.equals(that.androidProductId);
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
        h ^= priceText.hashCode();
        h *= 1000003;
        // The three string hashes are mixed in field order, with int overflow wrapping, in the
        // same way as in the enclosing classes.
        h ^= androidProductId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Monthly> {
      @Override
      public Monthly map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String priceText = reader.readString($responseFields[1]);
        // The fields are read by index from this class's own $responseFields, not from the outer
        // class's array with the same name.
        final String androidProductId = reader.readString($responseFields[2]);
        return new Monthly(__typename, priceText, androidProductId);
      }
    }
  }

  /**
   * Same shape and rules as Monthly, kept as a separate class; the two share no code, so a change
   * to one does not reach the other.
   */
  public static class Yearly {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("priceText", "priceText", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("androidProductId", "androidProductId", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String priceText;

    final @NotNull String androidProductId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Yearly(@NotNull String __typename, @NotNull String priceText, @NotNull String androidProductId) {
      // As in Monthly, each value is null-checked, so a yearly option without a product id cannot
      // be built.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.priceText = Utils.checkNotNull(priceText, "priceText == null");
      this.androidProductId = Utils.checkNotNull(androidProductId, "androidProductId == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String priceText() {
      return this.priceText;
    }

    public @NotNull String androidProductId() {
      return this.androidProductId;
    }

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], priceText);
          writer.writeString($responseFields[2], androidProductId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Yearly{"
          + "__typename=" + __typename + ", "
          + "priceText=" + priceText + ", "
          + "androidProductId=" + androidProductId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Yearly) {
        Yearly that = (Yearly) o;
        // Compares the same three strings as Monthly.equals, but only against other Yearly
        // instances.
        return this.__typename.equals(that.__typename)
         && this.priceText.equals(that.priceText)
         && this.androidProductId.equals(that.androidProductId);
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
        h ^= priceText.hashCode();
        h *= 1000003;
        // The last XOR uses androidProductId, so two yearly options that differ only in product id
        // usually hash differently.
        h ^= androidProductId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Yearly> {
      @Override
      public Yearly map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String priceText = reader.readString($responseFields[1]);
        // The reader here is positioned on the yearly object by PurchaseOptions.Mapper's
        // readObject call.
        final String androidProductId = reader.readString($responseFields[2]);
        return new Yearly(__typename, priceText, androidProductId);
      }
    }
  }

  /**
   * One element of productDetails: the same wrapper shape as ProductPromotion, but carrying a
   * ProductDetailsFragment, whose learnMoreLink may be null.
   */
  public static class ProductDetail {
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

    @SuppressWarnings("unchecked")
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // As for promotions, the fragment's fields are written flat into this element's writer,
          // after its __typename.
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
        // Two detail elements are equal when their __typename and wrapped fragments match; a null
        // learnMoreLink compares equal to another null link.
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
        // Computed as (1000003 ^ hash(__typename)) * 1000003 ^ fragments.hashCode(), and cached
        // after the first call.
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ProductDetail> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ProductDetail map(ResponseReader reader) {
        // __typename is read first, then the same element reader goes to Fragments.Mapper for the
        // detail fragment's fields.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new ProductDetail(__typename, fragments);
      }
    }

    /**
     * Holds the ProductDetailsFragment spread that is selected on each detail element; its
     * constructor requires it.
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

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the detail fragment's __typename, text and learnMoreLink into
            // the current element.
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
          // Delegates entirely to ProductDetailsFragment.equals, which treats two null links as
          // equal.
          return this.productDetailsFragment.equals(that.productDetailsFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // For example, a fragment hash of 5 gives 1000003 ^ 5 = 1000006.
          h ^= productDetailsFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * An empty condition list means the detail fragment is read from every element, whatever
         * its __typename.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final ProductDetailsFragment.Mapper productDetailsFragmentFieldMapper = new ProductDetailsFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader) {
          // ProductDetailsFragment.Mapper reads the fragment from the current element; a null text
          // or __typename throws inside that fragment's constructor.
          final ProductDetailsFragment productDetailsFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ProductDetailsFragment>() {
            @Override
            public ProductDetailsFragment read(ResponseReader reader) {
              return productDetailsFragmentFieldMapper.map(reader);
            }
          });
          // Reached only when the fragment was built; a null fragment would be rejected by the
          // check in this constructor.
          return new Fragments(productDetailsFragment);
        }
      }
    }
  }
}
