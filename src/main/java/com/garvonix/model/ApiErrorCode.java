/*
 * Error codes the server sends, each paired with the string that represents it in JSON.
 */
package com.garvonix.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ApiErrorCode {

  BD_REQUIRED("birthdate_required"),
  PARENT_EMAIL_REQUIRED("parent_email_required"),
  NAME_REQUIRED("name_required"),
  GENERAL_ERROR("general_error"),
  UPGRADE_REQUIRED("upgrade_required"),
  UPGRADE_RECOMMENDED("upgrade_recommended"),
  VALIDATION_ERROR("validation_error"),
  INFORMATION_REQUIRED("information_required"),
  FILE_UPLOAD_FAILED("file_upload_failed"),
  EMAIL_CONFIRMATION_REQUIRED("requires_confirmation");

  public static final String KEY = "global_error_code";

  private String value;

  ApiErrorCode(String value) {
    this.value = value;
  }

  @JsonValue
  public String value() {
    return this.value;
  }

  /**
   * Matches text against each wire value ignoring case, not against constant names; null, empty or
   * unknown text falls back to GENERAL_ERROR, e.g. "Requires_Confirmation" gives
   * EMAIL_CONFIRMATION_REQUIRED.
   */
  public static ApiErrorCode fromString(String text) {
    if (!TextUtils.isEmpty(text)) {
      for (ApiErrorCode errorCode : ApiErrorCode.values()) {
        if (text.equalsIgnoreCase(errorCode.value)) {
          return errorCode;
        }
      }
    }

    return ApiErrorCode.GENERAL_ERROR;
  }
}
