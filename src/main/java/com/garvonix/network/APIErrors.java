/*
 * Jackson fills the private fields from the JSON of an error response and skips keys it does not
 * know. The getters hand the values out as they are, except the code getter, which never returns
 * null.
 */
package com.garvonix.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The body of a REST error response: a code, a message, the errors of single fields and the
 * information the server still requires.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class APIErrors {

  @JsonProperty("code")
  private ApiErrorCode code = ApiErrorCode.GENERAL_ERROR;

  @JsonProperty("message")
  private String message;

  /**
   * Stays null, not an empty list, when the body has no field_errors key. The same holds for
   * requires.
   */
  @JsonProperty("field_errors")
  private List<FieldError> fieldErrors;

  @JsonProperty("requires")
  private List<String> requires;

  public ApiErrorCode getCode() {
    // Falls back to GENERAL_ERROR whenever the field ends up null, so callers can switch on the
    // result without a null check.
    return code != null ? code : ApiErrorCode.GENERAL_ERROR;
  }

  public String getMessage() {
    return message;
  }

  public List<FieldError> getFieldErrors() {
    return fieldErrors;
  }

  public List<String> getRequires() {
    return requires;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class FieldError {

    @JsonProperty("field")
    private String fieldName;

    @JsonProperty("messages")
    private List<String> messages;

    public String getFieldName() {
      return fieldName;
    }

    public List<String> getMessages() {
      return messages;
    }
  }
}
