/*
 * Parcelable form of a payment card source with twenty-five properties. writeToParcel writes them
 * in constructor order, and CREATOR reads them back in that same order to call the constructor.
 * Most strings are written directly. recipient and threeDSecure carry a leading int flag (1 for
 * null, 0 followed by the string), and deleted is encoded as 1 or 0. Parcel data has no field
 * names, so inserting, removing or reordering a property means changing the constructor,
 * createFromParcel and writeToParcel together.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PaymentSource extends $AutoValue_PaymentSource {

  public static final Parcelable.Creator<AutoValue_PaymentSource> CREATOR
      = new Parcelable.Creator<AutoValue_PaymentSource>() {

        @Override
        public AutoValue_PaymentSource createFromParcel(Parcel in) {
          // Decoding is purely positional. The two expiration ints come fourth and fifth. The
          // flagged reads for recipient and threeDSecure sit on either side of the deleted flag,
          // mirroring writeToParcel.
          return new AutoValue_PaymentSource(
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readInt(), 
              in.readInt(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readString(), 
              in.readInt() == 0 ? in.readString() : null, 
              in.readInt() == 1, 
              in.readInt() == 0 ? in.readString() : null, 
              in.readString());
        }

        @Override
        public AutoValue_PaymentSource[] newArray(int size) {
          return new AutoValue_PaymentSource[size];
        }
  };

  AutoValue_PaymentSource(
      String id,
      String sourceType,
      String customer,
      Integer expirationMonth,
      Integer expirationYear,
      String fingerPrint,
      String fundingType,
      String cardLast4Numbers,
      String cardDynamicLast4Numbers,
      String cardType,
      String addressCity,
      String addressCountry,
      String addressLine1,
      String addressLine1Check,
      String addressLine2,
      String addressState,
      String addressZip,
      String addressZipCheck,
      String country,
      String cvcCheck,
      String name,
      String recipient,
      boolean deleted,
      String threeDSecure,
      String issuer) {
    super(id, sourceType, customer, expirationMonth, expirationYear, fingerPrint, fundingType, cardLast4Numbers, cardDynamicLast4Numbers, cardType, addressCity, addressCountry, addressLine1, addressLine1Check, addressLine2, addressState, addressZip, addressZipCheck, country, cvcCheck, name, recipient, deleted, threeDSecure, issuer);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getId());
    dest.writeString(getSourceType());
    dest.writeString(getCustomer());
    // Month and year are written as plain ints, matching the two readInt calls in
    // createFromParcel.
    dest.writeInt(getExpirationMonth());
    dest.writeInt(getExpirationYear());
    dest.writeString(getFingerPrint());
    dest.writeString(getFundingType());
    dest.writeString(getCardLast4Numbers());
    dest.writeString(getCardDynamicLast4Numbers());
    dest.writeString(getCardType());
    dest.writeString(getAddressCity());
    dest.writeString(getAddressCountry());
    dest.writeString(getAddressLine1());
    dest.writeString(getAddressLine1Check());
    dest.writeString(getAddressLine2());
    dest.writeString(getAddressState());
    dest.writeString(getAddressZip());
    dest.writeString(getAddressZipCheck());
    dest.writeString(getCountry());
    dest.writeString(getCvcCheck());
    dest.writeString(getName());
    // Example: a null recipient yields just the int 1, so the next value in the Parcel is the
    // deleted flag. A recipient "X" yields 0, then "X".
    if (getRecipient() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getRecipient());
    }
    dest.writeInt(isDeleted() ? 1 : 0);
    if (getThreeDSecure() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getThreeDSecure());
    }
    // issuer is the last value and is picked up by the final readString in createFromParcel.
    dest.writeString(getIssuer());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
