/*
 * Immutable pair of strings named cluster and key, serialized under the JSON keys "cluster" and
 * "key". Instances come only from the nested Builder, whose build reports every unset string
 * before constructing, so both fields are non-null in any built instance.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Settings_PusherInfo extends Settings.PusherInfo {

  private final String cluster;
  private final String key;

  private AutoValue_Settings_PusherInfo(
      String cluster,
      String key) {
    this.cluster = cluster;
    this.key = key;
  }

  @JsonProperty(value = "cluster")
  @Override public String getCluster() {
    return cluster;
  }

  @JsonProperty(value = "key")
  @Override public String getKey() {
    return key;
  }

  @Override
  public String toString() {
    // The key value is included verbatim, so logging an instance prints it in full.
    return "PusherInfo{"
        + "cluster=" + cluster + ", "
        + "key=" + key
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    boolean _equals = true;
    if (o != this) {
      if (o instanceof Settings.PusherInfo) {
        Settings.PusherInfo that = (Settings.PusherInfo) o;
        // Both strings must match exactly, and the other side is read through its getters.
        _equals = this.cluster.equals(that.getCluster())
             && this.key.equals(that.getKey());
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
    // The order is fixed, with cluster mixed in first and key second.
    h ^= cluster.hashCode();
    h *= 1000003;
    h ^= key.hashCode();
    return h;
  }

  static final class Builder extends Settings.PusherInfo.Builder {
    private String cluster;
    private String key;

    Builder() {
    }

    Builder(Settings.PusherInfo source) {
      this.cluster = source.getCluster();
      this.key = source.getKey();
    }

    @Override
    public Settings.PusherInfo.Builder setCluster(String cluster) {
      this.cluster = cluster;
      return this;
    }

    @Override
    public Settings.PusherInfo.Builder setKey(String key) {
      this.key = key;
      return this;
    }

    @Override
    public Settings.PusherInfo build() {
      String missing = "";
      if (cluster == null) {
        missing += " cluster";
      }
      if (key == null) {
        missing += " key";
      }
      // With only key unset, the exception text is "Missing required properties: key".
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_PusherInfo(
          cluster,
          key);
    }
  }

}
