/*
 * Immutable pair of non-null color and initials strings with value equality, made through a
 * builder. Null is refused at three points: by each builder setter, by the build check for
 * properties never set, and by the constructor itself, so a finished instance always holds two
 * non-null strings.
 */
package com.garvonix.model;

abstract class $$AutoValue_Chat_MemberAvatar extends Chat.MemberAvatar {

  private final String color;
  private final String initials;

  $$AutoValue_Chat_MemberAvatar(
      String color,
      String initials) {
    if (color == null) {
      throw new NullPointerException("Null color");
    }
    this.color = color;
    if (initials == null) {
      throw new NullPointerException("Null initials");
    }
    this.initials = initials;
  }

  @Override
  public String getColor() {
    return color;
  }

  @Override
  public String getInitials() {
    return initials;
  }

  @Override
  public String toString() {
    return "MemberAvatar{"
        + "color=" + color
        + ", initials=" + initials
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Chat.MemberAvatar) {
      Chat.MemberAvatar that = (Chat.MemberAvatar) o;
      // Plain String.equals on both fields, so any difference in case or whitespace makes two
      // avatars unequal; no null guard is needed because the constructor rejects nulls.
      return this.color.equals(that.getColor())
          && this.initials.equals(that.getInitials());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, so
    // field order affects the result and equal avatars always hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= color.hashCode();
    h$ *= 1000003;
    h$ ^= initials.hashCode();
    return h$;
  }

  static final class Builder extends Chat.MemberAvatar.Builder {
    private String color;
    private String initials;

    Builder() {
    }

    @Override
    public Chat.MemberAvatar.Builder setColor(String color) {
      if (color == null) {
        throw new NullPointerException("Null color");
      }
      this.color = color;
      return this;
    }

    @Override
    public Chat.MemberAvatar.Builder setInitials(String initials) {
      if (initials == null) {
        throw new NullPointerException("Null initials");
      }
      this.initials = initials;
      return this;
    }

    /**
     * Collects every unset property before throwing, so a builder with neither value set fails
     * with the message Missing required properties: color initials.
     */
    @Override
    public Chat.MemberAvatar build() {
      String missing = "";
      if (this.color == null) {
        missing += " color";
      }
      if (this.initials == null) {
        missing += " initials";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Chat_MemberAvatar(
          this.color,
          this.initials);
    }
  }
}
