/*
 * Report value built by Jackson through the generated builder from the key, reason and user_id
 * keys, and passed as a Parcelable. Only user_id is required; key and reason may be absent and
 * then stay null.
 */
package com.garvonix.models;

import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_ChatReport.Builder.class)
public abstract class ChatReport implements Parcelable {

  public static Builder builder() {
    return new AutoValue_ChatReport.Builder();
  }

  @Nullable
  @JsonProperty("key")
  public abstract String getKey();

  @Nullable
  @JsonProperty("reason")
  public abstract String getReason();

  /**
   * The id is held as a String here, not as a number.
   */
  @JsonProperty("user_id")
  public abstract String getUserId();

  public abstract Builder toBuilder();

  public abstract static class Builder implements ModelBuilder<ChatReport> {
    @JsonProperty("key")
    public abstract Builder setKey(@Nullable String key);

    @JsonProperty("reason")
    public abstract Builder setReason(@Nullable String reason);

    @JsonProperty("user_id")
    public abstract Builder setUserId(String userId);

    @Override
    public abstract ChatReport build();
  }
}
