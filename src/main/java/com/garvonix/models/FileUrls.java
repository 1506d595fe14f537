package com.garvonix.models;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.io.Serializable;

/**
 * Where an attached file can be loaded from: its CDN address, for links the server counts a tracked address, and for pictures a large version.
 */
@JsonDeserialize(builder = AutoValue_FileUrls.Builder.class)
public abstract class FileUrls implements Serializable {

  public static Builder builder() {
    return new AutoValue_FileUrls.Builder();
  }

  @JsonProperty("cdn")
  @Nullable
  public abstract String getCdn();

  @JsonProperty("tracked")
  @Nullable
  public abstract String getTracked();

  @JsonProperty("large")
  @Nullable
  public abstract String getLarge();

  public abstract Builder toBuilder();

  /**
   * The address to open: the tracked one when there is one, else the CDN one.
   */
  @com.fasterxml.jackson.annotation.JsonIgnore
  @Nullable
  public String getPreferredUrl() {
    return getTracked() != null ? getTracked() : getCdn();
  }
  
  public abstract static class Builder implements ModelBuilder<FileUrls> {
    @JsonProperty("cdn")
    public abstract Builder setCdn(@Nullable String cdn);

    @JsonProperty("tracked")
    public abstract Builder setTracked(@Nullable String tracked);

    @JsonProperty("large")
    public abstract Builder setLarge(@Nullable String large);

    @Override
    public abstract FileUrls build();
  }
}
