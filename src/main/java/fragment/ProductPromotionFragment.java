/*
 * Immutable value for a promotion: its text, its imageUrl and its __typename, all three required.
 * Mapper decodes them from a ResponseReader by $responseFields index and passes them to the
 * constructor, which rejects any null. marshaller writes them out in the same order. equals
 * compares all three strings, and toString and hashCode are computed lazily and cached in
 * transient volatile fields.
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

public class ProductPromotionFragment implements GraphqlFragment {
  /**
   * All three entries are non-optional, so unlike ProductDetailsFragment's link, imageUrl must be
   * present.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("text", "text", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("imageUrl", "imageUrl", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public static final String FRAGMENT_DEFINITION = "fragment ProductPromotionFragment on ProductPromotion {\n"
      + "  __typename\n"
      + "  text\n"
      + "  imageUrl\n"
      + "}";

  final @NotNull String __typename;

  final @NotNull String text;

  final @NotNull String imageUrl;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Since every field is checked, a response that lacks imageUrl fails here with a
   * NullPointerException whose message is "imageUrl == null".
   */
  public ProductPromotionFragment(@NotNull String __typename, @NotNull String text, @NotNull String imageUrl) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.text = Utils.checkNotNull(text, "text == null");
    this.imageUrl = Utils.checkNotNull(imageUrl, "imageUrl == null");
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public @NotNull String text() {
    return this.text;
  }

  public @NotNull String imageUrl() {
    return this.imageUrl;
  }

  @SuppressWarnings("unchecked")
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], text);
        writer.writeString($responseFields[2], imageUrl);
      }
    };
  }

  @Override
  public String toString() {
    // Built on the first call; each later call returns the cached string without concatenating
    // again.
    if ($toString == null) {
      $toString = "ProductPromotionFragment{"
        + "__typename=" + __typename + ", "
        + "text=" + text + ", "
        + "imageUrl=" + imageUrl
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProductPromotionFragment) {
      ProductPromotionFragment that = (ProductPromotionFragment) o;
      // No null branches are needed, because the constructor guarantees that every field is
      // non-null.
      return this.__typename.equals(that.__typename)
       && this.text.equals(that.text)
       && this.imageUrl.equals(that.imageUrl);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Three rounds of multiply-then-XOR: h = ((1000003 ^ a) * 1000003 ^ b) * 1000003 ^ c, where
      // a, b and c are the string hashes in field order and int overflow wraps.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= text.hashCode();
      h *= 1000003;
      h ^= imageUrl.hashCode();
      // The hash is written before the volatile flag, so a thread that sees the flag as true reads
      // the finished hash and never the default 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<ProductPromotionFragment> {
    @Override
    public ProductPromotionFragment map(ResponseReader reader) {
      // Values are fetched by index, so each $responseFields entry must stay at the position of
      // the field it feeds.
      final String __typename = reader.readString($responseFields[0]);
      final String text = reader.readString($responseFields[1]);
      final String imageUrl = reader.readString($responseFields[2]);
      return new ProductPromotionFragment(__typename, text, imageUrl);
    }
  }
}
