package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An app of the app store panel: its name and thumbnail for the grid, and the page that
 * AppStoreFragment opens for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeveloperApp implements Serializable {
  @JsonProperty("name") private String name;
  @JsonProperty("url") private String url;
  @JsonProperty("thumbnail_url") private String thumbnailUrl;

  public String getName() {
    return name;
  }

  public String getUrl() {
    return url;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }
}
