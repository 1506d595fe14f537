package com.garvonix.model;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

/**
 * One phone number or email address of a contact in the device's address book; type says which.
 */
@AutoValue
public abstract class AndroidContactInfo implements Serializable {

  public static Builder builder() {
    return new AutoValue_AndroidContactInfo.Builder();
  }

  public abstract String getData();

  public abstract String getType();

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setData(String data);

    public abstract Builder setType(String type);

    public abstract AndroidContactInfo build();
  }
}
