/*
 * Declares the quick-link answer as an AutoValue value with a required message and a nullable
 * redirect. Jackson builds it through the Builder named in @JsonDeserialize, calling setMessage
 * and setRedirect for the matching keys and then build, so a response without "message" fails to
 * parse.
 */
package com.garvonix.shared.network.responses;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garvonix.models.ModelBuilder;
import com.google.auto.value.AutoValue;

/**
 * The server's answer to a quick link: a message to show and, optionally, where to go next.
 */
@AutoValue
@JsonDeserialize(builder = AutoValue_QuicklinkResponse.Builder.class)
public abstract class QuicklinkResponse implements Parcelable {

  public static Builder builder() {
    return new AutoValue_QuicklinkResponse.Builder();
  }

  @JsonProperty("message")
  public abstract String getMessage();

  @Nullable
  @JsonProperty("redirect")
  public abstract String getRedirect();

  /**
   * Returns a Builder holding this value's fields, for making a changed copy.
   */
  public abstract Builder toBuilder();

  @AutoValue.Builder
  public abstract static class Builder implements ModelBuilder<QuicklinkResponse> {
    @JsonProperty("message")
    public abstract Builder setMessage(String message);

    @JsonProperty("redirect")
    public abstract Builder setRedirect(@Nullable String redirect);

    @Override
    public abstract QuicklinkResponse build();
  }
}
