/*
 * Holds two required strings, cluster and key, as an immutable value whose getters Jackson writes
 * as "cluster" and "key". The nested Builder gathers them, optionally starting from an existing
 * instance, and build refuses to construct until both are non-null. equals and hashCode cover both
 * fields, so an instance can serve as a map key or set member.
 */
package com.garvonix.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_Settings_PusherInfo extends Settings.PusherInfo {
  private final String cluster;
  private final String key;

  private AutoValue_Settings_PusherInfo(
      String cluster,
      String key) {
    this.cluster = cluster;
    this.key = key;
  }

  @JsonProperty("cluster")
  @Override
  public String getCluster() {
    return cluster;
  }

  @JsonProperty("key")
  @Override
  public String getKey() {
    return key;
  }

  @Override
  public String toString() {
    // Includes the key verbatim, so any log of this object prints the key string.
    return "PusherInfo{"
        + "cluster=" + cluster + ", "
        + "key=" + key
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Settings.PusherInfo) {
      Settings.PusherInfo that = (Settings.PusherInfo) o;
      return (this.cluster.equals(that.getCluster()))
           && (this.key.equals(that.getKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Cluster is mixed in first and key second, giving h = ((1000003 ^ cluster hash) * 1000003) ^
    // key hash in wrapping int arithmetic.
    h ^= this.cluster.hashCode();
    h *= 1000003;
    h ^= this.key.hashCode();
    return h;
  }

  public static final class Builder extends Settings.PusherInfo.Builder {
    private String cluster;
    private String key;
    public Builder() {
    }
    public Builder(Settings.PusherInfo source) {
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
      if (this.cluster == null) {
        missing += " cluster";
      }
      if (this.key == null) {
        missing += " key";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Settings_PusherInfo(
          this.cluster,
          this.key);
    }
  }

}
