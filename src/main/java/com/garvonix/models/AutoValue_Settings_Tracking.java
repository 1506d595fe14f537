/*
 * Wraps one required viewport setting in an immutable value exposed as the Jackson property
 * "viewport", with equality and hashing over that single field and a builder that rejects a
 * missing viewport at build time.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Settings_Tracking extends Settings.Tracking {
  private final Settings.ViewPort viewPort;

  private AutoValue_Settings_Tracking(
      Settings.ViewPort viewPort) {
    this.viewPort = viewPort;
  }

  @JsonProperty("viewport")
  @Override
  public Settings.ViewPort getViewPort() {
    return viewPort;
  }

  @Override
  public String toString() {
    return "Tracking{"
        + "viewPort=" + viewPort
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.Tracking) {
      Settings.Tracking that = (Settings.Tracking) o;
      // Compares against any Settings.Tracking through its getter; viewPort is never null here
      // because build checks it.
      return (this.viewPort.equals(that.getViewPort()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With one field the result is 1000003 XOR viewPort.hashCode(), since 1 times 1000003 is
    // 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= viewPort.hashCode();
    return h$;
  }

  public static final class Builder extends Settings.Tracking.Builder {
    private Settings.ViewPort viewPort;
    public Builder() {
    }
    public Builder(Settings.Tracking source) {
      this.viewPort = source.getViewPort();
    }
    @Override
    public Settings.Tracking.Builder setViewPort(Settings.ViewPort viewPort) {
      this.viewPort = viewPort;
      return this;
    }
    @Override
    public Settings.Tracking build() {
      String missing = "";
      // Reports " viewPort" in the exception message when setViewPort was never called or was
      // given null.
      if (this.viewPort == null) {
        missing += " viewPort";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_Tracking(
          this.viewPort);
    }
  }

}
