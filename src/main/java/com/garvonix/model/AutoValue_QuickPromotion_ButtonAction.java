/*
 * Parcelable button action made of a label, an action and optional action data, written in that
 * order and read back in the same order by CREATOR. Only actionData can be absent; it is preceded
 * by an int flag, 1 for null and 0 when the string follows.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_QuickPromotion_ButtonAction extends $AutoValue_QuickPromotion_ButtonAction {

  public static final Parcelable.Creator<AutoValue_QuickPromotion_ButtonAction> CREATOR
      = new Parcelable.Creator<AutoValue_QuickPromotion_ButtonAction>() {

        @Override
        public AutoValue_QuickPromotion_ButtonAction createFromParcel(Parcel in) {
          return new AutoValue_QuickPromotion_ButtonAction(
              in.readString(), 
              in.readString(), 
              in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_QuickPromotion_ButtonAction[] newArray(int size) {
          return new AutoValue_QuickPromotion_ButtonAction[size];
        }
  };

  AutoValue_QuickPromotion_ButtonAction(
      String label,
      String action,
      String actionData) {
    super(label, action, actionData);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getLabel());
    dest.writeString(getAction());
    // createFromParcel reads this flag and reads the string only when the flag is 0, which keeps
    // the two sides aligned.
    if (getActionData() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getActionData());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
