/*
 * A chat the user is about to start, before it exists: its recipients, an originating group id and
 * optional office hours. Both display titles are computed once in the constructor, so they keep
 * the recipients' names as they were then. Instances come only from Builder, directly or through
 * generateNewFor, and Builder rejects a null or empty recipient array.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.garvonix.R;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.ResUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("DefaultAnnotationParam")
public class PendingChat implements Serializable {
  /**
   * The array is stored and returned as is, so a caller's change to it alters this object but not
   * its titles.
   */
  @NonNull private final RelatedUser[] recipients;
  @NonNull private final String title;
  @NonNull private final String oxfordTitle;
  @Nullable private final Long originGroupId;
  @Nullable private final OfficeHours officeHours;

  private PendingChat(@NonNull RelatedUser[] recipients, @Nullable Long originGroupId, @Nullable OfficeHours officeHours) {
    this.recipients = recipients;
    this.title = makeTitle(recipients, false);
    this.oxfordTitle = makeTitle(recipients, true);
    this.originGroupId = originGroupId;
    this.officeHours = officeHours;
  }

  @Nullable
  public Long getOriginGroupId() {
    return originGroupId;
  }

  @NonNull
  public RelatedUser[] getRecipients() {
    return recipients;
  }

  @Nullable
  public OfficeHours getOfficeHours() {
    return officeHours;
  }

  @NonNull
  public String getTitle() {
    return title;
  }

  @NonNull
  public String getOxfordTitle() {
    return this.oxfordTitle;
  }

  public boolean isGroupChat() {
    // True for two or more recipients; build() rules out zero.
    return recipients.length > 1;
  }

  public static PendingChat generateNewFor(List<RelatedUser> relatedUsers, Long originGroupId, @Nullable  OfficeHours officeHours) {
    // toArray copies the list, so later changes to the list do not reach the chat.
    return new Builder()
        .setRecipients(relatedUsers.toArray(new RelatedUser[relatedUsers.size()]))
        .setOriginGroupId(originGroupId)
        .setOfficeHours(officeHours)
        .build();
  }

  /**
   * A null singleRecipient passes build(), since the array is non-empty, and then fails with
   * NullPointerException in makeTitle.
   */
  public static PendingChat generateNewFor(RelatedUser singleRecipient, Long originGroupId, @Nullable OfficeHours officeHours) {
    return new Builder()
        .setRecipients(new RelatedUser[]{singleRecipient})
        .setOriginGroupId(originGroupId)
        .setOfficeHours(officeHours)
        .build();
  }

  @JsonIgnore
  public ArrayList<Long> getMemberIds() {
    // The order follows the recipients array, and a new list is built on each call.
    ArrayList<Long> ids = new ArrayList<>(recipients.length);
    for (RelatedUser recipient : recipients) {
      ids.add(recipient.getId());
    }
    return ids;
  }

  private static String makeTitle(RelatedUser[] recipients, boolean oxford) {
    String title;
    final int numRecipients = recipients.length;
    // With several recipients, each one contributes its short name, or its full name when the
    // short name is null. The names are joined with ", " or through RemindTextUtils.joinOxford
    // with the localized "and"; for short names A, B and C the plain title is "A, B, C".
    if (numRecipients > 1) {
      List<String> names = new ArrayList<>(numRecipients);
      for (RelatedUser recipient : recipients) {
        String name = recipient.getShortName();
        if (name == null) {
          name = recipient.getName();
        }
        names.add(name);
      }
      title = oxford ? RemindTextUtils.joinOxford(", ", ResUtil.getString(R.string.and), names.toArray(new String[names.size()]))
          : TextUtils.join(", ", names);
    } else {
      // With one recipient the full name is used, never the short name; build() guarantees that
      // index 0 exists.
      title = recipients[0].getName();
    }
    return title;
  }

  public boolean isOutsideOfficeHours() {
    // Without office hours this is always false. Hours with an empty availability list also give
    // false, because inOfficeHours returns true for them.
    return officeHours != null && !officeHours.inOfficeHours(DateUtils.getCurrentTimeCalendar());
  }

  @SuppressWarnings("SameParameterValue")
  public static class Builder {
    private RelatedUser[] recipients;
    private Long originGroupId;
    private OfficeHours officeHours;

    public Builder setRecipients(@NonNull RelatedUser[] recipients) {
      this.recipients = recipients;
      return this;
    }

    public Builder setOriginGroupId(@Nullable Long originGroupId) {
      this.originGroupId = originGroupId;
      return this;
    }

    public Builder setOfficeHours(@Nullable OfficeHours officeHours) {
      this.officeHours = officeHours;
      return this;
    }

    public PendingChat build() {
      // These are the only checks; originGroupId and officeHours may stay null.
      if (recipients == null) {
        throw new IllegalStateException("The recipients cannot be null");
      } else if (recipients.length == 0) {
        throw new IllegalStateException("The recipients cannot be empty");
      }
      return new PendingChat(
          recipients,
          originGroupId,
          officeHours);
    }
  }
}
