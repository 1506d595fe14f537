/*
 * A response that pairs a Long id with a child User, in the shape of the sample in the class
 * comment; Jackson fills it through the generated AutoValue builder.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.model.attributes.LongObjectIdentifiable;
import com.garvonix.models.ModelBuilder;

@AutoValue @JsonDeserialize(builder = AutoValue_ParentResponse.Builder.class)
/*
{
  "id": 123,
  "child": {
    "id": 456,
    "name": "Joe"
  }
}
 */
public abstract class ParentResponse {

    @NonNull @JsonProperty("child") public abstract User getChild();

    @JsonProperty("id") public abstract Long getId();

    public static Builder builder() {
      return new AutoValue_ParentResponse.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder
        implements LongObjectIdentifiable<Builder>, ModelBuilder<ParentResponse> {
      @JsonProperty("child")
      public abstract Builder setChild(User child);

      /**
       * Implements LongObjectIdentifiable's setter. The id is not marked Nullable, so build()
       * throws IllegalStateException when the JSON omits it, just as it does for child.
       */
      @JsonProperty("id")
      @Override public abstract Builder setId(Long id);
      @Override public abstract ParentResponse build();
    }
}
