/*
 * Parcel form of a role made of two strings. writeToParcel writes role and then displayRole, and
 * CREATOR reads them back in that order, so the two sides must change together.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_UserAffiliation_PotentialRole extends $AutoValue_UserAffiliation_PotentialRole {

  AutoValue_UserAffiliation_PotentialRole(
      String role,
      String displayRole) {
    super(role, displayRole);
  }

  public static final Parcelable.Creator<AutoValue_UserAffiliation_PotentialRole> CREATOR = new Parcelable.Creator<AutoValue_UserAffiliation_PotentialRole>() {
    @Override
    public AutoValue_UserAffiliation_PotentialRole createFromParcel(Parcel in) {
      // Arguments evaluate left to right, so the first readString yields role and the second
      // yields displayRole.
      return new AutoValue_UserAffiliation_PotentialRole(
          in.readString(),
          in.readString()
          );
    }

    @Override
    public AutoValue_UserAffiliation_PotentialRole[] newArray(int i) {
      return new AutoValue_UserAffiliation_PotentialRole[i];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getRole());
    dest.writeString(getDisplayRole());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
