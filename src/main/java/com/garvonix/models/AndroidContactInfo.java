package com.garvonix.models;

import java.io.Serializable;

/**
 * One phone number or email address of a contact in the device's address book; type says which.
 */
public abstract class AndroidContactInfo implements Serializable {

  public static Builder builder() {
    return new AutoValue_AndroidContactInfo.Builder();
  }

  public abstract String getData();

  public abstract String getType();

  public abstract static class Builder {
    public abstract Builder setData(String data);

    public abstract Builder setType(String type);

    /**
     * The same value as build_2(), untyped.
     */
    public abstract Object build();

    public abstract AndroidContactInfo build_2();
  }
}
