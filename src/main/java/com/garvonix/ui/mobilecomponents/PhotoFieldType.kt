package com.garvonix.ui.mobilecomponents

/**
 * Enum to hold available [PhotoField] types.
 */
enum class PhotoFieldType(val id: Int) {
  READONLY(0),
  EDITABLE(1)
}
