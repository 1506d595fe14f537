package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What a developer app's page sends back through the app store web view (Android.send(json)):
 * an action, and content to put in the message, as a file to download or as inline text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeveloperAppWebviewResponse implements Serializable {

  public enum Action {
    INSERT,
    UNKNOWN;

    /** An action this app does not know (or none) is UNKNOWN, and nothing is applied. */
    @JsonCreator
    public static Action fromString(String value) {
      return "insert".equalsIgnoreCase(value) ? INSERT : UNKNOWN;
    }
  }

  @JsonProperty("action") private Action action = Action.UNKNOWN;
  @JsonProperty("content_url") private String contentURL;
  @JsonProperty("content_inline") private String contentInline;

  public Action getAction() {
    return action;
  }

  public String getContentURL() {
    return contentURL;
  }

  public String getContentInline() {
    return contentInline;
  }
}
