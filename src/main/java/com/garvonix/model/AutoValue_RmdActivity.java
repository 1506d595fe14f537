/*
 * Writes an activity record into an Android Parcel and rebuilds it from one, so it can be passed
 * around as a Parcelable. writeToParcel emits the twenty-four fields in a fixed order, and the
 * CREATOR's createFromParcel reads them back in that same order into the package-private
 * constructor, which hands them to the superclass. Several optional fields are preceded by an int
 * flag, where 0 means a value follows and 1 means null, so the writer and the reader must stay in
 * step field by field.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

final class AutoValue_RmdActivity extends $AutoValue_RmdActivity {
  /**
   * Parcel uses this to rebuild instances; if a field is reordered or added on only one side,
   * every field after it is misread.
   */
  public static final Parcelable.Creator<AutoValue_RmdActivity> CREATOR =
      new Parcelable.Creator<AutoValue_RmdActivity>() {
        @Override
        public AutoValue_RmdActivity createFromParcel(Parcel in) {
          // Reads follow writeToParcel's order. Each flagged Integer or String reads its flag
          // first: 0 means the value follows, and any other flag gives null with nothing more
          // consumed. Lists are read with their element type's class loader, and myRsvp and chat
          // are read through readParcelable with their own class loaders.
          return new AutoValue_RmdActivity(
              in.readString(),
              in.readString(),
              in.readInt(),
              in.readString(),
              in.readInt() == 0 ? Integer.valueOf(in.readInt()) : null,
              in.readInt() == 0 ? Integer.valueOf(in.readInt()) : null,
              in.readInt() == 0 ? Integer.valueOf(in.readInt()) : null,
              in.readInt() == 0 ? Integer.valueOf(in.readInt()) : null,
              in.readInt() == 0 ? in.readString() : null,
              (Date) in.readSerializable(),
              in.readString(),
              in.readArrayList(GroupSummary.class.getClassLoader()),
              (Date) in.readSerializable(),
              (RelatedUserSummary) in.readSerializable(),
              in.readInt() == 0 ? in.readString() : null,
              (RmdActivity.RecipientSummary) in.readSerializable(),
              in.readArrayList(String.class.getClassLoader()),
              in.readArrayList(RelatedUserSummary.class.getClassLoader()),
              in.readString(),
              in.readArrayList(Long.class.getClassLoader()),
              in.readInt() == 0 ? Boolean.valueOf(in.readInt() == 1) : null,
              (RmdActivityResponse) in.readParcelable(RmdActivityResponse.class.getClassLoader()),
              (RmdActivity.ChatId) in.readParcelable(RmdActivity.ChatId.class.getClassLoader()),
              in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_RmdActivity[] newArray(int size) {
          return new AutoValue_RmdActivity[size];
        }
      };

  AutoValue_RmdActivity(
      String uuid,
      String title,
      int amountPerPerson,
      String payUrl,
      Integer totalCollected,
      Integer totalDeposited,
      Integer currentBalance,
      Integer transactionsCount,
      String description,
      Date startAt,
      String state,
      List<GroupSummary> groupSummaries,
      Date createdAt,
      RelatedUserSummary requester,
      String location,
      RmdActivity.RecipientSummary recipientSummary,
      List<String> respondedUserUuids,
      List<RelatedUserSummary> respondedUsers,
      String eventType,
      List<Long> recipientsIds,
      Boolean repliesDisabled,
      RmdActivityResponse myRsvp,
      RmdActivity.ChatId chat,
      String welcomeMessage) {
    super(
        uuid,
        title,
        amountPerPerson,
        payUrl,
        totalCollected,
        totalDeposited,
        currentBalance,
        transactionsCount,
        description,
        startAt,
        state,
        groupSummaries,
        createdAt,
        requester,
        location,
        recipientSummary,
        respondedUserUuids,
        respondedUsers,
        eventType,
        recipientsIds,
        repliesDisabled,
        myRsvp,
        chat,
        welcomeMessage);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // uuid, title and payUrl are written without a presence flag, and amountPerPerson is a
    // primitive int written as is.
    dest.writeString(getUuid());
    dest.writeString(getTitle());
    dest.writeInt(getAmountPerPerson());
    dest.writeString(getPayUrl());
    // A null value writes 1 alone, and a present value writes 0 and then the value. For example, a
    // totalCollected of 250 writes 0 then 250, while null writes just 1.
    if (getTotalCollected() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(getTotalCollected());
    }
    if (getTotalDeposited() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(getTotalDeposited());
    }
    if (getCurrentBalance() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(getCurrentBalance());
    }
    if (getTransactionsCount() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(getTransactionsCount());
    }
    if (getDescription() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getDescription());
    }
    // The dates, requester and recipientSummary are written as Serializable objects and the lists
    // through writeList, with no flag of their own.
    dest.writeSerializable(getStartAt());
    dest.writeString(getState());
    dest.writeList(getGroupSummaries());
    dest.writeSerializable(getCreatedAt());
    dest.writeSerializable(getRequester());
    if (getLocation() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getLocation());
    }
    dest.writeSerializable(getRecipientSummary());
    dest.writeList(getRespondedUserUuids());
    dest.writeList(getRespondedUsers());
    dest.writeString(getEventType());
    dest.writeList(getRecipientsIds());
    // repliesDisabled keeps three states: null writes 1, TRUE writes 0 then 1, and FALSE writes 0
    // then 0.
    if (getRepliesDisabled() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(getRepliesDisabled() ? 1 : 0);
    }
    // writeParcelable records the object's class along with its data, so the reader must pass a
    // class loader for RmdActivityResponse and ChatId.
    dest.writeParcelable(getMyRsvp(), flags);
    dest.writeParcelable(getChat(), flags);
    if (getWelcomeMessage() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(getWelcomeMessage());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
