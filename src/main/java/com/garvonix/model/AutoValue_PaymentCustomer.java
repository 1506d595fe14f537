/*
 * Parcelable form of a payment customer. writeToParcel flattens the nine properties into a Parcel,
 * and CREATOR rebuilds an instance by reading them back in exactly the same order. The two
 * nullable strings are each preceded by an int flag: 1 when the value is absent, 0 when a string
 * follows. The reader reads the string only after seeing 0. Any change to field order or type must
 * be made in the constructor, the reader and the writer together.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PaymentCustomer extends $AutoValue_PaymentCustomer {

  public static final Parcelable.Creator<AutoValue_PaymentCustomer> CREATOR
      = new Parcelable.Creator<AutoValue_PaymentCustomer>() {

        @Override
        public AutoValue_PaymentCustomer createFromParcel(Parcel in) {
          // Argument order here must match the constructor's parameters and the write order below.
          // The nested PaymentSources is read with its own class loader.
          return new AutoValue_PaymentCustomer(
              in.readString(), 
              in.readInt(), (PaymentSources) in.readParcelable(PaymentSources.class.getClassLoader()), 
              in.readInt() == 0 ? in.readString() : null, 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readInt() == 0 ? in.readString() : null, 
              in.readInt() == 1);
        }

        @Override
        public AutoValue_PaymentCustomer[] newArray(int size) {
          return new AutoValue_PaymentCustomer[size];
        }
  };

  AutoValue_PaymentCustomer(
      String id,
      Integer accountBalance,
      PaymentSources paymentSources,
      String defaultPaymentSourceId,
      String currency,
      String description,
      String email,
      String shippingAddress,
      boolean deleted) {
    super(id, accountBalance, paymentSources, defaultPaymentSourceId, currency, description, email, shippingAddress, deleted);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getId());
    dest.writeInt(getAccountBalance());
    dest.writeParcelable(getPaymentSources(), flags);
    // A null default source id is written as the single int 1, with no string after it.
    if (getDefaultPaymentSourceId() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getDefaultPaymentSourceId());
    }
    dest.writeString(getCurrency());
    dest.writeString(getDescription());
    dest.writeString(getEmail());
    if (getShippingAddress() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getShippingAddress());
    }
    // The boolean travels as 1 or 0, and createFromParcel turns it back with == 1.
    dest.writeInt(isDeleted() ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
