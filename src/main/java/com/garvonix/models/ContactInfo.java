/*
 * A parcelable value holding one way to reach a contact: the raw form, an optional URI and a
 * pretty form for display. Jackson builds it through the Builder from builder(), calling the
 * setter named by each JSON key and then build(); toBuilder() copies a value so that some parts
 * can be changed.
 */
package com.garvonix.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_ContactInfo.Builder.class)
public abstract class ContactInfo implements Parcelable {

  public static Builder builder() {
    return new AutoValue_ContactInfo.Builder();
  }

  @Nullable
  @JsonProperty("raw")
  public abstract String getRaw();

  @Nullable
  @JsonProperty("uri")
  public abstract String getUri();

  /**
   * Unlike raw and uri, pretty is not marked nullable, so it must be set before build().
   */
  @JsonProperty("pretty")
  public abstract String getPretty();

  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<ContactInfo> {
    @JsonProperty("raw")
    public abstract Builder setRaw(@Nullable String raw);

    @JsonProperty("uri")
    public abstract Builder setUri(@Nullable String uri);

    @JsonProperty("pretty")
    public abstract Builder setPretty(String pretty);

    @Override
    public abstract ContactInfo build();
  }
}
