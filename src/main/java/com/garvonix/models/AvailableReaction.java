/*
 * Reaction model that is also a Parcelable. writeToParcel and CREATOR must agree field for field:
 * name, unicode, the active flag as an int, then the skin tones as one JSON string made by
 * AvailableSkinToneTypeConverter. The same converter turns that string back into a list on the
 * reading side. Changing the order or the encoding on only one side corrupts every field read
 * after it.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.List;

/**
 * A reaction a message can be given. Room stores it in available_reactions and builds it through
 * the four-argument constructor; JSON reaches it through the AutoValue builder. Made with three
 * arguments it has no skin tones (null).
 */
@Entity(tableName = "available_reactions")
@JsonDeserialize(builder = AutoValue_AvailableReaction.Builder.class)
public class AvailableReaction implements Parcelable {

  /**
   * Reads in exactly the order writeToParcel writes. The flag is true only for 1, so any other int
   * reads as false. A null skin-tone string becomes a null list, because the converter returns
   * null for null input.
   */
  public static final Parcelable.Creator<AvailableReaction> CREATOR = new Parcelable.Creator<AvailableReaction>() {
    @Override
    public AvailableReaction createFromParcel(Parcel in) {
      return new AvailableReaction(in.readString(), in.readString(), in.readInt() == 1,
          new AvailableSkinToneTypeConverter().stringToAvailableSkinTones(in.readString()));
    }

    @Override
    public AvailableReaction[] newArray(int size) {
      return new AvailableReaction[size];
    }
  };

  /**
   * The name alone is the Room primary key, so two reactions with the same name replace each other
   * in the table.
   */
  @PrimaryKey @NonNull private final String name;
  @NonNull private final String unicode;
  @ColumnInfo(name = "is_active") private final boolean isActive;
  /**
   * Kept in a single text column as a JSON array, converted each way by the converter named here.
   */
  @TypeConverters(AvailableSkinToneTypeConverter.class) private final List<AvailableSkinTone> availableSkinTones;

  public AvailableReaction(String name, String unicode, boolean isActive) {
    this(name, unicode, isActive, null);
  }

  public AvailableReaction(String name, String unicode, boolean isActive, List<AvailableSkinTone> availableSkinTones) {
    this.name = name;
    this.unicode = unicode;
    this.isActive = isActive;
    this.availableSkinTones = availableSkinTones;
  }

  public static Builder builder() {
    return new AutoValue_AvailableReaction.Builder();
  }

  @JsonProperty("name")
  public String getName() {
    return name;
  }

  @JsonProperty("unicode")
  public String getUnicode() {
    return unicode;
  }

  @JsonProperty("is_active")
  public boolean isActive() {
    return isActive;
  }

  public List<AvailableSkinTone> getAvailableSkinTones() {
    return availableSkinTones;
  }

  /**
   * Copies the current values into the generated builder, so a single field can be changed with
   * one setter followed by build().
   */
  public Builder toBuilder() {
    return new AutoValue_AvailableReaction.Builder(this);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getName());
    dest.writeString(getUnicode());
    // The flag is written as 1 or 0, and CREATOR treats only 1 as true.
    dest.writeInt(isActive() ? 1 : 0);
    // A null list is written as a null string, and CREATOR's converter call turns that back into
    // null. A non-null list goes out as a JSON array string.
    dest.writeString(new AvailableSkinToneTypeConverter().availableSkinTonesToString(getAvailableSkinTones()));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * This builder has setters only for name, unicode and is_active. There is none for skin tones.
   */
  public abstract static class Builder implements ModelBuilder<AvailableReaction> {
    @JsonProperty("name")
    public abstract Builder setName(String name);

    @JsonProperty("unicode")
    public abstract Builder setUnicode(String unicode);

    @JsonProperty("is_active")
    public abstract Builder setIsActive(boolean isActive);

    @Override
    public abstract AvailableReaction build();
  }
}
