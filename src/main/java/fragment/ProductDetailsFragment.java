/*
 * Immutable value that holds a product detail's text and optional learnMoreLink together with its
 * __typename. Mapper reads the three strings from a ResponseReader in $responseFields order and
 * builds the object; the constructor rejects a null __typename or text. marshaller writes the same
 * three fields back. toString and hashCode compute their results once and cache them in transient
 * volatile fields, and equals compares all three fields.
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

public class ProductDetailsFragment implements GraphqlFragment {
  /**
   * Index order 0 to 2 is shared by marshaller and Mapper; learnMoreLink is the only entry marked
   * optional.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("text", "text", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("learnMoreLink", "learnMoreLink", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Lists the same three fields as $responseFields, in the same order.
   */
  public static final String FRAGMENT_DEFINITION = "fragment ProductDetailsFragment on IndividualPlanProductDetails {\n"
      + "  __typename\n"
      + "  text\n"
      + "  learnMoreLink\n"
      + "}";

  final @NotNull String __typename;

  final @NotNull String text;

  final @Nullable String learnMoreLink;

  /**
   * transient keeps the caches out of Java serialization, and volatile makes a value stored by one
   * thread visible to the others.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public ProductDetailsFragment(@NotNull String __typename, @NotNull String text, @Nullable String learnMoreLink) {
    // A required value missing from the reader surfaces here as a NullPointerException carrying
    // the given message, rather than later when the value is used.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.text = Utils.checkNotNull(text, "text == null");
    this.learnMoreLink = learnMoreLink;
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public @NotNull String text() {
    return this.text;
  }

  public @Nullable String learnMoreLink() {
    return this.learnMoreLink;
  }

  @SuppressWarnings("unchecked")
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], text);
        writer.writeString($responseFields[2], learnMoreLink);
      }
    };
  }

  @Override
  public String toString() {
    // The string is built on the first call and reused afterwards; two threads calling at once may
    // each build it, and both get the same text because the fields are final.
    if ($toString == null) {
      $toString = "ProductDetailsFragment{"
        + "__typename=" + __typename + ", "
        + "text=" + text + ", "
        + "learnMoreLink=" + learnMoreLink
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProductDetailsFragment) {
      ProductDetailsFragment that = (ProductDetailsFragment) o;
      return this.__typename.equals(that.__typename)
       && this.text.equals(that.text)
       && ((this.learnMoreLink == null) ? (that.learnMoreLink == null) : this.learnMoreLink.equals(that.learnMoreLink));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starting at 1 and multiplying by 1000003 before each XOR mixes the fields in order. With a
      // null link the last step XORs 0, so h = ((1000003 ^ hash(__typename)) * 1000003 ^
      // hash(text)) * 1000003, with int overflow wrapping.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= text.hashCode();
      h *= 1000003;
      h ^= (learnMoreLink == null) ? 0 : learnMoreLink.hashCode();
      // The hash is stored before the flag is set; because the flag is volatile, a thread that
      // reads it as true also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<ProductDetailsFragment> {
    @Override
    public ProductDetailsFragment map(ResponseReader reader) {
      // readString can return null here; the constructor then rejects a null __typename or text,
      // but keeps a null learnMoreLink.
      final String __typename = reader.readString($responseFields[0]);
      final String text = reader.readString($responseFields[1]);
      final String learnMoreLink = reader.readString($responseFields[2]);
      return new ProductDetailsFragment(__typename, text, learnMoreLink);
    }
  }
}
