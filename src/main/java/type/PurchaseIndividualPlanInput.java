/*
 * Holds the two strings of an individual plan purchase and writes them into a GraphQL request as
 * an input object. Outside the package, an instance can only be made through Builder, whose
 * build() rejects a field left unset. The package-private constructor does not make that check
 * itself. marshaller() writes both fields as strings. equals and hashCode compare both strings,
 * and hashCode computes its value once and then reuses it, since the fields never change.
 */
package type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import org.jetbrains.annotations.NotNull;

// INPUT TYPE: input PurchaseIndividualPlanInput {
//   androidPurchaseToken: String!
//   productId: String!
// }
public final class PurchaseIndividualPlanInput implements InputType {
  private final @NotNull String androidPurchaseToken;

  private final @NotNull String productId;

  /**
   * Together with $hashCodeMemoized, this caches the hash. transient keeps both out of serialized
   * form, and volatile makes a write by one thread visible to others.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Does no null checks of its own; only Builder.build() checks that both values are set.
   */
  PurchaseIndividualPlanInput(@NotNull String androidPurchaseToken, @NotNull String productId) {
    this.androidPurchaseToken = androidPurchaseToken;
    this.productId = productId;
  }

  public @NotNull String androidPurchaseToken() {
    return this.androidPurchaseToken;
  }

  public @NotNull String productId() {
    return this.productId;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // A new marshaller is made on each call. It reads the final fields, so it writes the same
    // values however often it runs.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("androidPurchaseToken", androidPurchaseToken);
        writer.writeString("productId", productId);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PurchaseIndividualPlanInput) {
      PurchaseIndividualPlanInput that = (PurchaseIndividualPlanInput) o;
      return this.androidPurchaseToken.equals(that.androidPurchaseToken)
       && this.productId.equals(that.productId);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each field is folded in by multiplying by 1000003 and then XOR-ing in the field's hash.
      // int multiplication wraps on overflow, so only the low 32 bits are kept.
      h *= 1000003;
      h ^= androidPurchaseToken.hashCode();
      h *= 1000003;
      h ^= productId.hashCode();
      $hashCode = h;
      // The flag is written after $hashCode. Because both are volatile, a thread that sees the
      // flag true also sees the stored hash. Two threads racing here both compute the same value.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Builder {
    private @NotNull String androidPurchaseToken;

    private @NotNull String productId;

    Builder() {
    }

    public Builder androidPurchaseToken(@NotNull String androidPurchaseToken) {
      this.androidPurchaseToken = androidPurchaseToken;
      return this;
    }

    public Builder productId(@NotNull String productId) {
      this.productId = productId;
      return this;
    }

    public PurchaseIndividualPlanInput build() {
      // Throws with the given message if either setter was never called or was given null, so no
      // instance leaves the builder with a missing field.
      Utils.checkNotNull(androidPurchaseToken, "androidPurchaseToken == null");
      Utils.checkNotNull(productId, "productId == null");
      return new PurchaseIndividualPlanInput(androidPurchaseToken, productId);
    }
  }
}
