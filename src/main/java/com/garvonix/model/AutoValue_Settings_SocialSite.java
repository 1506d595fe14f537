/*
 * Holds one social channel's texts and links per audience, each read through a getter bound to a
 * JSON key. Only teacher is required: build() rejects a null teacher, while the other five strings
 * may stay null. equals and hashCode treat teacher as non-null and guard each nullable field. A
 * null field matches only another null and adds 0 to the hash. Builder(source) copies an existing
 * value so it can be edited and rebuilt.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_SocialSite extends Settings.SocialSite {

  private final String teacher;

  private final String student;

  private final String parent;

  private final String parentUrl;

  private final String teacherUrl;

  private final String studentUrl;

  private AutoValue_Settings_SocialSite(
      String teacher,
      @Nullable String student,
      @Nullable String parent,
      @Nullable String parentUrl,
      @Nullable String teacherUrl,
      @Nullable String studentUrl) {
    this.teacher = teacher;
    this.student = student;
    this.parent = parent;
    this.parentUrl = parentUrl;
    this.teacherUrl = teacherUrl;
    this.studentUrl = studentUrl;
  }

  @JsonProperty("teacher")
  @Override
  public String getTeacher() {
    return teacher;
  }

  @JsonProperty("student")
  @Nullable
  @Override
  public String getStudent() {
    return student;
  }

  @JsonProperty("parent")
  @Nullable
  @Override
  public String getParent() {
    return parent;
  }

  /**
   * The JSON keys use snake_case, so this getter maps to "parent_url" rather than to the Java
   * name.
   */
  @JsonProperty("parent_url")
  @Nullable
  @Override
  public String getParentUrl() {
    return parentUrl;
  }

  @JsonProperty("teacher_url")
  @Nullable
  @Override
  public String getTeacherUrl() {
    return teacherUrl;
  }

  @JsonProperty("student_url")
  @Nullable
  @Override
  public String getStudentUrl() {
    return studentUrl;
  }

  @Override
  public String toString() {
    return "SocialSite{"
        + "teacher=" + teacher + ", "
        + "student=" + student + ", "
        + "parent=" + parent + ", "
        + "parentUrl=" + parentUrl + ", "
        + "teacherUrl=" + teacherUrl + ", "
        + "studentUrl=" + studentUrl
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.SocialSite) {
      Settings.SocialSite that = (Settings.SocialSite) o;
      // Each nullable field counts as equal only when both sides are null or both hold equal
      // strings; a null on one side and a value on the other gives false.
      return (this.teacher.equals(that.getTeacher()))
           && (this.student == null ? that.getStudent() == null : this.student.equals(that.getStudent()))
           && (this.parent == null ? that.getParent() == null : this.parent.equals(that.getParent()))
           && (this.parentUrl == null ? that.getParentUrl() == null : this.parentUrl.equals(that.getParentUrl()))
           && (this.teacherUrl == null ? that.getTeacherUrl() == null : this.teacherUrl.equals(that.getTeacherUrl()))
           && (this.studentUrl == null ? that.getStudentUrl() == null : this.studentUrl.equals(that.getStudentUrl()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Null fields XOR in 0, so an instance with only teacher set still runs all six multiply
    // steps, with teacher's hash as the only non-zero input.
    int h = 1;
    h *= 1000003;
    h ^= teacher.hashCode();
    h *= 1000003;
    h ^= (student == null) ? 0 : student.hashCode();
    h *= 1000003;
    h ^= (parent == null) ? 0 : parent.hashCode();
    h *= 1000003;
    h ^= (parentUrl == null) ? 0 : parentUrl.hashCode();
    h *= 1000003;
    h ^= (teacherUrl == null) ? 0 : teacherUrl.hashCode();
    h *= 1000003;
    h ^= (studentUrl == null) ? 0 : studentUrl.hashCode();
    return h;
  }

  /**
   * All fields start null, and teacher is the only one that must be set before build().
   */
  static final class Builder extends Settings.SocialSite.Builder {
    private String teacher;
    private String student;
    private String parent;
    private String parentUrl;
    private String teacherUrl;
    private String studentUrl;

    Builder() {
    }

    Builder(Settings.SocialSite source) {
      this.teacher = source.getTeacher();
      this.student = source.getStudent();
      this.parent = source.getParent();
      this.parentUrl = source.getParentUrl();
      this.teacherUrl = source.getTeacherUrl();
      this.studentUrl = source.getStudentUrl();
    }

    @Override
    public Settings.SocialSite.Builder setTeacher(String teacher) {
      this.teacher = teacher;
      return this;
    }

    @Override
    public Settings.SocialSite.Builder setStudent(@Nullable String student) {
      this.student = student;
      return this;
    }

    @Override
    public Settings.SocialSite.Builder setParent(@Nullable String parent) {
      this.parent = parent;
      return this;
    }

    @Override
    public Settings.SocialSite.Builder setParentUrl(@Nullable String parentUrl) {
      this.parentUrl = parentUrl;
      return this;
    }

    @Override
    public Settings.SocialSite.Builder setTeacherUrl(@Nullable String teacherUrl) {
      this.teacherUrl = teacherUrl;
      return this;
    }

    @Override
    public Settings.SocialSite.Builder setStudentUrl(@Nullable String studentUrl) {
      this.studentUrl = studentUrl;
      return this;
    }

    @Override
    public Settings.SocialSite build() {
      // Only teacher is checked, so the message is at most "Missing required properties: teacher";
      // the nullable fields pass through unchanged.
      String missing = "";
      if (this.teacher == null) {
        missing += " teacher";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_SocialSite(
          this.teacher,
          this.student,
          this.parent,
          this.parentUrl,
          this.teacherUrl,
          this.studentUrl);
    }
  }

}
