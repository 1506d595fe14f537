package com.garvonix.network;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Error codes the server sends in an error body (and a few the client sets itself). The codes
 * of com.garvonix.model.ApiErrorCode, plus the device-confirmation and token codes.
 */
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
  EMAIL_CONFIRMATION_REQUIRED("requires_confirmation"),
  INVALID_TOKEN("invalid_token"),
  UNCONFIRMED_EMAIL("unconfirmed_email"),
  UNCONFIRMED_PHONE("unconfirmed_phone"),
  RECONFIRM_EMAIL("reconfirm_email"),
  RECONFIRM_PHONE("reconfirm_phone"),
  NEW_DEVICE_EMAIL("new_device_email"),
  NEW_DEVICE_PHONE("new_device_phone");

  public static final String KEY = "global_error_code";

  private final String value;

  ApiErrorCode(String value) {
    this.value = value;
  }

  @JsonValue
  public String value() {
    return this.value;
  }

  /**
   * Matches the wire value, ignoring case. Null, empty and unknown text give GENERAL_ERROR.
   */
  @JsonCreator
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
