/*
 * Lets a user affiliation, made of three lists and two flags, pass through Android Parcels; the
 * values themselves live in the superclass. writeToParcel writes roles, pending roles, the member
 * flag, the role-change flag and the potential roles. CREATOR reads them back in exactly that
 * order, so any change to one sequence must be mirrored in the other.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AutoValue_UserAffiliation extends $AutoValue_UserAffiliation {

  public AutoValue_UserAffiliation(
      List<UserRole> roles,
      List<PendingRole> pendingRoles,
      boolean isMember,
      boolean canHaveRoleChanged,
      List<UserAffiliation.PotentialRole> potentialRoles) {
    super(roles, pendingRoles, isMember, canHaveRoleChanged, potentialRoles);
  }

  public static final Parcelable.Creator<AutoValue_UserAffiliation> CREATOR =
      new Parcelable.Creator<AutoValue_UserAffiliation>() {
        @SuppressWarnings("unchecked")
        @Override
        public AutoValue_UserAffiliation createFromParcel(Parcel in) {
          // Each list is read with the class loader of its element type so that its parcelled
          // elements can be rebuilt; the casts are unchecked, hence the suppression. A flag is
          // true only when the stored int is exactly 1.
          return new AutoValue_UserAffiliation(
              (java.util.ArrayList<UserRole>) in.readArrayList(UserRole.class.getClassLoader()),
              (java.util.ArrayList<PendingRole>) in.readArrayList(PendingRole.class.getClassLoader()),
              in.readInt() == 1,
              in.readInt() == 1,
              (List<UserAffiliation.PotentialRole>) in.readArrayList(UserAffiliation.PotentialRole.class.getClassLoader()));
        }

        @Override
        public AutoValue_UserAffiliation[] newArray(int size) {
          return new AutoValue_UserAffiliation[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(getRoles());
    dest.writeList(getPendingRoles());
    // Booleans travel as 1 or 0 ints, matching the == 1 test in createFromParcel.
    dest.writeInt(getIsMember() ? 1 : 0);
    dest.writeInt(getCanHaveRoleChanged() ? 1 : 0);
    dest.writeList(getPotentialRoles());
  }
}
