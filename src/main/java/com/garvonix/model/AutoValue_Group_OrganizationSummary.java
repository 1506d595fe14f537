/*
 * Adds Android Parcel support to an organization summary whose fields and getters live in the
 * superclass. writeToParcel writes the id, name, type and paid flag in that order, and CREATOR
 * reads them back in the same order. A Parcel carries no field names, so both sides must change
 * together.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Group_OrganizationSummary extends $AutoValue_Group_OrganizationSummary {

  AutoValue_Group_OrganizationSummary(
      long id,
      String name,
      String type,
      boolean paid) {
    super(id, name, type, paid);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(getId());
    dest.writeString(getName());
    dest.writeString(getType());
    // The boolean travels as an int; the reader treats only 1 as true, so any other value reads
    // back as false.
    dest.writeInt(isPaid() ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<AutoValue_Group_OrganizationSummary> CREATOR
      = new Parcelable.Creator<AutoValue_Group_OrganizationSummary>() {

    @Override
    public AutoValue_Group_OrganizationSummary createFromParcel(Parcel in) {
      return new AutoValue_Group_OrganizationSummary(
          in.readLong(),
          in.readString(),
          in.readString(),
          in.readInt() == 1);
    }

    @Override
    public AutoValue_Group_OrganizationSummary[] newArray(int size) {
      return new AutoValue_Group_OrganizationSummary[size];
    }
  };

}
