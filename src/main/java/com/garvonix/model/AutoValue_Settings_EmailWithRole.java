/*
 * Groups email details by role. Parent and student are optional and may be null, while teacher is
 * required. The builder lets the optional setters take null and checks only teacher in build().
 * The constructor, equals and hashCode treat the two optional fields null-safely.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_EmailWithRole extends Settings.EmailWithRole {

  private final Settings.EmailDetail parent;
  private final Settings.EmailDetail student;
  private final Settings.EmailDetail teacher;

  AutoValue_Settings_EmailWithRole(
      Settings.EmailDetail parent,
      Settings.EmailDetail student,
      Settings.EmailDetail teacher) {
    // There is no check on parent and student, so null is a valid state here that the getters
    // return as is, as their @Nullable marks say.
    this.parent = parent;
    this.student = student;
    if (teacher == null) {
      throw new NullPointerException("Null teacher");
    }
    this.teacher = teacher;
  }

  @JsonProperty("parent")
  @Nullable
  @Override
  public Settings.EmailDetail getParent() {
    return parent;
  }

  @JsonProperty("student")
  @Nullable
  @Override
  public Settings.EmailDetail getStudent() {
    return student;
  }

  @JsonProperty("teacher")
  @Override
  public Settings.EmailDetail getTeacher() {
    return teacher;
  }

  @Override
  public String toString() {
    return "EmailWithRole{"
        + "parent=" + parent
        + ", student=" + student
        + ", teacher=" + teacher
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.EmailWithRole) {
      Settings.EmailWithRole that = (Settings.EmailWithRole) o;
      // Two nulls compare equal, and a null on one side with a value on the other compares
      // unequal, without calling equals on null.
      return (this.parent == null ? that.getParent() == null : this.parent.equals(that.getParent()))
          && (this.student == null ? that.getStudent() == null : this.student.equals(that.getStudent()))
          && this.teacher.equals(that.getTeacher());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null optional field contributes 0, so parent == null leaves h = 1000003 ^ 0 = 1000003
    // after the first step.
    h$ ^= (parent == null) ? 0 : parent.hashCode();
    h$ *= 1000003;
    h$ ^= (student == null) ? 0 : student.hashCode();
    h$ *= 1000003;
    h$ ^= teacher.hashCode();
    return h$;
  }

  static final class Builder extends Settings.EmailWithRole.Builder {
    private Settings.EmailDetail parent;
    private Settings.EmailDetail student;
    private Settings.EmailDetail teacher;

    Builder() {
    }

    @Override
    public Settings.EmailWithRole build() {
      String missing = "";
      // teacher is the only required property, so setting it alone is enough for build to succeed.
      if (this.teacher == null) {
        missing += " teacher";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_EmailWithRole(
          this.parent,
          this.student,
          this.teacher);
    }

    @Override
    public Settings.EmailWithRole.Builder setParent(Settings.EmailDetail parent) {
      // Passing null clears a previously set parent rather than failing.
      this.parent = parent;
      return this;
    }

    @Override
    public Settings.EmailWithRole.Builder setStudent(Settings.EmailDetail student) {
      this.student = student;
      return this;
    }

    @Override
    public Settings.EmailWithRole.Builder setTeacher(Settings.EmailDetail teacher) {
      if (teacher == null) {
        throw new NullPointerException("Null teacher");
      }
      this.teacher = teacher;
      return this;
    }
  }
}
