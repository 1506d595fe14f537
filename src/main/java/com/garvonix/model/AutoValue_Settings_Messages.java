/*
 * Immutable pair of a Settings.Files and a Settings.Characters, serialized under "files" and
 * "characters". Files is optional: it may be null through the constructor, getter and builder,
 * while characters must be set before build succeeds. Equality and hashing therefore handle a null
 * files and treat characters as always present.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_Messages extends Settings.Messages {

  private final Settings.Files files;
  private final Settings.Characters characters;

  private AutoValue_Settings_Messages(
      @Nullable Settings.Files files,
      Settings.Characters characters) {
    this.files = files;
    this.characters = characters;
  }

  @JsonProperty(value = "files")
  @Nullable
  @Override public Settings.Files getFiles() {
    return files;
  }

  @JsonProperty(value = "characters")
  @Override public Settings.Characters getCharacters() {
    return characters;
  }

  @Override
  public String toString() {
    return "Messages{"
        + "files=" + files + ", "
        + "characters=" + characters
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean _equals = true;
    if (o != this) {
      if (o instanceof Settings.Messages) {
        Settings.Messages that = (Settings.Messages) o;
        // A null files matches only another null files; otherwise the comparison goes to
        // Settings.Files.equals.
        _equals = (this.files == null ? that.getFiles() == null : this.files.equals(that.getFiles()))
             && this.characters.equals(that.getCharacters());
      } else {
        _equals = false;
      }
    }
    return _equals;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null files contributes 0 instead of calling hashCode, which keeps hashCode consistent with
    // the null-aware equals.
    h ^= (files == null) ? 0 : files.hashCode();
    h *= 1000003;
    h ^= characters.hashCode();
    return h;
  }

  static final class Builder extends Settings.Messages.Builder {
    /**
     * Left null by the empty constructor, which build accepts, so a Messages without files is
     * valid.
     */
    private Settings.Files files;
    private Settings.Characters characters;

    Builder() {
    }

    Builder(Settings.Messages source) {
      this.files = source.getFiles();
      this.characters = source.getCharacters();
    }

    @Override
    public Settings.Messages.Builder setFiles(@Nullable Settings.Files files) {
      this.files = files;
      return this;
    }

    @Override
    public Settings.Messages.Builder setCharacters(Settings.Characters characters) {
      this.characters = characters;
      return this;
    }

    @Override
    public Settings.Messages build() {
      String missing = "";
      // Only characters is checked; a missing characters throws IllegalStateException with
      // "Missing required properties: characters".
      if (characters == null) {
        missing += " characters";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Messages(
          files,
          characters);
    }
  }

}
