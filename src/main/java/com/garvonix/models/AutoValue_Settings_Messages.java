/*
 * Pairs an optional Settings.Files with a required Settings.Characters as an immutable value, with
 * getters Jackson writes as "files" and "characters". The nested Builder requires only characters,
 * so files may stay null. equals, hashCode and toString all handle that null, and toString prints
 * "files=null" in that case.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Settings_Messages extends Settings.Messages {
  @Nullable
  private final Settings.Files files;
  private final Settings.Characters characters;

  private AutoValue_Settings_Messages(
      @Nullable Settings.Files files,
      Settings.Characters characters) {
    this.files = files;
    this.characters = characters;
  }

  @JsonProperty("files")
  @Nullable
  @Override
  public Settings.Files getFiles() {
    return files;
  }

  @JsonProperty("characters")
  @Override
  public Settings.Characters getCharacters() {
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
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Messages) {
      Settings.Messages that = (Settings.Messages) o;
      // A null files on this side matches only a null from the other side; otherwise Files.equals
      // decides.
      return ((this.files == null) ? (that.getFiles() == null) : this.files.equals(that.getFiles()))
           && (this.characters.equals(that.getCharacters()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null files XORs in 0, so after this step h is still 1000003 and only the characters hash
    // distinguishes such instances.
    h ^= (files == null) ? 0 : this.files.hashCode();
    h *= 1000003;
    h ^= this.characters.hashCode();
    return h;
  }

  public static final class Builder extends Settings.Messages.Builder {
    private Settings.Files files;
    private Settings.Characters characters;
    public Builder() {
    }
    /**
     * source.getFiles() may return null, and the builder carries that null over as it is.
     */
    public Builder(Settings.Messages source) {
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
      // Only characters is checked; leaving files unset builds an instance whose getFiles returns
      // null.
      if (this.characters == null) {
        missing += " characters";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Messages(
          this.files,
          this.characters);
    }
  }

}
