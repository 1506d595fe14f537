/*
 * Parcelable wrapper for a counted list of payment sources. writeToParcel writes the total count
 * and then the list, and CREATOR reads them back in that order. The list is read with
 * PaymentSource's class loader so that its elements can be recreated.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_PaymentSources extends $AutoValue_PaymentSources {

  public static final Parcelable.Creator<AutoValue_PaymentSources> CREATOR
      = new Parcelable.Creator<AutoValue_PaymentSources>() {

        @Override
        public AutoValue_PaymentSources createFromParcel(Parcel in) {
          return new AutoValue_PaymentSources(
              in.readInt(), in.readArrayList(PaymentSource.class.getClassLoader()));
        }

        @Override
        public AutoValue_PaymentSources[] newArray(int size) {
          return new AutoValue_PaymentSources[size];
        }
  };

  AutoValue_PaymentSources(
      int totalCount,
      List<PaymentSource> paymentSources) {
    super(totalCount, paymentSources);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(getTotalCount());
    // writeList tags each element with its type, which is why the reader needs a class loader
    // rather than a fixed element type.
    dest.writeList(getPaymentSources());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
